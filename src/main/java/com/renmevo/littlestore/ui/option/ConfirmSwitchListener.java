/*
 * Starts the cost algorithm switch on the fragment when its dialog button is clicked. Which button
 * was pressed is not checked, so any click routed here starts the switch.
 */
package com.renmevo.littlestore.ui.option;

import android.content.DialogInterface;

class ConfirmSwitchListener implements DialogInterface.OnClickListener {
    final LSChangeAlgorithmEditFragment fragment;

    ConfirmSwitchListener(LSChangeAlgorithmEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startAlgorithmSwitch();
    }
}
