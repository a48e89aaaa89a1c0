package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Cell for the type of a debt adjustment, 借入 (collection = payable) or 借出; a tap switches it.
 */
public class LSEditAdjustLoanTypeChoiceCell extends LSEditLoanTypeChoiceCell {

    public LSEditAdjustLoanTypeChoiceCell(Context a_context) {
        super(a_context);
    }

    public LSEditAdjustLoanTypeChoiceCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditAdjustLoanTypeChoiceCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected String getName(boolean isCollection) {
        // Only the labels differ; the flag is the base cell's collection, so true shows 借入.
        return isCollection ? "借入" : "借出";
    }

    /**
     * Returns the same value as isCollection().
     */
    public boolean getCollection() {
        return collection;
    }
}
