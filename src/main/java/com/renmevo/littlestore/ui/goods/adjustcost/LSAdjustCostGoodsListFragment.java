/*
 * Lists goods for a cost adjustment. loadItems turns each goods item's total cost of stock into a
 * unit cost. A tap copies the goods into the adjustment order held in data and opens the order
 * editor under this screen's request code. When that editor returns OK, its intent becomes this
 * activity's result and this screen finishes.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 选择调价货品：货品以库存数量和成本单价列出，点选后填写新的成本价。
 */
public class LSAdjustCostGoodsListFragment extends LSGoodsListFragment {

	/**
	 * Ties the editor's result to the editor this screen started, in onActivityResult.
	 */
	public int getRequestCode(){
		return 8466;
	}

	@Override
	public String getNavBarTitle() {
		return "选择调价货品";
	}

	@Override
	protected ArrayList loadItems() {
		ArrayList groups = super.loadItems();
		for (Iterator it = groups.iterator(); it.hasNext();) {
			for (Object o : ((LSUITransComplexItem) it.next()).getElements()) {
				LSGoods goods = (LSGoods) o;
				// 库存的成本单价
				if (goods.getStockCount() > 0) {
					// For example, costs of 300 over a stock of 4 give a unit cost of 75. A stock
					// of 0 or less leaves the cost unchanged and avoids dividing by zero.
					goods.setCost(goods.getCosts() / goods.getStockCount());
				}
			}
		}
		return groups;
	}

	@Override
	protected ListAdapter2 createAdapter() {
		return new LSAdjustCostGoodsListAdapter(this, activity, items);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		LSGoods goods = (LSGoods) getChildItem(parent, v, groupPosition, childPosition, id);
		// data must be an LSAdjustGoodsCost set by the opener.
		LSAdjustGoodsCost order = (LSAdjustGoodsCost) data;
		order.setGoodsID(goods.getID());
		order.setStockCount(goods.getStockCount());
		// The previous and the new cost both start at the current unit cost, so the editor opens
		// with no change made.
		order.setPreCost(goods.getCost());
		order.setCost(goods.getCost());

		LSAdjustCostOrderEditFragment fragment = new LSAdjustCostOrderEditFragment();
		fragment.setParams(order);
		startActivityWithFragment(fragment, getRequestCode(), LSUIOptionActivity.class);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled result, or one with another request code, leaves this screen open.
		if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode()) {
			activity.setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
