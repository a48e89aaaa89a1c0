package com.renmevo.littlestore.ui.fund;

import android.content.Context;

import com.renmevo.littlestore.ui.common.list.adapter.AmountRecordAdapter;

import java.util.ArrayList;

/**
 * Account rows of the fund list: the account's name and its balance at the end of the period.
 */
class LSFundRecordListAdapter extends AmountRecordAdapter {

	/**
	 * Only the context and data go to AmountRecordAdapter, which binds the rows.
	 */
	LSFundRecordListAdapter(LSFundRecordListFragment fragment, Context context, ArrayList data) {
		super(context, data);
	}
}
