/*
 * Callback through which an edit cell reports that its value changed.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

public interface CellChangeListener {
    public void onCellChanged(LSEditTableViewCell cell);
}
