package com.renmevo.littlestore.ui.common.edit.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Runs after the background save. A non-empty errorMessage on the fragment means failure: the hint
 * is shown and the screen stays open.
 */
class SaveHandler extends Handler
{
	final LSEditFragment fragment;
	final boolean exitAfterSave;

	SaveHandler(LSEditFragment fragment ,boolean exitAfterSave)
	{
		super();
		this.fragment = fragment ;
		this.exitAfterSave = exitAfterSave ;
	}

	@Override
	public void handleMessage(Message msg) {
		if(fragment.errorMessage != null && fragment.errorMessage.length() > 0)
		{
			fragment.progressDialog.hide();
			fragment.showHint(fragment.errorMessage);

			return ;
		}

		// With exitAfterSave false, the form is reset and refocused for another entry. Otherwise
		// the screen is finished.
		if(!exitAfterSave)
		{
			fragment.progressDialog.hide();

			fragment.changed = false;
			fragment.refresh();
			fragment.focusFirstInput();
		}
		else
		{
			fragment.progressDialog.hide();
			fragment.finish();
		}
	}
}
