/*
 * Takes the date chosen in the bar's date picker and writes it into the LSDateSwitchBar's pending
 * range, either as the begin or end date, or in day mode as a single day applied at once. It then
 * rebuilds the open dialog's list so its rows show the new dates.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.moneywise.common.utils.DateHelper;
import com.moneywise.common.utils.DateParts;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.datepicker.OnDatePickedListener;

import java.util.Date;

class DatePickerListener implements OnDatePickedListener {

    final AdapterView adapterView;
    final LSDateSwitchBar bar;

    DatePickerListener(LSDateSwitchBar bar, AdapterView adapterView) {
        this.bar = bar;
        this.adapterView = adapterView;
    }

    @Override
    public void onDatePicked(DatePicker datePicker, Date date, String s) {
        // showDatePicker sets display type 0 only for the begin row outside day mode; day mode and
        // the end row use 1.
        if (bar.datePickerFragment.getDisplayType() == 0) {
            bar.pendingBeginDate = date;
        } else {
            DateParts parts = DateHelper.split(date);
            // Day mode has no confirm step: the picked day becomes both ends of the range and is
            // applied immediately.
            if (bar.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay) {
                bar.currentDate = date;

                bar.pendingBeginDate = DateHelper.makeDate(parts.getYear(), parts.getMonth(), parts.getDay());
                bar.pendingEndDate = DateHelper.makeDate(parts.getYear(), parts.getMonth(), parts.getDay());

                bar.updateFields(date);
                bar.applyPendingRange();
            } else {
                bar.pendingEndDate = date;
            }
        }

        // This is null when the picker was opened from the popup menu rather than from a dialog
        // row.
        if (this.adapterView != null) {
            ListView lv = (ListView) this.adapterView;
            lv.setAdapter(bar.createDialogAdapter());
        }
    }
}
