/*
 * Lists goods grouped by the current groupType and opens the goods editor when a child is tapped.
 * Items come from the goods service and are rendered by LSGoodsListAdapter. A tap creates an
 * LSGoodsEditFragment keyed by the goods ID and starts it in LSUIOptionActivity.
 */
package com.renmevo.littlestore.ui.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.biz.BizSession;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSGoodsListFragment extends LSInfoGroupIndexListFragment {

    @Override
    protected ArrayList loadItems() {
        return bizApp.getGoodsService().getGroupedGoods(groupType);
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new LSGoodsListAdapter(this, activity, dataList);
    }

    @Override
    public LSEditFragment   createEditFragment() {
        return new LSGoodsEditFragment();
    }

    @Override
    public String getTypeName() {
        return "goods";
    }

    @Override
    public String getNavBarTitle() {
        return "货品列表";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Runs after the base setup and resets the shared session filter, so the filter is 0
        // whenever this list initializes.
        BizSession.getInstance().filterType = 0;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // A new editor is created on each tap, replacing any earlier one held in editFragment.
        editFragment = createEditFragment();
        LSGoods goods = (LSGoods) getChildItem(parent, view, groupPosition, childPosition, id);
        editFragment.setParams(goods.getID());
        startActivityWithFragment(editFragment, LSUIOptionActivity.class);

        // Returning true marks the click as handled.
        return true;
    }
}
