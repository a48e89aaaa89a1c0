/*
 * A choice cell for a date that uses a date picker dialog instead of another screen. setDate
 * stores the date and formats it into the value text according to dfType. It also builds a new
 * LSDatePickerFragment with this cell as listener. onClick shows that fragment, and onDatePicked
 * stores the picked date, ends editing and notifies cellListener. setDate must have run before the
 * first tap, since the picker is only created there.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.datepicker.LSDatePickerFragment;
import com.renmevo.littlestore.ui.common.datepicker.OnDatePickedListener;

import java.util.Date;

public class LSEditDateChoiceCell
        extends LSEditChoiceCell
        implements OnDatePickedListener {

    protected Date date;
    protected int dfType; // default is format(yyyy年MM月dd日).
    /**
     * Read only when setDate builds the picker, so setDfSelectLimit has to come before setDate to
     * take effect.
     */
    protected boolean dfSelectLimit;
    protected LSDatePickerFragment datePickerFragment;

    public LSEditDateChoiceCell(Context context) {
        super(context);
    }

    public LSEditDateChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditDateChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void readAttributes(TypedArray attrs) {
        super.readAttributes(attrs);

        // Taken from the dfType XML attribute, with 0 when it is absent.
        this.dfType = attrs.getInteger(R.styleable.LSEditInputCell_dfType, 0);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_date;
    }

    @Override
    public void onDatePicked(DatePicker dp, Date date, String dateStr) {
        setDate(date);

        endEdit();

        if (cellListener != null) {
            cellListener.onCellChanged(this);
        }
    }

    @Override
    public void setInputShown(boolean show) {

    }

    @Override
    public void onClick(View v) {
        focusCell();

        // datePickerFragment is null until setDate has run, so a tap before then throws
        // NullPointerException.
        datePickerFragment.show(fragmentManager, "datePicker");
    }

    @Override
    protected void initView() {
        super.initView();

        // Hides the arrow that the superclass made visible, since the date opens a dialog and not
        // another screen.
        arrowView.setVisibility(GONE);
    }

    @Override
    public void beginEdit() {
        super.beginEdit();
    }

    /**
     * Changes only the format and picker mode built by the next setDate call.
     */
    public void setDfType(int type) {
        this.dfType = type;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        // A null date is replaced with the current date, so the cell always holds a date after
        // this call.
        if (date == null) {
            date = new Date();
        }
        super.setData(date);

        this.date = date;

        // dfType 0 and 1 both give year, month and day. dfType 2 gives year and month only. Any
        // other value falls back to the full pattern.
        String pattern = "yyyy年MM月dd日";
        if (dfType == 1) {
            pattern = "yyyy年MM月dd日";
        } else if (dfType == 2) {
            pattern = "yyyy年MM月";
        }
        String dateStr = AppUtils.formatDate(pattern, date);
        tvValue.setText(dateStr);

        // A new picker is built on every call so that it carries the latest date, mode and limit.
        datePickerFragment = new LSDatePickerFragment();
        datePickerFragment.listener = this;
        // Month-only display (dfType 2) uses picker mode 2, and every other type uses mode 0.
        datePickerFragment.setPickerMode(dfType == 2 ? 2 : 0);
        datePickerFragment.setMaxDateLimited(dfSelectLimit);
        datePickerFragment.setDate(date);
    }

    public void setDfSelectLimit(boolean dfSelectLimit) {
        this.dfSelectLimit = dfSelectLimit;
    }
}
