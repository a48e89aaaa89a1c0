/*
 * Edits one adjust-loan entry. A new entry arrives as the data parameter and an existing one is
 * loaded by id from the adjust-loan manager. Either way it becomes the bean the base edit flow
 * works on. The header and date cells are read-only. The amount, borrow/lend type and memo are
 * written back to the entry. Saving goes through the manager's saveRecord, and a null or empty
 * message counts as success and sets RESULT_OK.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAdjustLoanStructureSubTitleCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAdjustLoanTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

public class LSAdjustLoanOrderEditFragment extends LSTransEditFragment {
	protected LSAdjustDebitCredit adjustLoan;
	
	@Override
	protected String getPreSaveMessage(){
		// getExtraMessage delegates here, so a call to either method runs saveRecord; any
		// non-empty text it returns is passed on as the message.
		String message = bizApp.getAdjustLoanManager().saveRecord(((LSAdjustDebitCredit)bean));
		if(message == null || message.isEmpty()){
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
		}
		
		return message;
	}
	
	@Override
	protected String getExtraMessage() {
		return getPreSaveMessage();
	}
	
	@Override
	protected String getTitleForId() {
		// Returns whatever the manager's deleteRecord yields for the current id.
		return bizApp.getAdjustLoanManager().deleteRecord(id);
	}
	
	@Override
	public String getNavBarTitle() {
		return (isNew ? "新增" : "修改") + "借贷调整";
	}
	
	@Override
	public int getViewResId() {
		return R.layout.view_adjust_loan_edit;
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		bizHelper = bizApp.getAdjustLoanManager();
		refreshDatas();
		// Must follow refreshDatas, since adjustLoan is only assigned there; earlier it would
		// leave bean null.
		bean = adjustLoan;
	}
	
	@Override
	public void refreshDatas() {
		if (isNew) {
			adjustLoan = (LSAdjustDebitCredit)data;
		} else {
			adjustLoan = bizApp.getAdjustLoanManager().getRecord(id);
		}
	}
	
	@Override
	protected void configureCell(LSEditTableViewCell cell) {
		switch(cell.getId()) {
		case R.id.cell_edit_header: // 科目
		case R.id.cell_choice_date: // 调整日期
			// Disabling these cells and leaving them out of saveCellValue means the subject and
			// date never change in this form.
			cell.setEnabled(false);
			break;
		}
	}
	
	@Override
	public void loadCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_edit_header:
			((LSEditAdjustLoanStructureSubTitleCell)cell).setValues(adjustLoan.getStructureID(), adjustLoan.getPreBalance());
			break;
		case R.id.cell_edit_price: // 金额
			((LSEditPriceInputCell)cell).setPrice(Math.abs(adjustLoan.getAmount()));
			break;

		case R.id.cell_edit_adjust_loan_type: // 类别 借入/借出
			((LSEditAdjustLoanTypeChoiceCell)cell).setCollection(adjustLoan.getPayable());
			break;
		case R.id.cell_edit_memo:
			((LSEditMemoInputCell)cell).setMemo(adjustLoan.getMemo());
			break;
		case R.id.cell_choice_date:
			((LSEditDateChoiceCell)cell).setDate(adjustLoan.getTransDate());
			break;
		}
	}

	@Override
	public void saveCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_edit_price:
			// The price is stored as entered, so an amount of -50 is shown as 50 and saved back as
			// 50 unless edited.
			adjustLoan.setAmount(((LSEditPriceInputCell)cell).getPrice());
			break;
		case R.id.cell_edit_memo:
			adjustLoan.setMemo(((LSEditMemoInputCell)cell).getMemo());
			break;
		case R.id.cell_edit_adjust_loan_type:
			adjustLoan.setPayable(((LSEditAdjustLoanTypeChoiceCell)cell).getCollection());
			break;
		}
	}
}
