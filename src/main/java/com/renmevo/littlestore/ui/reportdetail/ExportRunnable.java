package com.renmevo.littlestore.ui.reportdetail;

/**
 * Worker of the export screen: writes the Excel file, then tells the handler.
 */
class ExportRunnable implements Runnable
{
	final LSReportDetailDateEditFragment fragment;
	final ExportHandler handler;

	ExportRunnable(LSReportDetailDateEditFragment fragment, ExportHandler handler)
	{
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// The handler hears only after generateReport returns; an exception from it leaves the
		// message unsent.
		fragment.generateReport();
		handler.sendEmptyMessage(0);
	}
}
