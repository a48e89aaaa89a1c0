package com.renmevo.littlestore.ui.report2;

import android.widget.ImageButton;

import com.renmevo.littlestore.ui.common.list.ListItemHolder;

/**
 * Views of a queued report row, with its clear button.
 */
class ReportSendViewHolder extends ListItemHolder {
    final ReportSendAdapter adapter;
    /**
     * Not final: it is assigned after construction and is null until then.
     */
    ImageButton clearButton;

    ReportSendViewHolder(ReportSendAdapter adapter) {
        this.adapter = adapter;
    }
}
