package com.renmevo.littlestore.ui.common.edit.fragment;

/**
 * Background part of a delete: runs the fragment's delete (getTitleForId) and hands over to the
 * handler.
 */
class DeleteTask implements Runnable
{
	final LSEditFragment fragment;
	final DeleteHandler handler;

	DeleteTask(LSEditFragment fragment, DeleteHandler handler)
	{
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// errorMessage is set before the message is sent, so the handler reads this result.
		fragment.errorMessage = fragment.getTitleForId();
		handler.sendEmptyMessage(0);
	}
}
