package com.renmevo.littlestore.ui.common.list.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单列表Fragment: the rows of loadRecords() in a ListView; reloaded when the screen comes back from
 * a screen it opened.
 */
public class LSListFragment extends LSFragment implements AdapterView.OnItemClickListener {

    protected ListView listView;
    protected ItemListAdapter listAdapter;
    /**
     * One list object for the whole life of the screen, so the adapter made on it sees every reload.
     */
    protected ArrayList records = new ArrayList();

    @Override
    public int getViewResId() {
        return R.layout.ls_list_fragment;
    }

    protected ArrayList loadRecords() {
        return new ArrayList();
    }

    protected ItemListAdapter createAdapter() {
        return new ItemListAdapter(activity, records);
    }

    @Override
    protected void initControls() {
        super.initControls();

        listView = (ListView) view.findViewById(R.id.listView);
        // Clicks do nothing here. Subclasses override onItemClick.
        listView.setOnItemClickListener(this);
        listAdapter = createAdapter();
        listView.setAdapter(listAdapter);
    }

    @Override
    public void refreshDatas() {
        // loadRecords runs on the calling thread. records changes in place, so the adapter keeps
        // seeing it.
        ArrayList list = loadRecords();
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
    }

    @Override
    public void refreshControls() {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Loads on the first show and again after any screen this one opened has closed.
     */
    @Override
    public void onFragmentResume() {
        if (hasRefreshData) {
            hasRefreshData = false;
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result marks the list for reload on the next resume.
        hasRefreshData = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected Serializable getClickedItem(AdapterView<?> parent, View view, int position, long id) {
        // Each item must be Serializable or the cast throws. A null item passes through as null.
        return (Serializable) parent.getItemAtPosition(position);
    }
}
