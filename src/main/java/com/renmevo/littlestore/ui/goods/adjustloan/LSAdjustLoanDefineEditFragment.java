/*
 * First step of a new adjust-loan entry: a default edit form where only the date is chosen and the
 * storage cell is hidden. It builds a fresh LSAdjustDebitCredit dated now. On confirm it opens
 * LSAdjustLoanStructureListFragment with that entry under this fragment's request code. When that
 * screen returns RESULT_OK with the same code, the result intent goes to the hosting activity and
 * this fragment finishes, so both screens close together.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.Date;

public class LSAdjustLoanDefineEditFragment extends LSTransEditFragment {
	protected LSAdjustDebitCredit adjustLoan;

	/**
	 * The launch in onOptionsItemSelected and the check in onActivityResult both read this value,
	 * so they always agree.
	 */
	public int getRequestCode() {
		return 0x3112;
	}
	
	@Override
	public String getNavBarTitle() {
		return "选择借贷调整日期";
	}
	
	@Override
	public int getViewResId() {
		return R.layout.view_default_edit;
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		refreshDatas();
	}
	
	@Override
	public void refreshDatas() {
		// Each refresh replaces the entry and resets the date to the current time, which drops any
		// date chosen before.
		adjustLoan = new LSAdjustDebitCredit();
		transDate = new Date();
		adjustLoan.setTransDate(transDate);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == getRequestCode()) {
				activity.setResult(Activity.RESULT_OK, data);
				finish();
			}
		}

	}
	
	@Override
	protected void configureCell(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_choice_storage:
			cell.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void loadCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_choice_date:
			((LSEditDateChoiceCell)cell).setDate(transDate);
			break;
		}
	}

	@Override
	public void saveCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_choice_date:
			// Only the entry's date changes; the transDate field keeps its refresh value, and
			// loadCellValue shows that value.
			adjustLoan.setTransDate(((LSEditDateChoiceCell)cell).getDate());
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = true;
		switch(item.getItemId()){
		case R.id.confirm: {
			LSAdjustLoanStructureListFragment detail = new LSAdjustLoanStructureListFragment();
			// The entry handed to the next screen carries ID -1 together with the chosen date.
			adjustLoan.setID(-1);
			detail.setParams(adjustLoan );
			this.startActivityWithFragment(detail, getRequestCode(), LSUIOptionActivity.class);
			break;
		}
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
}
