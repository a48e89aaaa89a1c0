/*
 * Shows the stored main-page entries as a draggable list and saves the new order after each drop.
 * initControls uses the store set in initDatas and hands the store's items list to the adapter.
 * Because readItems returns the store's own list, saveItems after a drop writes that same list
 * object.
 */
package com.renmevo.littlestore.ui.mainpage;

import com.moneywise.common.ui.EditableListAdapter;
import com.moneywise.common.ui.MWEditableListView;
import com.moneywise.common.ui.OnDropCompletedListener;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;

import java.util.ArrayList;

public class LSMainPageOrderFragment extends LSFragment implements OnDropCompletedListener {
    protected MainPageOrderStore store;
    protected MWEditableListView listView;
    protected EditableListAdapter adapter;

    @Override
    public String getNavBarTitle() {
        return "页面排序";
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        this.store = MainPageOrderStore.getInstance();
    }

    @Override
    protected void initControls() {
        super.initControls();

        listView = (MWEditableListView) view.findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setOnDropCompletedListener(this);

        // Must run before getItems, so the adapter never gets a list of the wrong size. The store
        // must already have had loadFromPreferences called, since reading uses its preferences.
        store.validateItems();

        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public int getViewResId() {
        return R.layout.activity_listview;
    }

    protected EditableListAdapter createAdapter() {
        return new MainPageOrderAdapter(this.activity, getItems());
    }

    protected ArrayList getItems() {
        return store.readItems();
    }

    @Override
    public void onDropCompleted(Object source, Object target, int index) {
        try {
            store.saveItems();
            // Setting the adapter again makes the list rebuild its rows, so each row's top, middle
            // or bottom frame matches its new position.
            listView.setAdapter(adapter);
        }
        catch (Exception e){

        }
    }
}
