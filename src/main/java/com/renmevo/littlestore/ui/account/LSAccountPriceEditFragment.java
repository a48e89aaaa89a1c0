/*
 * Edits only the amount of an account passed in as data, using the account's name as the price
 * cell's title. At save time it puts the edited account into the activity result under
 * result_data, which LSAccountMultiChoiceListFragment reads back to update its selection.
 * validateInput always returns null.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSAccountPriceEditFragment extends LSEditFragment {

	protected LSAccount account;
	
	@Override
	protected String getPreSaveMessage() {
		
		// The result is set before the base save finishes. This override returns null instead of
		// the base class's pre-save message.
		Intent intent = new Intent();
		intent.putExtra("result_data", account);
		activity.setResult(Activity.RESULT_OK, intent);
		
		return null;
	}
	
	@Override
	protected String validateInput() {
		return null;
	}

	@Override
	public void onCellRefresh(LSEditTableViewCell cell) {
		int theCellID = cell.getId();
		
		switch ( theCellID ) {
		case R.id.lsedit_account_price:
			cell.setTitle(account.getName());
			((LSEditPriceInputCell)cell).setPrice(account.getAmount());
			break;
		}
		
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		
		switch ( cell.getId() ) {
		case R.id.lsedit_account_price:
			// The amount is stored exactly as entered, with no sign handling. A value of 0 or less
			// makes the multi-choice page drop the account.
			account.setAmount(((LSEditPriceInputCell)cell).getPrice());
			break;
		}
		
	}

	@Override
	public String getNavBarTitle() {
		return "编辑账户金额";
	}

	@Override
	public int getViewResId() {
		return R.layout.account_price_edit;
	}

	@Override
	public void initControls() {
		super.initControls();
	}

	@Override
	public void initDatas() {
		super.initDatas();
		
		// The data object itself is edited and also serves as the base class's bean.
		this.bean = account = (LSAccount) this.data;
	}
}
