/*
 * Goods list for picking goods to move between storages. Tapping a goods row opens
 * LSGoodsFlittingDetailEditFragment with the goods and, when present, the current detail list. An
 * OK result from that editor is handed unchanged to this page's caller, and the page then closes.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.ui.goods.goods.LSGoodsListFragment;

import java.util.HashMap;

/**
 * 选择调拨货品：点选货品后填写调拨明细，明细和更新后的明细列表原样交回调用者。
 */
public class LSGoodsFlittingChoiceListFragment extends LSGoodsListFragment {

    /**
     * The launch in onChildClick and the check in onActivityResult must use this same value.
     */
    public int getRequestCode() {
        return 4883;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or a cancelled result keeps this list open.
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        LSGoodsFlittingDetailEditFragment fragment = new LSGoodsFlittingDetailEditFragment();
        HashMap params = new HashMap();
        params.put("value", getChildItem(parent, view, groupPosition, childPosition, id));
        // The list key is left out when data is null, unlike the part choice list, which always
        // puts it.
        if (data != null) params.put("list", data);
        fragment.setParams(0, params);
        startActivityWithFragment(fragment, getRequestCode());
        return true;
    }
}
