/*
 * Holds a two-way direction flag and labels it through getName, which subclasses override with
 * their own pair of words. setCollection stores the flag and redraws the label, and onClick flips
 * it and notifies the cell listener.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Cell for the direction of an opening amount, 应收 (collection) or 应付; a tap switches it.
 */
public class LSEditLoanTypeChoiceCell extends LSEditChoiceCell {
    /**
     * Defaults to collection, but the label stays unset until setCollection is called.
     */
    protected boolean collection = true;

    public LSEditLoanTypeChoiceCell(Context a_context) {
        super(a_context);
    }

    public LSEditLoanTypeChoiceCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditLoanTypeChoiceCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    /**
     * The only place the labels come from, so subclasses change wording by overriding it.
     */
    protected String getName(boolean isCollection) {
        return isCollection ? "应收" : "应付";
    }

    public boolean isCollection() {
        return collection;
    }

    /**
     * isCollection must not be null, since it is unboxed.
     */
    public void setCollection(Boolean isCollection) {
        collection = isCollection.booleanValue();
        tvValue.setText(getName(collection));
    }

    @Override
    public void onClick(View v) {
        // The cell takes focus before the flip, and the listener runs after the label is updated,
        // so it sees the new value.
        focusCell();
        setCollection(Boolean.valueOf(!collection));
        if (cellListener != null) {
            cellListener.onCellChanged(this);
        }
    }
}
