package com.renmevo.littlestore.ui.report2;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created it; any message it receives tells the send screen that the
 * Excel file has been generated.
 */
class ReportGenerateTask extends Handler {
    final LSReportSendFragment fragment;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so that thread
     * must have one.
     */
    ReportGenerateTask(LSReportSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.onReportGenerated();
    }
}
