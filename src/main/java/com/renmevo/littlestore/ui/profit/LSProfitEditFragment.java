/*
 * Edits one income or expense transaction, with the type given by the hosting tab. refreshDatas
 * either creates a transaction dated now with the first category of the matching kind, or loads an
 * existing one by id together with its related structure. configureCell sets which cells are
 * visible for the type. loadCellValue pushes transaction fields into cells, and saveCellValue
 * pulls edits back and recomputes the paid and remaining amounts. Throughout, a transaction with
 * exactly one account keeps that account's amount equal to the paid amount. Saving normalizes the
 * date, then calls saveIncome or saveExpense depending on the type.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAmortizationInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditCategoryChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceTagChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSProfitEditFragment extends LSTransEditFragment{
	/**
	 * Process-wide source of temporary negative IDs for price-tag items, also used by
	 * LSPriceTagEditFragment. Each use decrements it, so no two IDs handed out are equal.
	 */
	public static int tempIdCounter = -100;
	
	protected LSInOutTrans trans;
	protected LSStructure structure;
	/**
	 * Stays true until a structure has been applied: an existing record that already has a
	 * structure with a positive ID starts with it false.
	 */
	protected boolean firstStructureLoad = true;
	
	@Override
	public int getViewResId() {
		return R.layout.fragment_ls_edit_profit;
	}
	
	@Override
	public void initControls() {
		super.initControls();
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		
		this.bizHelper = this.bizApp.getInOutTransBiz();
		
		this.refreshDatas();
		
		this.bean = trans;
	}
	
	@Override
	public void refreshDatas(){
		super.refreshDatas();
		
		// autoFocusFirstCell serves as the new-record flag.
		if(this.autoFocusFirstCell){
			this.trans = new LSInOutTrans();
			this.trans.setMemo("");
			this.structure = new LSStructure();
			this.transDate = new Date();
			this.trans.setTransDate(this.transDate);

			// The default category is the first one returned for income or expense. If none is
			// returned, no category is set.
			ArrayList categorys = this.bizApp.getCategoryBiz().getCategories(this.getCategorySonType());
			if(categorys != null && categorys.size() > 0){
				LSCategory category = (LSCategory) categorys.get(0);
				this.trans.setCategoryID(category.getID());
			}
		}
		else
		{
			this.trans = this.bizApp.getInOutTransBiz().findById(Integer.valueOf(this.id));
			this.transDate = this.trans.getTransDate();
			this.structure = this.bizApp.getStructureBiz().getStructure(Integer.valueOf(this.trans.getRelatedUnitsID()));
			if(this.structure != null && this.structure.getID() > 0)
				this.firstStructureLoad = false;

			for (LSTagForPriceItem item : (ArrayList<LSTagForPriceItem>)this.trans.getTagsForPrice()) {
				// Items with ID 0 get temporary IDs so that LSPriceTagEditFragment can find them
				// by ID. For example, two such items become -100 and -101 if the counter is
				// untouched.
				if(item.getID() == 0){
					item.setID(tempIdCounter--);
				}
			}
		}
	}

	@Override
	protected String getPreSaveMessage() {
		String message = null;
		
		this.trans.setTransDate(this.normalizeTransDate(this.trans.getTransDate()));
		
		// For any other type nothing is saved and the message is null.
		switch ((LSeActivityType)this.type) {
		case eActShouRu:
			message = this.bizApp.getInOutTransBiz().saveIncome(this.trans);
			break;
		case eActZhiChu:
			message = this.bizApp.getInOutTransBiz().saveExpense(this.trans);
			break;
		default:
			break;
		}
		return message;		
	}

	@Override
	protected String getExtraMessage() {
		return this.getPreSaveMessage();
	}

	@Override
	public void configureCell(LSEditTableViewCell cell) {

		switch (cell.getId()) {
		case R.id.cell_ls_edit_amortization:
			// Amortization and structure choice are hidden for income. The structure-member cell
			// is shown only for income.
			cell.setVisibility(this.type == LSeActivityType.eActShouRu ? View.GONE : View.VISIBLE);
			break;
		case R.id.cell_ls_edit_structure_info:
			cell.setVisibility(this.type == LSeActivityType.eActShouRu ? View.GONE : View.VISIBLE);
			break;
		case R.id.cell_ls_edit_structure_member:
			cell.setVisibility(this.type == LSeActivityType.eActShouRu ? View.VISIBLE : View.GONE);
			break;
		case R.id.cell_ls_edit_priceTag:
			((LSEditPriceTagChoiceCell)cell).setActType((LSeActivityType)this.type);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void loadCellValue(LSEditTableViewCell cell) {
		double rest;
		LSEditPriceInputCell pCell;
		LSEditCategoryChoiceCell cCell;
		
		switch (cell.getId()) {
		case R.id.cell_ls_edit_date:
			((LSEditDateChoiceCell)cell).setDate(this.trans.getTransDate());
			break;
		case R.id.cell_ls_edit_memo:
			((LSEditMemoInputCell)cell).setMemo(this.trans.getMemo());
			break;
		case R.id.cell_ls_edit_account:
			((LSEditAccountChoiceCell)cell).setAccounts(this.trans.accounts());
			break;
		case R.id.cell_ls_edit_amortization:
			((LSEditAmortizationInputCell)cell).setNumber(this.trans.getAmortizeNumber());
			break;
		case R.id.cell_ls_edit_price_amount:
			// The paid-amount cell is shown only once a structure with a positive ID is set.
			if(this.structure != null && this.structure.getID() > 0){
				cell.setVisibility(View.VISIBLE);
			}
			else
				cell.setVisibility(View.GONE);
			cell.getTvTitle().setText(this.paidTitle());
			((LSEditPriceInputCell)cell).setPrice(this.trans.getAmount());
			break;
		case R.id.cell_ls_edit_rest_amount:
			// Example: should-amount 100 and paid 60 show 40 here. The cell is hidden only when
			// the difference is exactly 0.
			rest = this.trans.getShouldAmount() - this.trans.getAmount();
			if(rest == 0){
				cell.setVisibility(View.GONE);
			}
			else
			{
				cell.setVisibility(View.VISIBLE);
				pCell = (LSEditPriceInputCell)cell;
				pCell.setEnabled(false);
				pCell.getTvTitle().setText(this.payableTitle());
				pCell.setPrice(rest);
			}
			break;
		case R.id.cell_ls_edit_price:
			((LSEditPriceInputCell)cell).setPrice(this.trans.getShouldAmount());
			break;
		case R.id.cell_ls_edit_structure_info:
			((LSEditStructureChoiceCell)cell).setStructure(this.structure);
			break;
		case R.id.cell_ls_edit_structure_member:
			((LSEditStructureMemberChoiceCell)cell).setStructure(this.structure);
			break;
		case R.id.cell_ls_edit_category:
			cCell = (LSEditCategoryChoiceCell)cell;
			cCell.setType(this.getCategorySonType());
			cCell.setCategoryId(this.trans.getCategoryID());
			break;
		case R.id.cell_ls_edit_priceTag:
			((LSEditPriceTagChoiceCell)cell).setPriceTags(this.trans.getTagsForPrice());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void saveCellValue(LSEditTableViewCell cell) {

		LSEditPriceInputCell restCell = null;
		
		// Any cell edit marks the record as changed.
		this.changed = true;

		switch (cell.getId()) {
		case R.id.cell_ls_edit_date:
			this.trans.setTransDate(((LSEditDateChoiceCell)cell).getDate());
			break;
		case R.id.cell_ls_edit_memo:
			this.trans.setMemo(((LSEditMemoInputCell)cell).getMemo());
			break;
		case R.id.cell_ls_edit_price_amount:
			this.trans.setAmount(((LSEditPriceInputCell)cell).getPrice());
			this.syncSingleAccountAmount();
			restCell = (LSEditPriceInputCell)this.view.findViewById(R.id.cell_ls_edit_rest_amount);
			this.loadCellValue(restCell);
			break;
		case R.id.cell_ls_edit_price:
			this.trans.setShouldAmount(((LSEditPriceInputCell)cell).getPrice());
			// A new full amount resets the paid amount to the full amount. updateConsumptionRow
			// may then lower it again for a stored-value structure.
			this.trans.setAmount(this.trans.getShouldAmount());
			this.syncSingleAccountAmount();
			refreshPriceCells();
			updateConsumptionRow();
			break;
		case R.id.cell_ls_edit_category:
			this.trans.setCategoryID(((LSEditCategoryChoiceCell)cell).getCategoryId());
			break;
		case R.id.cell_ls_edit_account:
			{
				// The account list is rebuilt from the cell. A single account is given the whole
				// paid amount, while several accounts keep their own amounts.
				this.trans.removeAll();

				ArrayList list = ((LSEditAccountChoiceCell)cell).getAccounts();
				if(list != null){
					if(list.size() == 1){
						LSTransAccount account = (LSTransAccount)list.get(0);
						if(account != null){
							account.setAmount(this.trans.getAmount());
						}
					}
					
					for (Object object : list) {
						this.trans.appendAccount((LSTransAccount)object);
					}
				}
			}
			break;
		case R.id.cell_ls_edit_amortization: 
			// The number is cast to int, which drops any fraction.
			this.trans.setAmortizeNumber((int)((LSEditAmortizationInputCell)cell).getNumber());
			break;
		case R.id.cell_ls_edit_structure_info:
			this.structure = ((LSEditStructureChoiceCell)cell).getStructure();
			this.trans.setRelatedUnitsID(this.structure.getID());
			
			// A new record reloads both price cells. An existing record only relabels them, so its
			// stored amounts are not redrawn.
			if(this.autoFocusFirstCell){
				refreshPriceCells();
			}
			else
			{
				updatePriceTitles();
			}
			break;
		case R.id.cell_ls_edit_structure_member:
			this.structure = ((LSEditStructureMemberChoiceCell)cell).getStructure();
			this.trans.setRelatedUnitsID(this.structure.getID());

			// For an existing record, the first structure choice reloads the price cells once.
			// Later choices only relabel them.
			if(this.autoFocusFirstCell){
				refreshPriceCells();
				updateConsumptionRow();
			}
			else
			if(this.firstStructureLoad){
				refreshPriceCells();
				this.firstStructureLoad = false;
			}
			else
			{
				updatePriceTitles();
			}
			break;
		case R.id.cell_ls_edit_priceTag:
			this.trans.setTagsForPrice(((LSEditPriceTagChoiceCell)cell).getPriceTags());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reloads the paid cell and then the remaining cell from the transaction, which also reapplies
	 * their visibility rules.
	 */
	public void refreshPriceCells(){
		LSEditPriceInputCell priceCell = (LSEditPriceInputCell)this.view.findViewById(R.id.cell_ls_edit_price_amount);
		this.loadCellValue(priceCell);
		LSEditPriceInputCell moneyCell = (LSEditPriceInputCell)this.view.findViewById(R.id.cell_ls_edit_rest_amount);
		this.loadCellValue(moneyCell);
	}

	private void updatePriceTitles(){
		LSEditPriceInputCell priceCell = (LSEditPriceInputCell)this.view.findViewById(R.id.cell_ls_edit_price_amount);
		LSEditPriceInputCell moneyCell = (LSEditPriceInputCell)this.view.findViewById(R.id.cell_ls_edit_rest_amount);
		priceCell.getTvTitle().setText(this.paidTitle());
		moneyCell.getTvTitle().setText(this.payableTitle());
	}
	
	protected String paidTitle(){
		return this.type == LSeActivityType.eActShouRu ? "实收" : "实付";
	}
	protected String payableTitle(){
		// Income uses a structure-dependent label (one label when applyType equals the
		// eAppStructure index, another otherwise, and empty with no structure). Expense always
		// gets the payable label.
		return this.type == LSeActivityType.eActShouRu ? (this.structure != null ? (this.structure.getApplyType() == LSeStructureApplyType.eAppStructure.getIndex() ? "应收" : "消耗") : "")  : "应付";
	}
	
	/**
	 * Runs only when a structure exists, the full amount is positive and the structure's applyType
	 * is above 1. It splits the full amount between the stored balance and the paid amount.
	 * Example: full amount 100 and stored balance 30 give consumption 30 and paid 70. A stored
	 * balance of 150 gives consumption 100 and paid 0. A stored balance of 0 hides the consumption
	 * cell and leaves paid at 100.
	 */
	private void updateConsumptionRow(){
		//当消毫结构有变化时，应将消耗min(消毫结构，全额)填入消毫行，剩余金额在进账一行，消毫行置为不可编辑； 
		if(this.structure != null && this.trans.getShouldAmount() > 0
				&& this.structure.getApplyType() > 1){
			LSEditPriceInputCell cell_paid = (LSEditPriceInputCell)this.view.findViewById(R.id.cell_ls_edit_price_amount);
			LSEditPriceInputCell cell_consumption = (LSEditPriceInputCell)this.view.findViewById(R.id.cell_ls_edit_rest_amount);
			double stored = this.bizApp.getStructureBiz().getStoredValue(this.structure.getID());// 会员当前的储值余额
			if(stored > 0)
				cell_consumption.setVisibility(View.VISIBLE);
			else
				cell_consumption.setVisibility(View.GONE);
			cell_consumption.setEnabled(false);
			cell_consumption.getTvTitle().setText("消耗");
			if(this.trans.getShouldAmount() - stored < 0){// 如果全额 - 消毫结构 < 0，则将全额的值填到消毫行，进账一行置空；
				cell_consumption.setPrice(this.trans.getShouldAmount());
				cell_paid.setPrice(0);
				this.trans.setAmount(0);
			}
			else {//否，则将min(消毫结构，全额)填到消毫行，全额 - 消毫结构填到进账一行； 
				if(stored > 0){
					cell_consumption.setPrice(stored);
					cell_paid.setPrice(this.trans.getShouldAmount() - stored);
				}
				else
				{
					cell_consumption.setPrice(0);
					cell_paid.setPrice(this.trans.getShouldAmount());
				}
					
				// The paid amount is read back from the cell so that the transaction matches what
				// is displayed.
				this.trans.setAmount(cell_paid.getPrice());
			}
			// The paid amount may have been lowered, so the single account follows it.
			this.syncSingleAccountAmount();
		}
	}
	
	protected LSeCategorySonType getCategorySonType(){
		return this.type == LSeActivityType.eActShouRu ? LSeCategorySonType.eCategorySonShouru : LSeCategorySonType.eCategorySonZhichu;
	}
	
	protected void syncSingleAccountAmount(){
		Object[] transAccounts = this.trans.accounts();
		// Nothing changes with zero or several accounts, because only a single account can be
		// matched to the paid amount automatically.
		if(transAccounts == null || transAccounts.length != 1){
			return;
		}
		LSTransAccount account = (LSTransAccount)transAccounts[0];
		if(account != null){
			account.setAmount(this.trans.getAmount());
		}
	}
}
