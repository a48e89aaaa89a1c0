/*
 * Binds rows for the cost adjustment record lists. It handles two record kinds: a goods-level
 * adjustment item, shown as title, version, previous cost "> " new cost and balance, and an
 * LSUIAdjustCostOrder, whose four texts come ready-made from the record. The icon view is hidden
 * for every row.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moneywise.common.utils.FormatUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoodsAdjustCost;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class LSAdjustCostRecordListAdapter extends BaseListAdapter {
	
	public LSAdjustCostRecordListAdapter(Context context, ArrayList records) {
		super(context, records);
	}

	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition){
		return R.layout.adjust_cost_record_item;
	}
	
	@Override
	protected void initViewHolder(View view){
		holder.extraView = view.findViewById(R.id.icon);
		holder.titleView = (TextView) view.findViewById(R.id.title);
		holder.subtitleView = holder.summaryText;
		holder.detailView = (TextView) view.findViewById(R.id.detail);
		holder.amountView = holder.amountText;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
		// Checked for null because the icon may be missing from the inflated row.
		if(holder.extraView != null){
			holder.extraView.setVisibility(View.GONE);
		}
		
		// Any other record type is left with only the icon hidden and the texts from the reused
		// row.
		if(this.currentRecord instanceof LSUITransListItemInGoodsAdjustCost){
			LSUITransListItemInGoodsAdjustCost node = (LSUITransListItemInGoodsAdjustCost)this.currentRecord;
			String version = "";
			// A null or blank version adds no prefix; for version "V2", a previous cost of -8 and
			// a cost of 10 the detail reads "V2 / " then the formatted 8, " > " and the formatted
			// 10.
			if(node.getVersion() != null && node.getVersion().trim().length() > 0){
				version = String.format("%s / ", node.getVersion());
			}
			
			holder.titleView.setText(node.getTitle());
			holder.detailView.setVisibility(View.VISIBLE);
			holder.detailView.setText(String.format("%s%s > %s", version, FormatUtils.formatMoney(Math.abs(node.getPreCost())), FormatUtils.formatMoney(node.getCost())));
			holder.amountView.setText(FormatUtils.formatMoney(node.getBalance()));
			
		}else if(this.currentRecord instanceof LSUIAdjustCostOrder){
			LSUIAdjustCostOrder node = (LSUIAdjustCostOrder)this.currentRecord;
			
			holder.titleView.setText(node.getTitleText());
			holder.subtitleView.setText(node.getSubtitleText());
			holder.detailView.setText(node.getDetailText());
			holder.amountView.setText(node.getAmountText());
		}
	}
	
}
