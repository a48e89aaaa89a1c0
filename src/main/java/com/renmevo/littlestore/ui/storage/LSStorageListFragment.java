/*
 * Lists storages through StorageListAdapter from the biz's queryList result and opens
 * LSStorageEditFragment inside LSUIOptionActivity. A child tap passes the clicked storage's ID to
 * the edit fragment, while the menu's add action passes 0. getEditFragment is the one place both
 * paths get the fragment from.
 */
package com.renmevo.littlestore.ui.storage;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSStorageListFragment extends LSInfoGroupListFragment {

    @Override
    public String getNavBarTitle() {
        return "仓库列表";
    }

    @Override
    public String getEventType() {
        return "storage";
    }

    @Override
    protected ArrayList loadRecords() {
        return bizApp.getStorageBiz().queryList("");
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new StorageListAdapter(activity, records);
    }

    @Override
    public LSEditFragment getEditFragment() {
        return new LSStorageEditFragment();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //弹出编辑界面
        nextFragment = getEditFragment();
        LSStorage item = (LSStorage)getChildItem(parent, v, groupPosition, childPosition, id);
        nextFragment.setParams(item.getID());
        startActivityWithFragment(nextFragment, LSUIOptionActivity.class);

        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the shared list/group menu whose add action leads to onMenuEdit.
        inflater.inflate(R.menu.listorgroup_new, menu);
    }

    /**
     * 菜单新增按钮的处理
     */
    @Override
    protected boolean onMenuEdit() {
        // Passes 0 instead of a storage ID, unlike onChildClick, which passes the clicked
        // storage's ID.
        nextFragment = getEditFragment();
        if (nextFragment != null) {
            nextFragment.setParams(0);
            startActivityWithFragment(nextFragment, LSUIOptionActivity.class);
        }

        return true;
    }
}
