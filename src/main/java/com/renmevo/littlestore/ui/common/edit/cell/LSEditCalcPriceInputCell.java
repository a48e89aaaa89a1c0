/*
 * A price input cell whose value view is an SFCalcEditText from its own layout. The calculator
 * field has touch disabled, and its input type is TYPE_NULL instead of the decimal type. Gaining
 * focus selects all of its text. Losing focus first lets the calculator field handle the change,
 * then reads the price and sets it again.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.common.ui.keyboard.SFCalcEditText;
import com.renmevo.littlestore.R;

public class LSEditCalcPriceInputCell extends LSEditPriceInputCell {
    protected SFCalcEditText calcInput;

    public LSEditCalcPriceInputCell(Context context) {
        super(context);
    }

    public LSEditCalcPriceInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditCalcPriceInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getViewResId() {
        return R.layout.cell_calc_price_input;
    }

    @Override
    protected void findViews() {
        super.findViews();

        // Must run after super.findViews has set valueView. The layout's value view has to be an
        // SFCalcEditText, or this cast throws ClassCastException.
        calcInput = (SFCalcEditText) valueView;
    }

    @Override
    protected void initView() {
        super.initView();

        calcInput.setTouchEnabled(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setSelected(hasFocus);

        if (hasFocus) {
            calcInput.selectAll();
        } else {
            // The calculator field is told about the focus loss before the price is read back, so
            // getPrice runs after its handling.
            calcInput.onFocusChange(hasFocus);

            setPrice(getPrice());
        }
    }

    @Override
    protected void setDecimalInputType() {
        // Overrides the decimal input type with TYPE_NULL on the calculator field.
        calcInput.setInputType(InputType.TYPE_NULL);
    }
}
