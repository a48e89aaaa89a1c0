/*
 * A number input cell for an amortization amount that trims what is typed to a whole number of at
 * most 10 digits. It reports itself as a pro cell. beginEdit ends editing at once unless
 * ProVerificationManager says the user is verified.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;

public class LSEditAmortizationInputCell
        extends LSEditNumberInputCell {

    public LSEditAmortizationInputCell(Context context) {
        super(context);
    }

    public LSEditAmortizationInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditAmortizationInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = s.toString();
        // Commas are left out of the digit count. For example, "1,234,567,890" counts as 10 digits
        // and is kept, while an 11th digit is trimmed.
        int digits = number.replaceAll(",", "").length();
        if (number.indexOf(".") < 0) {
            if (digits > 10) {
                // With no decimal point, the last character is removed, which keeps the whole
                // part to 10 digits whatever commas the text holds.
                s.delete(number.length() - 1, number.length());
            }
        } else {
            // With no commas, digits equals the text length and the point lies before the end, so
            // decimal is at least 0 and the last character is removed. Typing "12." leaves "12".
            int decimal = digits - number.indexOf(".") - 1;
            if (decimal >= 0) {
                s.delete(digits - 1, digits);
            }
        }
        // The superclass runs after the trimming, so it sees the shortened text.
        super.afterTextChanged(s);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_amortization;
    }

    @Override
    public void initView() {
        super.initView();
        updateInputState();
    }

    @Override
    protected void showInputViews() {
        setIconResId(getDefaultIconResId());
        valueView.setVisibility(VISIBLE);
        unitView.setVisibility(VISIBLE);
        // INVISIBLE hides the arrow but keeps its layout space, so the value and unit views do not
        // shift.
        arrowView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean getIsProCell() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void beginEdit() {
        super.beginEdit();
        if (!ProVerificationManager.getInstance().isVerified()) {
            endEdit();
        }
    }
}
