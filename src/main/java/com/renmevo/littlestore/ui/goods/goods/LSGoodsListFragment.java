/*
 * Searchable, grouped and indexed list of goods. loadItems reloads the goods that match the
 * current search text. Tapping a goods record opens LSGoodsEditFragment for that record's ID in
 * LSUIOptionActivity. The same edit fragment type is supplied to the base class through
 * createEditFragment.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSGoodsListFragment extends LSInfoGroupIndexListFragment {

    @Override
    protected ArrayList loadItems() {
        // filterText is the current search text, so the list reloads filtered by it.
        return bizApp.getGoodsBiz().findGoods(filterText);
    }

    @Override
    protected String getSearchHint() {
        return "查找货品";
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new GoodsExpandableListAdapter(this, activity, items);
    }

    @Override
    public LSEditFragment createEditFragment() {
        return new LSGoodsEditFragment();
    }

    @Override
    public String getNavBarTitle() {
        return "货品列表";
    }

    @Override
    public String getTypeKey() {
        return "goods";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // A new edit fragment is made on each tap and kept in editFragment. It receives the goods
        // ID, which LSGoodsEditFragment loads when autoFocusFirstCell is not set.
        editFragment = createEditFragment();
        LSGoods goods = (LSGoods) getChildItem(parent, v, groupPosition, childPosition, id);
        editFragment.setParams(goods.getID());
        startActivityWithFragment(editFragment, LSUIOptionActivity.class);
        // Returning true marks the tap as handled.
        return true;
    }
}
