/*
 * Edits a tagged goods record (name and unit) through LSTagGoodsBiz. initDatas attaches the biz as
 * bizHelper, loads or creates the goods in refreshDatas, and then exposes it as the bean. The name
 * cell and the multi-text cell read and write the goods name and unit.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.biz.LSTagGoodsBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSPriceTagGoodsEditFragment extends LSEditFragment{
	protected LSTagGoods goods;
	protected LSTagGoodsBiz goodsBiz;
	
	@Override
	public int getViewResId() {
		return R.layout.fragment_ls_edit_price_goods;
	}

	@Override
	public void initDatas() {
		super.initDatas();
		
		this.goodsBiz = this.bizApp.getTagGoodsBiz();
		this.bizHelper = this.goodsBiz;
		
		this.refreshDatas();
				
		// Assigned after refreshDatas so that the bean is the object just loaded or created.
		this.bean = this.goods;
	}
	
	@Override
	public void refreshDatas(){
		// autoFocusFirstCell acts as the new-record flag. Otherwise the goods is loaded by the
		// record id.
		if(this.autoFocusFirstCell){
			this.goods = new LSTagGoods();
		}
		else
		{
			this.goods = this.goodsBiz.findById(Integer.valueOf(this.id));
		}
	}
	
	@Override
	public String getNavBarTitle() {
		if(this.autoFocusFirstCell)
			return "新增收入/费用明细项目";
		return "修改收入/费用明细项目";
	}
	
	@Override
	public void onCellRefresh(LSEditTableViewCell cell) {
		LSEditTextInputCell tCell;
		switch (cell.getId()) {
		case R.id.cell_ls_edit_name:
			tCell = (LSEditTextInputCell)cell;
			tCell.setStr(this.goods.getName());
			break;
		case R.id.cell_ls_edit_multi_text:
			tCell = (LSEditTextInputCell)cell;
			// The multi-text cell holds the unit, not a description.
			tCell.setStr(this.goods.getUnit());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		case R.id.cell_ls_edit_name:
			this.goods.setName(((LSEditTextInputCell)cell).getStr());
			break;
		case R.id.cell_ls_edit_multi_text:
			this.goods.setUnit(((LSEditTextInputCell)cell).getStr());
			break;
		default:
			break;
		}		
	}
}
