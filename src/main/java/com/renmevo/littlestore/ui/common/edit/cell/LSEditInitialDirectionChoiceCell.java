package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Cell for the direction of a credit account's initial amount, 余额 or 欠款; a tap switches it.
 */
public class LSEditInitialDirectionChoiceCell extends LSEditLoanTypeChoiceCell {

    public LSEditInitialDirectionChoiceCell(Context a_context) {
        super(a_context);
    }

    public LSEditInitialDirectionChoiceCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditInitialDirectionChoiceCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected String getName(boolean isCollection) {
        // True (collection) shows 余额 and false shows 欠款, using the base cell's flag.
        return isCollection ? "余额" : "欠款";
    }
}
