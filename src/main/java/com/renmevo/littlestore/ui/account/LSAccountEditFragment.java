/*
 * Edits one account through cells for type, name, initial direction and initial amount. The
 * account is either a new cash account or an existing one loaded by id. The positive flag holds
 * the sign of the initial amount and is applied whenever the amount or direction cell changes. The
 * direction cell is shown only for credit accounts, and the amount cell's title changes with the
 * type. autoFocusFirstCell decides between new and existing for the data, the title and whether
 * the type cell is enabled.
 */
package com.renmevo.littlestore.ui.account;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.AccountBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInitialDirectionChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSAccountEditFragment extends LSEditFragment {

	protected AccountBiz 	accountBiz;
	protected LSAccount 			account;
	
	protected boolean 				positive;
	
	@Override
	protected String getPreSaveMessage() {
		
		// Example: a cash account holding -50 is saved as 50, while a credit account keeps the
		// sign set by the direction cell.
		if ( account.getType() != LSeAccount.eAcctCredit ) {
			account.setAmount(Math.abs(account.getAmount()));
		}
		
		return super.getPreSaveMessage();
	}
	
	@Override
	protected void onCellBound(LSEditTableViewCell cell) {
		
		if ( R.id.lsedit_account_initialdirection == cell.getId() ) {
			if ( account.getType() == LSeAccount.eAcctCredit ) {
				cell.setVisibility(View.VISIBLE);
			} else {
				cell.setVisibility(View.GONE);
			}
		}
		
		if ( R.id.lsedit_account_price == cell.getId() ) {
			if ( account.getType() == LSeAccount.eAcctCredit ) {
				cell.setTitle("初始金额");
			} else {
				cell.setTitle("初始余额");
			}
		}

	}

	@Override
	public void onCellRefresh(LSEditTableViewCell cell) {
		int theCellID = cell.getId();
		
		switch ( theCellID ) {
		case R.id.lsedit_account_type:
			// The type can only be chosen while creating. For an existing account
			// autoFocusFirstCell is false, so the cell is disabled.
			cell.setEnabled(autoFocusFirstCell);
			((LSEditAccountTypeChoiceCell)cell).setType(account.getType());
			break;
		case R.id.lsedit_account_name:
			((LSEditTextInputCell)cell).setStr(account.getName());
			break;
		case R.id.lsedit_account_initialdirection:
			cell.setVisibility(account.getType() == LSeAccount.eAcctCredit ? View.VISIBLE : View.GONE);
			((LSEditInitialDirectionChoiceCell)cell).setCollection(positive);
			break;
		// This cell always shows the magnitude of the amount. The sign is kept in positive and
		// shown by the direction cell.
		case R.id.lsedit_account_price:
			
			if ( account.getType() == LSeAccount.eAcctCredit ) {
				cell.setTitle("初始金额");
			} else {
				cell.setTitle("初始余额");
			}
			
			((LSEditPriceInputCell)cell).setPrice(Math.abs(account.getAmount()));
			break;
		}
		
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		
		switch ( cell.getId() ) {
		case R.id.lsedit_account_type:
			account.setType(((LSEditAccountTypeChoiceCell)cell).getType());

			// Leaving the credit type resets the direction to positive, because the direction cell
			// is hidden for other types. The two dependent cells are then refreshed so their
			// visibility and titles follow the new type.
			if ( account.getType() != LSeAccount.eAcctCredit ) {
				positive = true;
			}
			onCellRefresh((LSEditInitialDirectionChoiceCell)view.findViewById(R.id.lsedit_account_initialdirection));
			onCellRefresh((LSEditPriceInputCell)view.findViewById(R.id.lsedit_account_price));
			
			break;
		case R.id.lsedit_account_name:
			account.setName(((LSEditTextInputCell)cell).getStr());
			break;
		case R.id.lsedit_account_initialdirection:
			positive = ((LSEditInitialDirectionChoiceCell)cell).isCollection();
			// Changing direction re-signs the current amount. Example: 30 with the direction
			// switched to negative becomes -30.
			account.setAmount((positive ? 1 : -1) * Math.abs(account.getAmount()));
			break;
		case R.id.lsedit_account_price:
			// Example: entering 80 while positive is false stores -80.
			account.setAmount((positive ? 1 : -1) * ((LSEditPriceInputCell)cell).getPrice());
			break;
		}
		
	}

	@Override
	public String getNavBarTitle() {
		return autoFocusFirstCell ? "新增账户" : "修改账户";
	}

	@Override
	public int getViewResId() {
		return R.layout.account_edit;
	}

	@Override
	public void initDatas() {
		super.initDatas();

		this.positive = true;
		
		bizHelper = this.accountBiz = bizApp.getAccountBiz();
		
		// refreshDatas creates or loads the account and recomputes positive, replacing the true
		// set above. bean is assigned afterwards because account only exists from this point.
		refreshDatas();
		
		this.bean = this.account;
	}

	@Override
	public void refreshDatas() {
		if ( autoFocusFirstCell ) {
			this.account = new LSAccount();
			this.account.setType(LSeAccount.eAcctCash);
		} else {
			this.account = accountBiz.getBean(Integer.valueOf(id));
			
			// For an existing account, the amount comes from its initial transaction when one
			// exists, replacing the loaded bean's amount.
			LSUITransListItemInTrans trans = accountBiz.getInitialTrans(id);
			if ( trans != null )
				this.account.setAmount(trans.getAmount());
		}

		// A zero amount counts as positive.
		this.positive = account.getAmount() >= 0;
	}

}
