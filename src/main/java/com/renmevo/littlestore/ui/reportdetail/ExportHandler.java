/*
 * Calls the fragment's onReportGenerated for any message it receives, so export completion is
 * handled on the thread whose looper the handler is bound to.
 */
package com.renmevo.littlestore.ui.reportdetail;

import android.os.Handler;
import android.os.Message;

class ExportHandler extends Handler
{
	final LSReportDetailDateEditFragment fragment;

	ExportHandler(LSReportDetailDateEditFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		fragment.onReportGenerated();
	}
}
