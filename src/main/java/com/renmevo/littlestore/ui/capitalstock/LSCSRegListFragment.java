/*
 * Lists capital stock registration records in a grouped list, loading them and their total from
 * the capital stock business object, and opens a detail list when a child row is tapped.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import java.util.ArrayList;

public class LSCSRegListFragment extends LSRecordGroupListFragment {

    @Override
    protected ArrayList loadRecords() {
        // Sets the inherited totalAmount as a side effect of loading, alongside returning the
        // list.
        totalAmount = bizApp.getCapitalStockBiz().getRegTotal();
        return bizApp.getCapitalStockBiz().getRegList();
    }


    @Override
    protected GroupListAdapter createAdapter()
    {
        return new RegListAdapter(this, activity, records);
    }

    //region 顶部展示和计算

    @Override
    protected String getTotalTitle() {
        return "当期初始登记总额";
    }

    @Override
    protected Boolean isTotalShown() {
        // Reports that the total is not to be shown, even though loadRecords computes it.
        return false;
    }


    //endregion

    //region 视图初始化

    @Override
    protected void initControls() {
        super.initControls();
    }


    @Override
    protected void initDatas() {
        super.initDatas();
    }

    //endregion


    //region 点击显示详情

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // 显示详情
        detailFragment = new LSCSRegDetailListFragment();
        // The child item is cast to LSUITransListItemInDC, so the adapter's children must be of
        // that type or this throws ClassCastException.
        LSUITransListItemInDC itemInDC = (LSUITransListItemInDC)getChildItem(parent, v, groupPosition, childPosition, id);
        ((LSCSRegDetailListFragment) detailFragment).setParams(itemInDC, null, startDate, endDate);
        startActivityWithFragment(detailFragment);
        // Returning true marks the click as handled for the ExpandableListView.
        return true;
    }

    //endregion

    //region 菜单项

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //endregion
}
