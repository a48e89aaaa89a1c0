/*
 * Discard button handler of the unsaved-changes dialog opened by LSTransEditTabFragment's back
 * item; it calls finish on that tab host without saving.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

class DiscardChangesListener implements DialogInterface.OnClickListener {	
	final LSTransEditTabFragment fragment ;
		
	DiscardChangesListener(LSTransEditTabFragment fragment)
	{
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.finish();
	}
}
