/*
 * A title cell with an extra sub-value line under the value, using the cell_choice_with_sub
 * layout. The sub value comes from the cellSubValue attribute or from setSubValue. It is enabled
 * and colored together with the main value.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

public class LSEditSubTitleCell extends LSEditTitleCell {
    protected TextView tvSubValue;

    public LSEditSubTitleCell(Context a_context) {
        super(a_context);
    }

    public LSEditSubTitleCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditSubTitleCell(Context a_context, AttributeSet a_attrs,
                              int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected void readAttributes(TypedArray a) {
        super.readAttributes(a);
        // Reads from the LSEditInputCell styleable, the set that
        // LSEditTitleCell.getAttributesResId returns.
        String subValue = a.getString(R.styleable.LSEditInputCell_cellSubValue);
        setSubValue(subValue);
    }

    @Override
    protected void findViews() {
        super.findViews();
        tvValue = (TextView) valueView;
        tvSubValue = (TextView) findViewById(R.id.TvSubValue);
    }

    public TextView getTvSubValue() {
        return tvSubValue;
    }

    @Override
    protected int getViewResId() {
        return R.layout.cell_choice_with_sub;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // LSEditTitleCell.initView calls setEnabled(false), which reaches this override, so
        // findViews must have set tvSubValue by then.
        tvSubValue.setEnabled(enabled);
        tvSubValue
                .setTextColor(AppUtils.getColor(enabled ? R.color.tv_value_enabled
                        : R.color.tv_value_disabled));
    }

    protected void setSubValue(String aStr) {
        // Text set before the view has been found is dropped.
        if (tvSubValue != null) {
            tvSubValue.setText(aStr);
        }
    }

    public void setValues(Object a_value) {
    }
}
