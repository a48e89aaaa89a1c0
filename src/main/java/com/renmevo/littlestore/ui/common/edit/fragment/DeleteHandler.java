/*
 * Receives the message sent when a background delete ends and runs on the thread that created it.
 * Either way it hides the progress dialog. A non-empty errorMessage is then shown as a hint;
 * otherwise onDeleteSuccess runs and finish is called.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.os.Handler;
import android.os.Message;

class DeleteHandler extends Handler
{
	final LSEditFragment fragment ;
	
	DeleteHandler(LSEditFragment fragment)
	{
		super();
		this.fragment = fragment ;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(fragment.errorMessage != null && fragment.errorMessage.length() > 0)
		{
			fragment.progressDialog.hide();
			fragment.showHint(fragment.errorMessage);
		}
		else
		{
			fragment.progressDialog.hide();
			fragment.onDeleteSuccess();
			fragment.finish();
		}
	}
}
