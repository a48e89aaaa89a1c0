package com.renmevo.littlestore.ui.account;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.biz.AppState;

import java.util.Comparator;

/**
 * Orders LSTransAccount entries by the first letter of the matching account, then by account ID.
 * Each account is looked up by ID through the app-wide AccountBiz on every comparison.
 */
class TransAccountComparator implements Comparator {

	final LSAccountChoiceListTabFragment fragment;
	
	TransAccountComparator(LSAccountChoiceListTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		LSTransAccount o1 = ((LSTransAccount)lhs); 
		LSTransAccount o2 = ((LSTransAccount)rhs);
		
		// Each compare makes two lookups, so sorting n entries performs about n log n pairs of
		// them.
		LSAccount a1 = AppState.getInstance().getAccountBiz().getAccount(Integer.valueOf(o1.getAccountID()));
		LSAccount a2 = AppState.getInstance().getAccountBiz().getAccount(Integer.valueOf(o2.getAccountID()));
		
		// 先按首字母排序，相同时按账户ID排序
		int ret = a1.getFirstLetter().compareTo(a2.getFirstLetter());
		if ( ret == 0 ) {
			// Equal IDs give 0.
			if ( o1.getAccountID() > o2.getAccountID() ) {
				// Example: with the same first letter, IDs 7 and 3 give 1, which places ID 3
				// first.
				ret = 1;
			} else if ( o1.getAccountID() < o2.getAccountID() ) {
				ret = -1;
			}
		}
		
		return ret;
	}
}
