package com.renmevo.littlestore.ui.common.list.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.util.ArrayList;

/**
 * 分组列表Fragment: the groups of loadRecords() (LSUITransComplexItem) in an ExpandableListView,
 * all expanded; reloaded when the screen comes back from a screen it opened.
 */
public class LSGroupListFragment extends LSFragment implements ExpandableListView.OnChildClickListener {

    protected ExpandableListView listView;
    protected ListAdapter2 listAdapter;
    /**
     * One list object for the whole life of the screen, so the adapter made on it sees every reload.
     */
    protected ArrayList records = new ArrayList();

    @Override
    public int getViewResId() {
        return R.layout.ls_group_list_fragment;
    }

    protected ArrayList loadRecords() {
        return new ArrayList();
    }

    protected ListAdapter2 createAdapter() {
        return new ListAdapter2(activity, records);
    }

    @Override
    protected void initControls() {
        super.initControls();

        listView = (ExpandableListView) view.findViewById(R.id.listView);
        // Hides the built-in group indicator.
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(this);
        listAdapter = createAdapter();
        listView.setAdapter(listAdapter);
    }

    @Override
    public void refreshDatas() {
        // loadRecords runs on the calling thread. records changes in place and is never replaced.
        ArrayList list = loadRecords();
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
    }

    @Override
    public void refreshControls() {
        listAdapter.notifyDataSetChanged();
        // Groups added by a reload start collapsed, so expansion must follow the notify.
        expandAllGroups();
    }

    /**
     * Loads on the first show and again after any screen this one opened has closed.
     */
    @Override
    public void onFragmentResume() {
        if (hasRefreshData) {
            // The flag is cleared before refresh, so one return gives one reload.
            hasRefreshData = false;
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its request or result code, marks the list for reload.
        hasRefreshData = true;
    }

    public void expandAllGroups() {
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    protected Object getChildItem(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return listAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click unhandled. Subclasses override this and use
        // getChildItem.
        return false;
    }
}
