/*
 * Edits a fund transfer between two accounts, holding it in trans and mapping each form cell to
 * one of its fields. initDatas sets up the transfer business object, then refreshDatas creates a
 * blank transfer or loads the stored one, and bean is pointed at it. loadCellValue copies fields
 * into cells and saveCellValue copies them back, keeping the paying and receiving accounts apart.
 * On save, the date is normalized and the business object's save returns the message that
 * getExtraMessage passes on.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.biz.service.TransferBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.Date;

public class LSFundTransferEditFragment extends LSTransEditFragment 
{
	@Override
	public void onClick(View v) {
		
	}

	protected TransferBiz biz;
	protected LSTransferTrans trans;
	
	protected String getPreSaveMessage() {
		trans.setTransDate(normalizeTransDate(trans.getTransDate()));
		// The date is normalized before the transfer is saved, and the message from save is what
		// getExtraMessage returns.
		return biz.save(trans);
	}
	
	protected void bindAccountCell(LSEditAccountChoiceCell cell) {
		boolean isOutAccount = (cell.getId() == R.id.fund_transfer_edit_outaccount56);
		
		cell.setAccountId(isOutAccount ? trans.getOutAccountID() : trans.getInAccountID());
		// Each account cell excludes the account chosen on the other side. For example, with
		// paying account 3 and receiving account 5, the paying cell shows 3 and excludes 5, and
		// the receiving cell shows 5 and excludes 3.
		cell.setExceptAccountId(isOutAccount ? trans.getInAccountID() : trans.getOutAccountID());
	}
	
	public void configureCell(LSEditTableViewCell aCell) {
		// Both account cells are put into single-account mode.
		if (aCell.getId() == R.id.fund_transfer_edit_outaccount56 
				|| aCell.getId() == R.id.fund_transfer_edit_inaccount56) {
			((LSEditAccountChoiceCell)aCell).setSingleAccount(true);
		}
	}
	
	@Override
	public void loadCellValue(LSEditTableViewCell aCell) {
		switch (aCell.getId()) {
		case R.id.lsedit_amount:
			((LSEditPriceInputCell)aCell).setPrice(trans.getAmount());
			break;
		case R.id.lsedit_date:
			((LSEditDateChoiceCell)aCell).setDate(trans.getTransDate());
			break;
		case R.id.lsedit_memo:
			((LSEditMemoInputCell)aCell).setMemo(trans.getMemo());
			break;
		case R.id.fund_transfer_edit_outaccount56:
			bindAccountCell((LSEditAccountChoiceCell)aCell);
			break;
		case R.id.fund_transfer_edit_inaccount56:
			bindAccountCell((LSEditAccountChoiceCell)aCell);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected String getExtraMessage() {
		return getPreSaveMessage();
	}
	
	@Override
	public void saveCellValue(LSEditTableViewCell aCell) {
		// Any cell save marks the form as changed, even if its value is the same.
		changed = true;
		switch (aCell.getId()) {
		case R.id.lsedit_amount:
			trans.setAmount(((LSEditPriceInputCell)aCell).getPrice());
			break;
		case R.id.lsedit_date:
			trans.setTransDate(((LSEditDateChoiceCell)aCell).getDate());
			break;
		case R.id.lsedit_memo:
			trans.setMemo(((LSEditMemoInputCell)aCell).getMemo());
			break;
		case R.id.fund_transfer_edit_outaccount56:
			trans.setOutAccountID(((LSEditAccountChoiceCell)aCell).getAccountId());
			// the receiving account must differ from the paying one
			if (trans.getOutAccountID() == trans.getInAccountID()) {
				// Setting the receiving account to 0 clears it when it equals the new paying
				// account.
				trans.setInAccountID(0);
			}
			// The receiving cell is reloaded so that its shown account and its excluded account
			// reflect the new paying account.
			loadCellValue((LSEditAccountChoiceCell)view.findViewById(R.id.fund_transfer_edit_inaccount56));
			break;
		case R.id.fund_transfer_edit_inaccount56:
			trans.setInAccountID(((LSEditAccountChoiceCell)aCell).getAccountId());
			break;
		default:
			break;
		}
	}
	
	@Override
	public String getNavBarTitle() {
		return isNew ? "新增转账" : "修改转账";
	}
	
	public int getViewResId() {
		return R.layout.fund_transfer_edit;
	}
	
	public void initDatas() {
		super.initDatas();
		
		// The same business object serves as both bizHelper and biz.
		bizHelper = biz = bizApp.getTransferBiz();
		// refreshDatas needs biz to load an existing transfer, so it must run after the assignment
		// above.
		refreshDatas();
		
		// bean is set after refreshDatas, so it points at the transfer just loaded or
		// created.
		bean = trans;
	}
	
	public void refreshDatas() {
		if (isNew) {
			// A new transfer starts with an empty memo and the current date, which is also kept in
			// transDate.
			trans = new LSTransferTrans();
			trans.setMemo("");
			transDate = new Date();
			trans.setTransDate(transDate);
		} else {
			// An existing transfer is loaded by id, and transDate takes its stored date.
			trans = biz.getById(Integer.valueOf(id));
			transDate = trans.getTransDate();
		}
	}
}
