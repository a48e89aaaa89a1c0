package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSGoods;

import java.util.HashMap;

/**
 * Lets the user pick goods, fill in a line detail, and passes that detail straight back to its own
 * caller.
 */
public class LSGoodsChoiceListFragment extends LSGoodsListFragment {

    public int  getRequestCode() {
        return 4883;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only confirmed results for this fragment's own request code are forwarded; the incoming
        // data is returned unchanged and the screen then closes. Backing out keeps the chooser.
        if(requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        editFragment = new LSGoodsDetailEditFragment();
        LSGoods goods = (LSGoods) getChildItem(parent, view, groupPosition, childPosition, id);
        HashMap params = new HashMap();
        params.put("value", goods);
        // The "list" entry is only passed when this fragment has data, so the detail editor can
        // merge its result into that list.
        if(data != null)    params.put("list", data);
        editFragment.setParams(0, params, type);
        startActivityWithFragment(editFragment, getRequestCode());

        return true;
    }
}
