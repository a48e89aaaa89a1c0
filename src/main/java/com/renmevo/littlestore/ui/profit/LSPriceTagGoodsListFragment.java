/*
 * Lists the price-tag goods in groups, shows each child's name as title and unit as summary, and
 * reloads through the tag goods business object with the current filter text. A child tap builds
 * an edit fragment from createEditFragment, gives it the goods' ID and opens it in
 * LSUIOptionActivity. Subclasses such as the picker change this by overriding createAdapter and
 * onChildClick.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

/**
 * 收入 / 费用明细项目: the price-tag goods, searchable; a tap opens the item, the add item a new
 * one.
 */
public class LSPriceTagGoodsListFragment extends LSInfoGroupIndexListFragment {

	@Override
	public String getNavBarTitle() {
		return "收入 / 费用明细项目";
	}

	@Override
	protected String getSearchHint() {
		return "查找明细项目";
	}

	@Override
	public String getTypeKey() {
		return "tagGoods";
	}

	@Override
	protected ArrayList loadItems() {
		// filterText is the search box text; the grouping comes from the business call, not from
		// this class.
		return bizApp.getTagGoodsBiz().getGroupedTagGoods(filterText);
	}

	@Override
	protected ListAdapter2 createAdapter() {
		return new ExpandableItemAdapter(activity, items) {
			@Override
			protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
				// The base bind runs first, so its defaults are set before the title and summary
				// are overwritten for this goods.
				super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
				LSTagGoods goods = (LSTagGoods) getChild(groupPosition, childPosition);
				holder.titleText.setText(goods.getName());
				holder.summaryText.setText(goods.getUnit());
			}
		};
	}

	@Override
	public LSEditFragment createEditFragment() {
		return new LSPriceTagGoodsEditFragment();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The created fragment is kept in the editFragment field rather than in a local variable.
		editFragment = createEditFragment();
		editFragment.setParams(((LSTagGoods) getChildItem(parent, v, groupPosition, childPosition, id)).getID());
		startActivityWithFragment(editFragment, LSUIOptionActivity.class);
		return true;
	}
}
