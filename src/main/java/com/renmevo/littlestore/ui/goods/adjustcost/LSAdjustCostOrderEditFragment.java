/*
 * Edit form for one cost adjustment order, new or existing. A new order is the LSAdjustGoodsCost
 * passed in as data and gets a freshly generated order key; an existing one is loaded by id. The
 * goods, date and previous cost cells are read-only. Only the order key, new cost and memo are
 * written back to the order. Saving goes through the adjust-cost biz, and a null or empty message
 * from it counts as success and sets RESULT_OK on the activity.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsSubTitleCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

public class LSAdjustCostOrderEditFragment extends LSTransEditFragment {
	
	protected LSAdjustGoodsCost order;

	@Override
	public String getNavBarTitle(){
		return isNew ? "新增调价单" : "修改调价单";
	}
	
	@Override
	public int getViewResId() {
		return R.layout.adjust_cost_order_edit;
	}

	@Override
	public void initDatas() {
		super.initDatas();

		// The adjust-cost biz becomes the base class's helper before refreshDatas loads the order.
		this.bizHelper = this.bizApp.getAdjustCostBiz();

		refreshDatas();
		// bean must point at the order loaded by refreshDatas, because getPreSaveMessage casts and
		// saves bean.
		this.bean = this.order;
	}
	
	/**
	 * Looks up the order key for the current id through the adjust-cost biz.
	 */
	protected String loadOrderKey(){
		return this.bizApp.getAdjustCostBiz().findOrderKey(id);
	}
	
	@Override
	public void refreshDatas(){
		// For a new order the key is always generated with the eActAdjustGoodsCostUp activity
		// type.
		if(isNew){
			this.order = (LSAdjustGoodsCost) this.data;
			this.order.setOrderKey(this.bizApp.getAdjustCostBiz().generateOrderKey(LSeActivityType.eActAdjustGoodsCostUp));
			
		}else{
			this.order = bizApp.getAdjustCostBiz().loadAdjustGoodsCost(id);
		}
	}

	@Override
	protected void configureCell(LSEditTableViewCell cell){
		// These cells show values fixed earlier in the flow; saveCellValue does not read them
		// either.
		switch(cell.getId()){
			case R.id.cell_goods_sub_title:
				cell.setEnabled(false);
				break;
			case R.id.cell_trans_date:
				cell.setEnabled(false);
				break;
			case R.id.cell_pre_cost:
				cell.setEnabled(false);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void loadCellValue(LSEditTableViewCell cell){
		switch(cell.getId()){
		case R.id.cell_order_key:
			((LSEditTextInputCell)cell).setStr(order.getOrderKey());
			break;
		case R.id.cell_trans_date:
			((LSEditDateChoiceCell)cell).setDate(order.getTransDate());
			break;
		case R.id.cell_goods_sub_title:
			((LSEditGoodsSubTitleCell)cell).setValues(order.getGoodsID());
			break;
		case R.id.cell_pre_cost:
			((LSEditPriceInputCell)cell).setPrice(Math.abs(order.getPreCost()));
			break;
		case R.id.cell_cost:
			((LSEditPriceInputCell)cell).setPrice(order.getCost());
			break;
		case R.id.cell_comment:
			((LSEditMemoInputCell)cell).setMemo(order.getMemo());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void saveCellValue(LSEditTableViewCell cell){
		switch(cell.getId()){
		case R.id.cell_order_key:
			order.setOrderKey(((LSEditTextInputCell)cell).getStr());
			break;
		case R.id.cell_cost:
			order.setCost(((LSEditPriceInputCell)cell).getPrice());
			break;
		case R.id.cell_comment:
			order.setMemo(((LSEditMemoInputCell)cell).getMemo());
			break;
		default:
			break;
		}
	}
	
	@Override
	protected String getPreSaveMessage(){
		String result;
		result = bizApp.getAdjustCostBiz().saveAdjustGoodsCost((LSAdjustGoodsCost)bean);

		if(result == null || result.isEmpty()){
			Intent intent = new Intent();
			this.activity.setResult(Activity.RESULT_OK, intent);
		}
		return result;
	}
	
	@Override
	protected String getExtraMessage(){
		return getPreSaveMessage();
	}
	
	/**
	 * Marks the activity result as OK with an empty intent.
	 */
	protected void onSaveSuccess(){
		this.activity.setResult(Activity.RESULT_OK, new Intent());
	}
	
}
