/*
 * Reuses the price-tag goods list as a picker. A tap on a goods opens LSPriceTagEditFragment for
 * it with request code 4104, instead of the plain edit screen. When that screen comes back with
 * RESULT_OK under the same code, its result Intent is set on the host activity unchanged and this
 * screen finishes.
 */
package com.renmevo.littlestore.ui.profit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.util.HashMap;

/**
 * Picks a price-tag goods, has its line filled in on LSPriceTagEditFragment, and passes that line's
 * result ({"value", "list"}) straight back to its own caller.
 */
public class LSPriceTagGoodsChoiceListFragment extends LSPriceTagGoodsListFragment {

	public int getRequestCode() {
		return 4104;
	}

	@Override
	public String getNavBarTitle() {
		return "选择明细项目";
	}

	@Override
	protected ListAdapter2 createAdapter() {
		return new PriceTagGoodsChoiceAdapter(this, activity, items);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled edit, falls through to the parent's handling, so
		// this screen stays open.
		if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
			activity.setResult(Activity.RESULT_OK, data);
			finish();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		LSTagGoods goods = (LSTagGoods) getChildItem(parent, v, groupPosition, childPosition, id);
		// "list" is added only when data is non-null, so otherwise the map holds just "value".
		HashMap params = new HashMap();
		params.put("value", goods);
		if (data != null) {
			params.put("list", data);
		}
		LSPriceTagEditFragment fragment = new LSPriceTagEditFragment();
		fragment.setParams(goods.getID(), params, type);
		startActivityWithFragment(fragment, getRequestCode());
		return true;
	}
}
