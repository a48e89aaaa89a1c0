/*
 * Shows grouped structures for picking one: tapping a row returns that structure to the calling
 * activity in the "result_data" extra with RESULT_OK, then closes the screen. initDatas accepts
 * either a HashMap of parameters, with the preselected bean under "structure", or an LSStructure
 * directly. loadItems reads the "isShowAllStructureItem" flag from those parameters to decide
 * whether to prepend an "all" choice.
 */
package com.renmevo.littlestore.ui.structure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.util.ArrayList;
import java.util.HashMap;

public class LSStructureChoiceListFragment extends LSStructureListFragment {

    /**
     * Set only from params in loadItems; once true, it keeps that value when a later params map
     * lacks the key.
     */
    protected boolean showAllItems = false;
    protected HashMap params;
    protected LSBaseBean selectedBean;

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sub fragments skip the add menu, leaving menu items to the hosting tab fragment.
        if(!isSubFragment)
            inflater.inflate(R.menu.addnewitem, menu);
    }

    @Override
    protected ArrayList loadItems() {
        if(params != null){
            if(params.containsKey("isShowAllStructureItem")) {
                showAllItems = (Boolean) params.get("isShowAllStructureItem");
            }
        }

        ArrayList resp = new ArrayList();
        // The "all" choice is its own group titled "*", placed before every stored group and
        // holding one structure with ID 0, named 所有.
        if(showAllItems){
            LSUITransComplexItem allItem = new LSUITransComplexItem();
            allItem.setTitle("*");

            LSStructure allStructure = new LSStructure();
            allStructure.setName("所有");
            allStructure.setID(0);

            allItem.getElements().add(allStructure);
            resp.add(allItem);
        }

        // Filtered by the current filterText; the "all" entry is added even while a search is
        // active.
        ArrayList structureItems = bizApp.getStructureBiz().getGroupedStructures(filterText);
        resp.addAll(structureItems);

        return resp;
    }

    @Override
    protected ListAdapter2 createAdapter() {
        StructureChoiceBaseAdapter adapter = new StructureChoiceBaseAdapter(this, activity, items);
        adapter.setChoiceMode(true);
        return adapter;
    }

    @Override
    public String getNavBarTitle() {
        return "选择往来单位";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Any other data type leaves params and selectedBean null, so loadItems then shows no
        // "all" entry.
        if(this.data instanceof HashMap){
            this.params = (HashMap)this.data;
            this.selectedBean = (LSBaseBean)this.params.get("structure");
        }else if(this.data instanceof LSStructure) {
            this.selectedBean = (LSBaseBean)this.data;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent backIntent = new Intent();
        LSStructure structure = (LSStructure) getChildItem(parent, v, groupPosition, childPosition, id);

        // The structure travels as an Intent extra, so LSStructure must be Serializable or
        // Parcelable for this putExtra call to compile.
        backIntent.putExtra("result_data", structure);
        activity.setResult(Activity.RESULT_OK, backIntent);
        finish();

        return true;
    }


}
