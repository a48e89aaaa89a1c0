/*
 * Switch cell that adds no behaviour of its own: all three constructors pass straight to
 * LSEditSwitchCell, so its layout and handling come entirely from that class.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Switch cell for a storage's "default storage" flag.
 */
public class LSEditStorageSwitchCell extends LSEditSwitchCell {
    public LSEditStorageSwitchCell(Context a_context) {
        super(a_context);
    }

    public LSEditStorageSwitchCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditStorageSwitchCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }
}
