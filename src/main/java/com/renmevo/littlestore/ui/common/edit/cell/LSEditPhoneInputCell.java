/*
 * Phone-number text cell: initView switches the inherited edit text to the phone keyboard, and
 * getStr removes every non-digit from the typed text while isVerification is true, so callers read
 * a digits-only string by default.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Text input cell for a phone number; with verification on, only digits are kept.
 */
public class LSEditPhoneInputCell extends LSEditTextInputCell {
    protected boolean isVerification = true;

    public LSEditPhoneInputCell(Context a_context) {
        super(a_context);
    }

    public LSEditPhoneInputCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditPhoneInputCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected void initView() {
        super.initView();
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setIsVerification(boolean verification) {
        isVerification = verification;
    }

    @Override
    public String getStr() {
        String str = super.getStr();
        // Example: "138-0000 1234" comes back as "13800001234"; with verification off the text is
        // returned exactly as typed.
        return isVerification ? str.replaceAll("[^0-9]", "") : str;
    }
}
