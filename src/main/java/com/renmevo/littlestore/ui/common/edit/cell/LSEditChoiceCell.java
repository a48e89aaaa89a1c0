/*
 * The base class for cells whose value is picked on another screen. onClick focuses the cell,
 * takes the fragment and request code from the subclass, and has the host start it in
 * LSUIOptionActivity. The result Intent goes to handleResult, which reads the "result_data" extra,
 * passes it to setPickedValue and notifies cellListener. Subclasses override getStartFragment,
 * getStartFragmentRequestCode and setPickedValue. The defaults here are null, 0 and a no-op.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.io.Serializable;

public class LSEditChoiceCell extends LSEditTitleCell {

    public LSEditChoiceCell(Context context) {
        super(context);
    }

    public LSEditChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty: these cells have no inline input to show or hide.
     */
    @Override
    public void setInputShown(boolean show) {

    }

    @Override
    protected void initView() {
        super.initView();
        setEnabled(true);
        setOnFocusChangeListener(this);

        arrowView.setVisibility(VISIBLE);
    }

    public void handleResult(Intent data) {
        // A null Intent leaves the value unchanged and does not notify the listener.
        if (data != null) {
            Serializable value = data.getSerializableExtra("result_data");
            setPickedValue(value);

            if (cellListener != null) {
                cellListener.onCellChanged(this);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The arrow shows only while the cell is enabled.
        arrowView.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void beginEdit() {
        super.beginEdit();

        // Nothing is edited in place, so editing ends as soon as it begins.
        endEdit();
    }

    protected void setPickedValue(Object value) {

    }

    @Override
    public void onClick(View v) {
        focusCell();

        LSFragment startFragment = getStartFragment();
        int requestCode = getStartFragmentRequestCode();
        host.startActivityWithFragment(startFragment, requestCode, LSUIOptionActivity.class);
    }

    protected LSFragment getStartFragment() {
        return null;
    }

    public int getStartFragmentRequestCode() {
        return 0;
    }
}
