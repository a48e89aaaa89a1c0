package com.renmevo.littlestore.ui.report2;

import android.view.View;

import com.renmevo.littlestore.bean.LSReportRequestItem;

/**
 * Clear button of a queued report: takes the report out of the send box.
 */
class ReportSendClickListener implements View.OnClickListener {
    final ReportSendAdapter adapter;
    final LSReportRequestItem item;

    ReportSendClickListener(ReportSendAdapter adapter, LSReportRequestItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // remove(Object) drops the first entry equal to item from the shared send list. The
        // refresh then redraws it without the row.
        adapter.fragment.bizApp.getReportSendBiz().getRequestItems().remove(item);
        adapter.fragment.refresh();
    }
}
