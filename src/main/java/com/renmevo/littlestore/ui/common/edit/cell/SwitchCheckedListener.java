/*
 * Forwards a switch toggle to its LSEditSwitchCell, storing the new state and then notifying the
 * cell's listener.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.widget.CompoundButton;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LSEditSwitchCell cell;

    SwitchCheckedListener(LSEditSwitchCell a_cell) {
        cell = a_cell;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is stored first, so the listener reads the new isDefault.
        cell.setIsDefault(isChecked);
        cell.notifyListener();
    }
}
