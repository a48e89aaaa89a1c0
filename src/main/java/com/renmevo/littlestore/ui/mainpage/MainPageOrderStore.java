/*
 * Keeps the ordered main-page entries in one shared instance backed by the main_page_order
 * preferences, where each entry is written under keys ending in its index, plus a count key.
 * loadFromPreferences must run before readItems, saveItems, validateItems or resetItems, because
 * it sets the prefs and editor they use; on the first run it seeds and saves the defaults.
 * readItems refills the single items list in place, so any list it returned earlier changes with
 * each later read or reset.
 */
package com.renmevo.littlestore.ui.mainpage;

import android.content.Context;
import android.content.SharedPreferences;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;

import java.util.ArrayList;

public class MainPageOrderStore {
    public static MainPageOrderStore instance = null;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static MainPageOrderStore getInstance() {
        if (instance == null) {
            instance = new MainPageOrderStore();
        }

        return instance;
    }

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private ArrayList items;
    private boolean freeMode;

    public void setContext(Context context) {
        this.context = context;
    }
    public void setFreeMode(boolean freeMode){
        this.freeMode = freeMode;
    }
    public boolean isFreeMode(){
        return freeMode;
    }

    public MainPageOrderStore() {
        items = new ArrayList();
        freeMode = true;
    }

    public void loadFromPreferences(Context context) {
        this.setContext(context);
        this.prefs = context.getSharedPreferences("main_page_order", Context.MODE_PRIVATE);
        this.editor = prefs.edit();

        // A default of -1 tells "no saved list" apart from a saved empty list, whose count is 0.
        if (this.prefs.getInt("count", -1) < 0)
        {
            // no preference found, init to default
            createDefaultItems();
            saveItems();
        }
    }

    /**
     * Entries 0–3 are always built. Entries 4 and 5 are added only when ProVerificationManager
     * reports verified, giving 6 or 4 items to match the size check in validateItems.
     */
    protected void createDefaultItems() {
        // Clearing first makes a rebuild replace the list instead of appending to it.
        items.clear();

        LSMainPageItem item  = new LSMainPageItem();
        item.setID(0);
        item.setTitle(AppUtils.getString(R.string.entry));
        item.setColor(0xFFBBCC);
        item.setFree(true);
        items.add(item);


        item  = new LSMainPageItem();
        item.setID(1);
        item.setTitle(AppUtils.getString(R.string.member));
        item.setColor(0xFFBBCC);
        item.setFree(true);
        items.add(item);


        item  = new LSMainPageItem();
        item.setID(2);
        item.setTitle(AppUtils.getString(R.string.store));
        item.setColor(0xFFBBCC);
        item.setFree(true);
        items.add(item);

        item  = new LSMainPageItem();
        item.setID(3);
        item.setTitle(AppUtils.getString(R.string.goods));
        item.setColor(0xFFBBCC);
        item.setFree(true);
        items.add(item);

        if(ProVerificationManager.getInstance().isVerified()){
            item  = new LSMainPageItem();
            item.setID(4);
            item.setTitle(AppUtils.getString(R.string.stats));
            item.setColor(0xFFBBCC);
            item.setFree(false);
            items.add(item);


            item  = new LSMainPageItem();
            item.setID(5);
            item.setTitle(AppUtils.getString(R.string.setting));
            item.setColor(0xFFBBCC);
            item.setFree(false);
            items.add(item);
        }
    }

    /**
     * The list position is the order: the entry at index 2 is written as id2, name2, color2 and
     * isFree2. commit writes the changes before returning.
     */
    public void saveItems() {
        for (int i = 0; i < items.size(); i++) {
            LSMainPageItem item = (LSMainPageItem)items.get(i);
            editor.putInt("id" + i, item.getID());
            editor.putString("name" + i, item.getTitle());
            editor.putInt("color" + i, item.getColor());
            editor.putBoolean("isFree" + i, item.isFree());
        }

        // Only count bounds readItems, so if the list shrinks from 6 to 4, the keys for indexes 4
        // and 5 remain but are not read.
        editor.putInt("count", items.size());
        editor.commit();
        freeMode = true;
    }

    public ArrayList readItems() {
        // With no saved count the loop does not run and the list comes back empty; missing
        // per-index keys fall back to the defaults given here.
        int count = prefs.getInt("count", 0);

        items.clear();
        for (int i = 0; i < count; i++) {
            LSMainPageItem item  = new LSMainPageItem();
            item.setID(prefs.getInt("id" + i, 0));
            item.setTitle(prefs.getString("name" + i, ""));
            item.setColor(prefs.getInt("color" + i, 0xffffff));
            item.setFree(prefs.getBoolean("isFree" + i , false));
            items.add(item);
        }

        return items;
    }

    // Verified users get six entries, others four; a stored list of the wrong size is rebuilt
    public void validateItems(){
        if(ProVerificationManager.getInstance().isVerified()){
            if(readItems().size() != 6){
                resetItems();
            }
        } else {
            if(readItems().size() != 4){
                resetItems();
            }
        }
    }

    public void resetItems(){
        // Clearing before saving removes keys left over from a longer earlier list.
        clearPreferences();
        createDefaultItems();
        saveItems();
    }

    protected void clearPreferences(){
        editor.clear();
        editor.commit();
    }
}
