/*
 * Positive-button handler of the delete confirmation dialog built in LSEditFragment.confirmDelete;
 * a click starts the background delete through deleteRecord.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener{
	final LSEditFragment fragment ;
	
	ConfirmDeleteListener(LSEditFragment fragment)
	{
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteRecord();
	}

}
