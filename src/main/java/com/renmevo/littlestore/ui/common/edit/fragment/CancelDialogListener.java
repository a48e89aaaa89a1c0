/*
 * Click handler for the Cancel button of the discard-changes dialog; it does nothing, so the alert
 * dialog simply dismisses.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{	
	final LSTransEditTabFragment fragment ;
	
	CancelDialogListener(LSTransEditTabFragment fragment)
	{
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	
	}
}
