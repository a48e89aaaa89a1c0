/*
 * A text input cell that reads and writes its EditText as a plain string.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

public class LSEditTextInputCell extends LSEditInputCell {
    public LSEditTextInputCell(Context a_context) {
        super(a_context);
    }

    public LSEditTextInputCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditTextInputCell(Context a_context, AttributeSet a_attrs,
                               int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Returns the current text; an empty field gives an empty string.
     */
    public String getStr() {
        return editText.getText().toString();
    }

    public void setStr(String aStr) {
        editText.setText(aStr);
        // Places the cursor after the last character, so typing continues at the end of the set
        // text.
        editText.setSelection(editText.length());
    }
}
