/*
 * Goods list for picking a finished product or part. Tapping a goods row opens
 * LSGoodsPartEditFragment with that goods, the caller's row list and the activity type. When that
 * editor returns OK, its result intent goes unchanged to this page's caller and the page closes.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.ui.goods.goods.LSGoodsListFragment;

import java.util.HashMap;

/**
 * 选择成品或零件：点选货品后填写数量（拆卸的零件还有成本），结果原样交回调用者。
 */
public class LSGoodsPartChoiceListFragment extends LSGoodsListFragment {

    /**
     * Used both when launching the editor and when checking the returned request, so the two
     * always agree.
     */
    public int getRequestCode() {
        return 4883;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results leave this list open.
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        LSGoodsPartEditFragment fragment = new LSGoodsPartEditFragment();
        HashMap params = new HashMap();
        params.put("value", getChildItem(parent, view, groupPosition, childPosition, id));
        // data is handed on as the row list that the editor replaces into, adds to or removes
        // from.
        params.put("list", data);
        fragment.setParams(0, params, type);
        startActivityWithFragment(fragment, getRequestCode());
        return true;
    }
}
