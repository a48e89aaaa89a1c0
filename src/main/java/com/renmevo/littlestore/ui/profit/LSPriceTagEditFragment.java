/*
 * Edits one price-tag line item (goods, quantity, unit price and the amount derived from them)
 * that belongs to a list the caller passes in. The caller sends a HashMap whose "value" entry is
 * either an existing item to copy or a goods record to start from, and whose "list" entry is the
 * item list. The cells edit the working copy `item`, and each price or quantity edit recomputes
 * the amount. On save, the item list is updated in place by matching IDs against `originalItem`.
 * The list and the edited item then go back to the activity as its result.
 */
package com.renmevo.littlestore.ui.profit;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceGoodsItemCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSPriceTagEditFragment extends LSEditFragment{
	/**
	 * Working copy bound to the cells. It is always a fresh object, so the list entry it was
	 * copied from stays unchanged until the list is rewritten.
	 */
	protected LSTagForPriceItem item;
	/**
	 * The item the caller passed in, used only to find its entry in the list by ID. The -1 IDs set
	 * below remain when no item was passed.
	 */
	protected LSTagForPriceItem originalItem;
	
	@Override
	public int getViewResId() {
		return R.layout.fragment_ls_edit_price_tag;
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		
		this.item = new LSTagForPriceItem();
		
		this.originalItem = new LSTagForPriceItem();
		
		
		this.originalItem.setID(-1);
		this.originalItem.setTagGoodsID(-1);
		this.originalItem.setTransID(-1);		

		// A "value" that is neither an item nor goods (or is missing) only sets quantity to 1.
		if(this.data != null && this.data instanceof HashMap){
			Object dataValue = ((HashMap)this.data).get("value");
			if(dataValue != null && dataValue instanceof LSTagForPriceItem){
				this.originalItem = (LSTagForPriceItem)dataValue;
				this.item.setID(this.originalItem.getID());
				this.item.setTransID(this.originalItem.getTransID());
				this.item.setQuantity(this.originalItem.getQuantity());
				this.item.setPrice(this.originalItem.getPrice());
				this.item.setAmount(this.originalItem.getAmount());
				this.item.setTagGoodsID(this.originalItem.getTagGoodsID());
				this.item.setTagGoodsUnit(this.originalItem.getTagGoodsUnit());
			}
			else if(dataValue != null &&dataValue instanceof LSTagGoods){
				LSTagGoods tagGoods = (LSTagGoods)dataValue;
				this.item.setTransID(0);
				this.item.setQuantity(1);
				this.item.setPrice(0);
				this.item.setTagGoodsID(tagGoods.getID());
				this.item.setTagGoodsUnit(tagGoods.getUnit());
			}
			else
				this.item.setQuantity(1);
		}
	}
	@Override
	public String getNavBarTitle() {
		if(this.type == LSeActivityType.eActShouRu)
			return "填写收入明细";
		else if(this.type == LSeActivityType.eActZhiChu)
			return "填写费用明细";
		return "填写明细";
	}
	@Override
	public void onCellRefresh(LSEditTableViewCell cell) {
		LSEditPriceInputCell pCell;
		LSEditNumberInputCell nCell;
		LSEditPriceGoodsItemCell pgCell;
				
		switch (cell.getId()) {
		case R.id.cell_ls_edit_number:
			nCell = (LSEditNumberInputCell)cell;
			nCell.setNumber(this.item.getQuantity());
			break;
		case R.id.cell_ls_edit_price:
			pCell = (LSEditPriceInputCell)cell;
			pCell.setPrice(this.item.getPrice());
			break;
		case R.id.cell_ls_edit_amount:
			// Amount is derived from price and quantity, so its cell is read-only.
			cell.setEnabled(false);
			pCell = (LSEditPriceInputCell)cell;
			pCell.setPrice(this.item.getAmount());
			break;
		case R.id.cell_ls_edit_name:
			pgCell = (LSEditPriceGoodsItemCell)cell;
			pgCell.setTagGoodsId(this.item.getTagGoodsID());
			break;
		default:
			break;
		}
	}
	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		LSTagGoods goods = null;
		switch (cell.getId()) {
		case R.id.cell_ls_edit_price:
			this.item.setPrice(((LSEditPriceInputCell)cell).getPrice());
			// Example: price 2.5 and quantity 4 give amount 10. The amount cell is then reloaded
			// from the item.
			this.item.setAmount(this.item.getPrice() * this.item.getQuantity());
			onCellRefresh((LSEditTableViewCell)this.view.findViewById(R.id.cell_ls_edit_amount));
			break;
		case R.id.cell_ls_edit_number:
			this.item.setQuantity(((LSEditNumberInputCell)cell).getNumber());
			this.item.setAmount(this.item.getPrice() * this.item.getQuantity());
			onCellRefresh((LSEditTableViewCell)this.view.findViewById(R.id.cell_ls_edit_amount));
			break;
		case R.id.cell_ls_edit_name:
			goods = ((LSEditPriceGoodsItemCell)cell).getTagGoods();
			this.item.setTagGoodsID(goods.getID());
			this.item.setTagGoodsUnit(goods.getUnit());
			// Only the price cell is refreshed after a goods change. Quantity and amount stay as
			// they were.
			onCellRefresh((LSEditTableViewCell)this.view.findViewById(R.id.cell_ls_edit_price));
			break;
		default:
			break;
		}
		
	}
	@Override
	public String getTitleForId() {
		ArrayList itemList = null;
		LSTagForPriceItem originalItemInFounds = null;
		
		if(this.data != null && this.data instanceof HashMap){
			// Both this method and getPreSaveMessage expect the list entries to be
			// LSTagForPriceItem, because each entry is cast while searching.
			itemList = (ArrayList)((HashMap)this.data).get("list");
			if(itemList == null){
				return "请传入列表对象";
			}
			
			for (Object object : itemList) {
				if (((LSTagForPriceItem) object).getID() == this.originalItem.getID()) {
					originalItemInFounds = (LSTagForPriceItem) object;
					break;
				}
			}
			if(originalItemInFounds == null){//新增时，originalItem一定为新建的明细，不在列表中，也会返回null
				if(this.type == LSeActivityType.eActShouRu)
					return "未找到收入明细项目";
				else if(this.type == LSeActivityType.eActZhiChu)
					return "未找到费用明细项目";
				return "未找到明细项目";
			}

			// Removes the matched entry from the caller's own list object, not from a copy.
			itemList.remove(originalItemInFounds);
		}
		
		// When data is not a HashMap, an empty list is returned as the result.
		if(itemList == null){
			itemList = new ArrayList();
		}
		SetResultData(itemList);
		return null;
	}

	@Override
	public String getPreSaveMessage() {
		ArrayList itemList = null;
		LSTagForPriceItem originalItemInFounds = null;
		
		if(this.data != null && this.data instanceof HashMap){
			itemList = (ArrayList)((HashMap)this.data).get("list");

			if(itemList == null){
				return "请传入列表对象";
			}
			
			// The index is kept so that the edited item takes the original's position.
			int originIdx = -1;
			for(int i=0;i<itemList.size();i++){
				Object object = itemList.get(i);
				if(((LSTagForPriceItem)object).getID() == this.originalItem.getID()){
					originIdx = i;
					originalItemInFounds = (LSTagForPriceItem)object;
					break;
				}
			}
			
			if(originIdx >= 0){
				// Example: list [A, B, C] with B found at index 1. Adding first gives [A, X, B,
				// C], and removing B gives [A, X, C].
				itemList.add(originIdx, this.item);
				itemList.remove(originalItemInFounds);				
			}
			else
			{//列表中没有找到原始项，则新增
				// The shared static counter only goes down, so each new item gets a distinct
				// negative ID (for example -100, then -101).
				this.item.setID(LSProfitEditFragment.tempIdCounter--);
				itemList.add(this.item);
			}
		}
		
		if(itemList == null){
			itemList = new ArrayList();
		}
		SetResultData(itemList);
		return null;
	}

	// Hands the edited item and the list back to the calling activity
	private void SetResultData(ArrayList itemList) {
		// The result map uses the same "value" and "list" keys as the input map.
		HashMap map = new HashMap();
		map.put("value", this.item);
		map.put("list", itemList);
		this.resultData = map;
		Intent intent = new Intent();
		intent.putExtra("result_data", this.resultData);
		this.activity.setResult(Activity.RESULT_OK, intent);
	}

	@Override
	public String validateInput() {
		// Quantity must be strictly positive. A price of zero is accepted.
		if(this.item.getQuantity() <= 0){
			return "请输入正确的物品数量";
		}
		if(this.item.getPrice() < 0){
			return "单价不能小于零";
		}
		return null;
	}
	
	@Override
	protected String getExtraMessage() {
		// Returns the same message as the pre-save step and runs that step's list update as well.
		return this.getPreSaveMessage();
	}
}
