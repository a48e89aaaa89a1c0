/*
 * Shared editor for combine and split orders built on one LSGoodsPartsRecord, whose assembly list
 * holds the finished product and whose parts list holds the components. refreshDatas loads or
 * prepares the record, and initDatas then makes it the bean for the base save flow. Loading the
 * part or product cell first recomputes its costs. Saving the date, storage, product or part cell
 * reloads one or both of those cells so the costs stay current. The activity type decides which
 * cost rules apply.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPartChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditProductChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class LSBaseCombineSplitOrderEditFragment extends LSTransEditFragment {
	public static int unsetId = -100;
	
	protected boolean split = false;
	protected LSGoodsPartsRecord record;
	protected LSStorage storage;

	/**
	 * Reloading through loadCellValue also reruns updatePartCosts; the product helper below does
	 * the same with updateAssemblyCosts.
	 */
	private void refreshPartCell() {
		LSEditPartChoiceCell cell = (LSEditPartChoiceCell)view.findViewById(R.id.cell_edit_part_choice);
		loadCellValue(cell);	
	}

	private void refreshProductCell() {
		LSEditProductChoiceCell productCell = (LSEditProductChoiceCell)view.findViewById(R.id.cell_edit_product_choice);
		loadCellValue(productCell);
	}

	@Override
	protected void configureCell(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_choice_storage:
			LSEditStorageChoiceCell storageCell = (LSEditStorageChoiceCell)cell;
			storageCell.setVisibility(bizApp.getStorageBiz().isSingleStorage() ? View.GONE : View.VISIBLE);
			storageCell.setStorageId(record.getInStorage());
			storageCell.setShowAll(true);
			break;
		case R.id.cell_choice_date:
			// Date is locked once set; a new order picks it.
			cell.setEnabled(isNew); // 无法改变日期
			break;
		case R.id.cell_edit_product_choice:
			((LSEditProductChoiceCell)cell).setGoodsPartsRecord(record);
			break;
		case R.id.cell_edit_part_choice:
			((LSEditPartChoiceCell)cell).setGoodsPartsRecord(record);
			break;
		}
	}

	/**
	 * When the first assembly entry has a positive part ID and the record has no parts yet, the
	 * defined parts are loaded and each quantity is scaled by the assembly quantity, so 3 per unit
	 * times 4 units gives 12. If nothing is defined, the record gets an empty list.
	 */
	private void loadPartsFromRecord(){
		if (record == null) return;
		
		LSGoodsPart assembly = null;
		if (record.getAssembly().size() > 0) {
			assembly = record.getAssembly().get(0);
		}
		ArrayList parts = record.getParts();
		// 从PartID读取零件列表
		if (assembly != null && assembly.getPartID() > 0 && (parts == null || parts.size() == 0)) {
			LSGoodsPartsRecord partsRecord = bizApp.getGoodsPartsManager().getPartsRecord(assembly.getPartID(), record.isSplit());
			
			// 拆卸时，零件的成本设为0
			ArrayList<LSGoodsPart> definedParts = new ArrayList<LSGoodsPart>();
			if (partsRecord != null && partsRecord.getParts() != null) {
				definedParts = partsRecord.getParts();
			}
			for (LSGoodsPart part : definedParts) {
				part.setQuantity(part.getQuantity() * assembly.getQuantity());
				if (type == LSeActivityType.eActGoodsToSplit) {
					part.setCosts(0);
				}
			}

			record.setParts(definedParts);
		}
	}

	// 更新成品或部件的进价(成本)
	private void updateAssemblyCosts() { 
		// 根据零件重新计算进价(总成本，不单价)
		LSGoodsPart assembly = null;
		// Only the first assembly entry is costed in the split branch; with an empty list the loop
		// below never runs, so the null is never read.
		if (record.getAssembly().size() > 0) {
			assembly = record.getAssembly().get(0); 
		}

		ArrayList<LSGoodsPart> parts = record.getParts();
		for (LSGoodsPart element : record.getAssembly()) {
			// With no parts, the cost and total cost are zeroed. Otherwise the manager recomputes
			// the cost from the whole record, once per assembly entry.
			if (type == LSeActivityType.eActGoodsToCombine) { // 有零件时由零件计算成品成本
				if (parts == null || parts.size() <= 0) {
					element.setCost(0);
					element.setCosts(0);
					continue;
				} else {
					bizApp.getGoodsPartsManager().updateAssemblyCost(record);
				}
			} else { // GoodsToSplit
				// For a new split (ID 0 or below), the unit cost comes from the first stock
				// element with the same part ID in the items returned with false; with no match,
				// the current cost stays.
				if (record.getID() <= 0) { // new
					// 设置部件的进价。
					ArrayList<LSUITransComplexItem> outList = bizApp.getGoodsPartsManager().getComplexItems(record, false);
					LSGoodsPart matched = null;
					for (LSUITransComplexItem outItem : outList) {
						Iterator iterator = outItem.getElements().iterator();
						while (iterator.hasNext()) {
							LSGoodsPart stockPart = (LSGoodsPart)iterator.next();
							if (assembly.getPartID() == stockPart.getPartID()) {
								matched = stockPart;
								break;
							}
						}
						if (matched != null) {
							assembly.setCost(matched.getCost());
							break;
						}
					}
					
				}
				
				// Runs for every split, new or not: cost 2.5 and quantity 4 give 10.
				assembly.setCosts(assembly.getCost() * assembly.getQuantity());

			}
		}

	}
		
	// 更新部件的成本
	private void updatePartCosts() {
		// The copy is shallow, so cost changes made to its elements reach the record's own parts.
		ArrayList<LSGoodsPart> parts = new ArrayList<LSGoodsPart>(record.getParts());
		for (LSGoodsPart part : parts) {

			if (type == LSeActivityType.eActGoodsToCombine) {
				if (isNew || record.isEditAllItem()) { // 新增或全部编辑时，成本单价和库存数从入库记录获取
					// The first stock element with the same part ID, across all complex items,
					// supplies both cost and stock count; parts with no match keep their values.
					LSGoodsPart matched = null;
					for (LSUITransComplexItem item : (ArrayList<LSUITransComplexItem>)bizApp.getGoodsPartsManager().getComplexItems(record, true)) {
						Iterator iterator = item.getElements().iterator();
						while (iterator.hasNext()) {
							LSGoodsPart stockPart = (LSGoodsPart)iterator.next();
							if (part.getPartID() == stockPart.getPartID()) {
								matched = stockPart;
								break;
							}
						}
						if (matched != null) {
							part.setCost(matched.getCost());
							part.setStockCount(matched.getStockCount());
							break;
						}
					}
					
				}
			} else {
				// For example, a total of 12 over quantity 3 gives 4; parts of an existing combine
				// order that is not fully edited keep their stored costs.
				part.setCost(part.getCosts() / part.getQuantity()); // 由总成本算出单价
			}
		}
	
	}
	
	@Override
	protected void loadCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_edit_header:
			((LSEditTextInputCell)cell).setStr(record.getOrderKey());
			break;

		case R.id.cell_choice_date:
			((LSEditDateChoiceCell)cell).setDate(record.getCtime());
			break;

		case R.id.cell_choice_storage:
			((LSEditStorageChoiceCell)cell).setStorageId(record.getInStorage());
			break;
		case R.id.cell_edit_memo:
			((LSEditMemoInputCell)cell).setMemo(record.getMemo());
			break;

		case R.id.cell_edit_part_choice:
			updatePartCosts();
			((LSEditPartChoiceCell)cell).setGoodsParts(record.getParts());
			break;
		case R.id.cell_edit_product_choice:
			updateAssemblyCosts();
			((LSEditProductChoiceCell)cell).setGoodsParts(record.getAssembly());
			break;
		}
	}

	@Override
	protected String getPreSaveMessage() {
		// Only a null error from the base check counts as success and sets the success result;
		// getExtraMessage reruns all of this.
		String error = super.getPreSaveMessage();
		if (error == null) {
			setSuccessResultData();
		}
		return error;
	}

	@Override
	protected String getExtraMessage() {
		return getPreSaveMessage();
	}

	@Override
	public void saveCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_edit_header:
			record.setOrderKey(((LSEditTextInputCell)cell).getStr());
			break;
		case R.id.cell_choice_date:
			record.setCtime(((LSEditDateChoiceCell)cell).getDate());
			// A new combine order reloads both cells and a new split reloads only the product;
			// existing orders reload neither, and configureCell disables their date cell.
			if (type == LSeActivityType.eActGoodsToCombine) {
				if (isNew) {
					refreshPartCell();
					refreshProductCell();
				}
			} else {
				if (isNew) {
					refreshProductCell();
				}
			}

			break;
		case R.id.cell_choice_storage:
			record.setInStorage(((LSEditStorageChoiceCell)cell).getStorageId());
			refreshProductCell();
			refreshPartCell();
			break;
		case R.id.cell_edit_memo:
			record.setMemo(((LSEditMemoInputCell)cell).getMemo());
			break;
		case R.id.cell_edit_product_choice:
			record.setAssembly(((LSEditProductChoiceCell)cell).getGoodsParts());
			
			// The new product list must be on the record before loadPartsFromRecord reads its
			// first entry; parts then reload before the product, so the product cost step comes
			// after the part costs are updated.
			loadPartsFromRecord();
			refreshPartCell();
			refreshProductCell();
			break;
		case R.id.cell_edit_part_choice:
			record.setParts(((LSEditPartChoiceCell)cell).getGoodsParts());
			// In updatePartCosts, this flag decides whether an existing combine order's parts take
			// their costs from stock again.
			record.setIsEditAllItem(((LSEditPartChoiceCell)cell).getEditAll());
			
			if (type == LSeActivityType.eActGoodsToCombine) {
				refreshPartCell();
				refreshProductCell();
			}
			break;
		}
	}
	
	@Override
	public int getViewResId() {
		return R.layout.view_parts_edit;
	}
	

	@Override
	public void initDatas() {
		super.initDatas();
		
		this.bizHelper = bizApp.getGoodsPartsManager();
		refreshDatas();
		bean = record;
	}
	
	@Override
	public void refreshDatas() {
		if (isNew) {
			// For a new order, data must be the record passed on by the date step. It then gets
			// this fragment's split flag, a new order key, empty in and out lists and the default
			// storage.
			record = (LSGoodsPartsRecord)data;
			record.setSplit(split);

			record.setOrderKey(bizApp.getGoodsPartsManager().generateOrderKey(split));
			record.setInList(new ArrayList<>());
			record.setOutList(new ArrayList<>());
			
			storage = bizApp.getStorageBiz().getDefaultStorage();
			record.setInStorage(storage.getID());
			
			// type is assigned only for new orders; for an existing record it stays as it was
			// before this method ran.
			type = (!record.isSplit() ? LSeActivityType.eActGoodsToCombine : LSeActivityType.eActGoodsToSplit);
		} else {
			record = bizApp.getGoodsPartsManager().getRecord(id);
		}
	}
}
