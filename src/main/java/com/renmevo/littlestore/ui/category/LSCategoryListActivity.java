/*
 * Lists the Shouru categories in an expandable list with a letter side bar and a search box, and
 * opens every group once it is shown. onCreate sets the layout and calls initViews. initViews
 * wires the side bar and its hint text, loads the categories, wraps them in CategoryListAdapter
 * and attaches it. It then opens every group and hooks the search watcher. Touch and text handling
 * go to listener objects that receive this activity.
 */
package com.renmevo.littlestore.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.common.list.LSSideBar;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class LSCategoryListActivity extends Activity {

    public static String TAG = "LSGroupListFragment";

    private TextView sideBarHint;
    private LSSideBar sideBar;
    private LSClearEditText searchEdit;

    ExpandableListView listView;
    ListAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_list2_fragment);
        initViews();
    }

    private void initViews() {
        sideBar = (LSSideBar) findViewById(R.id.sidebar);
        sideBarHint = (TextView) findViewById(R.id.sidebar_hint);
        // The side bar is given the hint TextView to display while a letter is being touched.
        sideBar.setTextView(sideBarHint);
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));

        searchEdit = (LSClearEditText)findViewById(R.id.filter_edit);
        searchEdit.setVisibility(View.VISIBLE);

        listView = (ExpandableListView) findViewById(R.id.groups_list2);
        // A null group indicator removes the default expand arrow from the group rows.
        listView.setGroupIndicator(null);

        // Loaded on the calling thread, before the adapter exists.
        ArrayList categories = loadCategories();
        adapter = new CategoryListAdapter(this, categories);
        ((CategoryListAdapter) adapter).categorySonType = LSeCategorySonType.eCategorySonShouru;

        listView.setAdapter(adapter);

        // Must come after setAdapter, because expandGroup works on the groups of the attached
        // adapter.
        expandAllGroups();

        searchEdit = (LSClearEditText)findViewById(R.id.filter_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Fetches with an empty filter string and the Shouru type. A subclass can override this to
     * load a different set.
     */
    protected ArrayList loadCategories() {
        return AppState.getInstance().getCategoryBiz().getCategories("", LSeCategorySonType.eCategorySonShouru);
    }

    /**
     * Calls the adapter's public no-argument getList through reflection on its runtime class. If
     * the result is an ArrayList, each index from 0 to size − 1 is expanded, so 3 groups open
     * groups 0, 1 and 2. A missing method, a failing call or a result of another type leaves the
     * groups as they were.
     */
    protected void expandAllGroups() {
        Method method;
        try {
            Class<? extends ListAdapter2> adapterClass = adapter.getClass();
            method = adapterClass.getMethod("getList");
            if(method != null){
                try {
                    Object list = method.invoke(adapter);
                    if(list instanceof ArrayList){
                        ArrayList groups = (ArrayList)list;
                        int size = groups.size();
                        for(int i = 0; i < size; i++){
                            listView.expandGroup(i);
                        }
                    }
                } catch (InvocationTargetException e) {
                    // groups stay collapsed
                } catch (IllegalAccessException e) {
                    // groups stay collapsed
                }
            }
        } catch (NoSuchMethodException e) {
            // groups stay collapsed
        }
    }
}
