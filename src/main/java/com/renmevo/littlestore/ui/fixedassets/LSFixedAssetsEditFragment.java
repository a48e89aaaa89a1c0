/*
 * Edits one fixed-asset transaction whose type is eActGuDingZiChanGouZhi or
 * eActGuDingZiChanChuShou. initDatas first creates or loads fixedTrans through refreshDatas and
 * then hands it to the base class as bean. loadCellValue copies fields of fixedTrans into the
 * cells, and saveCellValue copies the user's input back. Changing the quantity, unit price or
 * actual amount recomputes the amounts that depend on them, keeps a lone account's amount in step
 * and redraws the price cells. getPreSaveMessage normalizes the date and sends the record to the
 * buy or sell save method according to type.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.biz.impl.LSFixedAssetsBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAmortizationInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditFixedAssetChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSFixedAssetsEditFragment extends LSTransEditFragment {

	protected LSFixedAssetsBiz fixedAssetsBiz;
 	/**
 	 * The record being edited; refreshDatas replaces it with a new or freshly loaded object.
 	 */
 	protected LSFixedTrans fixedTrans;


	@Override
	public void initDatas() {
		super.initDatas();
		
		// fixedAssetsBiz must be set before refreshDatas, which uses it to load an existing
		// record.
		bizHelper = fixedAssetsBiz = bizApp.getFixedAssetsBiz();
 		
		// This runs before the bean assignment because fixedTrans is created inside refreshDatas.
		refreshDatas();
		
		bean = fixedTrans;

	}

	@Override
	public int getViewResId() {
		return R.layout.ls_fixed_asset_edit;
	}

	@Override
	public void initControls() {
		super.initControls();

	}
	

	@Override
	public void refreshDatas() {
		super.refreshDatas();
		
		// A new record starts with quantity 1, months 0, an empty memo and the current date; an
		// existing one is loaded by id, and its date is copied into transDate.
		if (isNew) {
			fixedTrans = new LSFixedTrans();
			fixedTrans.setQuantity(1);
			fixedTrans.setMonths(0);
			fixedTrans.setMemo("");
			
			transDate = new Date();
			
			fixedTrans.setTransDate(transDate);
		} else {
			fixedTrans = fixedAssetsBiz.getTransByID(id);
			
			transDate = fixedTrans.getTransDate();
		}
	}
	

	@Override
	public void loadCellValue(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		
		case R.id.dateCell:
			((LSEditDateChoiceCell)cell).setDate(fixedTrans.getTransDate());
			break;
			
		case R.id.nameCell:
			((LSEditTextInputCell)cell).setStr(fixedTrans.getAssetsName());
			break;
		
		case R.id.priceCell:
			// This cell is read-only and shows the amount derived from quantity times unit price.
			cell.setEnabled(false);
			((LSEditPriceInputCell)cell).setPrice(fixedTrans.getShouldAmount());
			break;
		
		case R.id.acctCell:
			((LSEditAccountChoiceCell)cell).setAccounts(fixedTrans.accounts());
			break;
		
		case R.id.memoCell:
			((LSEditMemoInputCell)cell).setMemo(fixedTrans.getMemo());
			break;
		
		case R.id.nameChoiceCell: {
			// When loading, the item's ID holds the asset ID.
			LSUITransListItemInFixedPicker item = new LSUITransListItemInFixedPicker();
			item.setID(fixedTrans.getAssetsID());
			item.setTitle(fixedTrans.getAssetsName());
			
			((LSEditFixedAssetChoiceCell)cell).setAssets(item);
			
			break;
		}
		
		case R.id.numCell:
			((LSEditNumberInputCell)cell).setNumber(fixedTrans.getQuantity());
			break;
		
		case R.id.unitPirceCell:
			((LSEditPriceInputCell)cell).setPrice(fixedTrans.getPrice());
			break;
			
		case R.id.priceCell1: {
			cell.getTvTitle().setText(getActualAmountLabel());
			
			((LSEditPriceInputCell)cell).setPrice(fixedTrans.getAmount());

			break;
		}
			
		case R.id.priceCell2: {
			// Example: should 300 and actual 250 give a balance of 50 and the cell shows, while
			// 300 against 299.996 gives 0.004, which is below 0.005, so it hides.
			double balance = fixedTrans.getShouldAmount() - fixedTrans.getAmount();
			
			// The cell hides when both amounts match to the cent.
			cell.setVisibility((Math.abs(balance) < 0.005) ? View.GONE : View.VISIBLE);
			cell.setEnabled(false);
			
			cell.getTvTitle().setText(getShouldAmountLabel());
			

			((LSEditPriceInputCell)cell).setPrice(balance);
			
			break;
		}
			
		case R.id.sctCell:
			((LSEditStructureChoiceCell)cell).setStructureId(fixedTrans.getStructureID());
			break;
			
		case R.id.amtzCell:
			((LSEditAmortizationInputCell)cell).setNumber(fixedTrans.getMonths());
			break;
			
		default:
			break;
		}
	}
	

	@Override
	public void saveCellValue(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		case R.id.nameCell:
			fixedTrans.setAssetsName(((LSEditTextInputCell)cell).getStr());
			break;

		case R.id.acctCell:
			// Accounts are cleared and then re-added, so saving again does not duplicate them.
			fixedTrans.removeAll();
			ArrayList<LSTransAccount> accts = ((LSEditAccountChoiceCell)cell).getAccounts();
			if (null != accts) {
				// Only a single account receives the whole actual amount; with several accounts,
				// each keeps the amount it already had.
				if (1 == accts.size()) {
					LSTransAccount acct = accts.get(0);
					if (null != acct) {
						acct.setAmount(fixedTrans.getAmount());
					}
				}
				for (LSTransAccount acct : accts) {
					fixedTrans.appendAccount(acct);
				}
			}
			break;
			
		case R.id.memoCell:
			fixedTrans.setMemo(((LSEditMemoInputCell)cell).getMemo());
			break;
			
		case R.id.dateCell:
			fixedTrans.setTransDate(((LSEditDateChoiceCell)cell).getDate());
			break;
	
		case R.id.nameChoiceCell: {
			LSUITransListItemInFixedPicker item = ((LSEditFixedAssetChoiceCell)cell).getAssets();
			// The asset ID comes from getAssetsID while getID is kept as the batch ID, the reverse
			// of how loadCellValue fills the item.
			fixedTrans.setAssetsID(item.getAssetsID());
			fixedTrans.setAssetsName(item.getTitle());
			fixedTrans.setBatchID(item.getID());
			
			break;
		}
		
		case R.id.numCell:
			fixedTrans.setQuantity(((LSEditNumberInputCell)cell).getNumber());

			// Example: quantity 3 at price 100 gives a should amount of 300, and the actual amount
			// is reset to 300, which replaces any amount typed in by hand.
			fixedTrans.setShouldAmount(fixedTrans.getQuantity()*fixedTrans.getPrice());
			fixedTrans.setAmount(fixedTrans.getShouldAmount());

			syncAccountAmount();
			
			// All three price cells are redrawn; priceCell2 hides because the actual amount now
			// equals the should amount.
			loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.priceCell));
			loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.priceCell1));
			loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.priceCell2));
			break;
		
		case R.id.unitPirceCell:
			fixedTrans.setPrice(((LSEditPriceInputCell)cell).getPrice());

			// The same recompute as for the quantity: should = quantity × price, and actual is
			// reset to should.
			fixedTrans.setShouldAmount(fixedTrans.getQuantity()*fixedTrans.getPrice());
			fixedTrans.setAmount(fixedTrans.getShouldAmount());

			syncAccountAmount();
			
			loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.priceCell));
			loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.priceCell1));
			loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.priceCell2));

			break;
			
		case R.id.priceCell1:
			// Only the actual amount changes here; the should amount stays as quantity × price.
			fixedTrans.setAmount(((LSEditPriceInputCell)cell).getPrice());
			
			// The balance cell is redrawn on every change, so it hides again once the amounts
			// match.
			loadCellValue((LSEditPriceInputCell)view.findViewById(R.id.priceCell2));

			syncAccountAmount();
			
			break;
			
		case R.id.sctCell:
			fixedTrans.setStructureID(((LSEditStructureChoiceCell)cell).getStructureId());
			break;
			
		case R.id.amtzCell:
			// The amortization number is cast to int, so any fraction is dropped.
			fixedTrans.setMonths((int)((LSEditAmortizationInputCell)cell).getNumber());
			
			break;
			
		default:
			break;
		}
	}
	

	@Override
	public void configureCell(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		
		case R.id.nameCell:
			// For eActGuDingZiChanGouZhi the free-text name and the amortization cell are shown
			// and the asset chooser is hidden; any other type shows only the chooser.
			cell.setVisibility(type != LSeActivityType.eActGuDingZiChanGouZhi ? View.GONE : View.VISIBLE);
			break;
			
		case R.id.nameChoiceCell:
			cell.setVisibility(type != LSeActivityType.eActGuDingZiChanGouZhi ? View.VISIBLE : View.GONE);
			break;
		
		case R.id.amtzCell:
			cell.setVisibility(type != LSeActivityType.eActGuDingZiChanGouZhi ? View.GONE : View.VISIBLE);
			
			break;
			
		default:
			break;
		}
	}

	
	@Override
	protected String getPreSaveMessage() {
		// The date is normalized before either save path runs.
		fixedTrans.setTransDate(normalizeTransDate(fixedTrans.getTransDate()));
		
		// The message comes from the business object's save; any type other than the two handled
		// here returns null without saving.
		switch ((LSeActivityType)type) {
		case eActGuDingZiChanGouZhi: 
			return fixedAssetsBiz.saveBuyTrans(fixedTrans);
			
		case eActGuDingZiChanChuShou:
			return fixedAssetsBiz.saveSellTrans(fixedTrans);
			
		default:
			return null;
		}
	}

	
	@Override
	protected String getExtraMessage() {
		// This delegates to getPreSaveMessage, so it also normalizes the date and saves.
		return getPreSaveMessage();
	}

	
	protected String getShouldAmountLabel() {
		// eActGuDingZiChanGouZhi gets the payable label and every other type gets the receivable
		// one; getActualAmountLabel splits the same way.
		return (type == LSeActivityType.eActGuDingZiChanGouZhi) ? "应付" : "应收";
	}
	
	
	protected String getActualAmountLabel() {
		return (type == LSeActivityType.eActGuDingZiChanGouZhi) ? "实付" : "实收";
	}


	// A single account takes the whole actual amount
	protected void syncAccountAmount() {
		// With no accounts, or with two or more, nothing changes.
		Object[] accts = fixedTrans.accounts();
		if (null != accts) {
			if (1 == accts.length) {
				LSTransAccount acct  = (LSTransAccount) accts[0];
				if (null != acct) {
					acct.setAmount(fixedTrans.getAmount());
				}
			} 
		} 
	}
}
