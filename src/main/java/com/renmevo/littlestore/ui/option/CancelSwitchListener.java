/*
 * Closes the dialog it is attached to when clicked, without starting the cost algorithm switch.
 */
package com.renmevo.littlestore.ui.option;

import android.content.DialogInterface;

class CancelSwitchListener implements DialogInterface.OnClickListener {
    final LSChangeAlgorithmEditFragment fragment;

    CancelSwitchListener(LSChangeAlgorithmEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
