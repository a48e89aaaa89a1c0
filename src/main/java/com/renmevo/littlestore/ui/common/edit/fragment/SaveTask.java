package com.renmevo.littlestore.ui.common.edit.fragment;

/**
 * Background part of a save: runs the fragment's save (getPreSaveMessage when the screen closes
 * afterwards, getExtraMessage when it stays for another entry) and hands over to the handler.
 */
class SaveTask implements Runnable
{
	final LSEditFragment fragment;
	final SaveHandler handler;

	SaveTask(LSEditFragment fragment, SaveHandler handler)
	{
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// The result is assigned before sending, because the handler reads errorMessage when the
		// message arrives.
		fragment.errorMessage = handler.exitAfterSave ? fragment.getPreSaveMessage() : fragment.getExtraMessage();
		handler.sendEmptyMessage(0);
	}
}
