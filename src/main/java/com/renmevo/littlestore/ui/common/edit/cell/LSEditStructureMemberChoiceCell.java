/*
 * Structure choice cell that opens a member-picking tab fragment seeded with the current
 * structure, and, when made clearable, answers a long press by clearing the value and reporting
 * the change to its listener.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.structure.LSStructureMemberChoiceListTabFragment;

/**
 * Cell for choosing a partner or a stored-value member in the two-tab picker; when clearable, a
 * long press clears the choice.
 */
public class LSEditStructureMemberChoiceCell extends LSEditStructureChoiceCell implements View.OnLongClickListener {
    public LSEditStructureMemberChoiceCell(Context a_context) {
        super(a_context);
    }

    public LSEditStructureMemberChoiceCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditStructureMemberChoiceCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected LSFragment getStartFragment() {
        LSStructureMemberChoiceListTabFragment fragment = new LSStructureMemberChoiceListTabFragment();
        // The picker receives the cell's current structure, which is null after a long-press
        // clear.
        fragment.setParams(this.structure);
        return fragment;
    }

    public void setSelectable(boolean selectable) {
        setEnabled(selectable);
    }

    public void setClearable(boolean clearable) {
        // This cell is its own long-press listener; passing null removes it, so a long press stops
        // clearing.
        setOnLongClickListener(clearable ? this : null);
    }

    @Override
    public boolean onLongClick(View v) {
        setStructure(null);
        if (cellListener != null) {
            // The listener is told of the clear the same way it is told of a pick.
            cellListener.onCellChanged(this);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
