package com.renmevo.littlestore.ui.report2;

/**
 * Worker of the send screen: generates the Excel file, then reports back through the task.
 */
class ReportGenerateRunnable implements Runnable {
    final LSReportSendFragment fragment;
    final ReportGenerateTask task;

    ReportGenerateRunnable(LSReportSendFragment fragment, ReportGenerateTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        // The message goes out only after generateReport returns; if it throws, no message is
        // sent.
        fragment.generateReport();
        task.sendEmptyMessage(0);
    }
}
