package com.renmevo.littlestore.ui.goods.adjustloan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.ui.structure.LSStructureChoiceListFragment;

/**
 * Second step of a new loan adjustment: the tapped partner and its balance on the chosen date go
 * into the record, which opens in the adjustment editor; its OK result is relayed back.
 */
public class LSAdjustLoanStructureListFragment extends LSStructureChoiceListFragment {

	public int getRequestCode() {
		// Request code of the adjustment editor, matched in onActivityResult.
		return 0x3113;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		LSStructure structure = (LSStructure) getChildItem(parent, v, groupPosition, childPosition, id);
		LSAdjustDebitCredit adjustLoan = (LSAdjustDebitCredit) data;
		adjustLoan.setStructureID(structure.getID());
		// The balance is read at LoanBiz.nextDay of the transaction date and stored as the balance
		// before adjustment.
		adjustLoan.setPreBalance(bizApp.getLoanBiz().getBalance(structure.getID(), LoanBiz.nextDay(adjustLoan.getTransDate())));

		LSAdjustLoanOrderEditFragment order = new LSAdjustLoanOrderEditFragment();
		order.setParams(adjustLoan);
		// Opened with this screen's default activity, unlike the cost adjustment editor.
		startActivityWithFragment(order, getRequestCode());
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result is passed to this screen's opener with the same data, and this list closes.
		if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
			activity.setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
