/*
 * Part-choice cell variant that keeps the inherited picking and editing flow but supplies its own
 * edit type, row adapter and request code.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

/**
 * Cell listing the product of a combine or split order, picked and edited like a part.
 */
public class LSEditProductChoiceCell extends LSEditPartChoiceCell {

    public LSEditProductChoiceCell(Context context) {
        super(context);
    }

    public LSEditProductChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditProductChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LSeActivityType getEditType() {
        // Reports no activity type (eActNone) to the inherited part-choice logic.
        return LSeActivityType.eActNone;
    }

    @Override
    protected ItemListAdapter getAdapter() {
        // Rows come from ProductChoiceAdapter over the inherited goodsParts list, with this cell
        // passed in as its first argument.
        return new ProductChoiceAdapter(this, context, goodsParts);
    }

    @Override
    public int getStartFragmentRequestCode() {
        // Fixed request code this cell reports for the screen it starts.
        return 4104;
    }
}
