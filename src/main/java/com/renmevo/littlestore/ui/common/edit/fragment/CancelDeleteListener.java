package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

/**
 * Negative button of the delete confirmation; the dialog closes and the record stays.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener
{
	final LSEditFragment fragment;

	CancelDeleteListener(LSEditFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * The body is empty: a dialog button dismisses the dialog on its own, and no delete is
	 * started.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
