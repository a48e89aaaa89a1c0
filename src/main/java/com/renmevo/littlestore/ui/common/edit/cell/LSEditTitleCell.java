/*
 * A read-only value cell that shows a text value from the cellValue attribute or from setValue,
 * and is disabled as soon as initView runs. Enabling or disabling it also switches the value text
 * between the enabled and disabled colors.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

public class LSEditTitleCell extends LSEditTableViewCell {
    protected TextView tvValue;

    public LSEditTitleCell(Context a_context) {
        super(a_context);
    }

    public LSEditTitleCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditTitleCell(Context a_context, AttributeSet a_attrs,
                           int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected void readAttributes(TypedArray a) {
        super.readAttributes(a);
        String value = a.getString(R.styleable.LSEditInputCell_cellValue);
        setValue(value);
    }

    @Override
    protected void initView() {
        super.initView();
        // Every title cell starts disabled, so its value shows in the disabled color until
        // setEnabled(true) is called.
        this.setEnabled(false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The value view in the layout must be a TextView, since it is cast here.
        tvValue = (TextView) valueView;
    }

    @Override
    protected int[] getAttributesResId() {
        return R.styleable.LSEditInputCell;
    }

    public TextView getTvValue() {
        return tvValue;
    }

    @Override
    protected int getTvValueResId() {
        return R.id.TvValue;
    }

    @Override
    protected int getViewResId() {
        return R.layout.cell_value_view;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tvValue.setEnabled(enabled);
        tvValue.setTextColor(AppUtils.getColor(enabled ? R.color.tv_value_enabled : R.color.tv_value_disabled));
    }

    protected void setValue(String aStr) {
        // Text set before findViews has found the view is dropped.
        if (tvValue != null) {
            tvValue.setText(aStr);
        }
    }
}
