/*
 * Dialog click listener that hands the dialog to the fragment's onDialogConfirm with the fixed
 * code 4112, whichever button was tapped.
 */
package com.renmevo.littlestore.ui.backup;

import android.content.DialogInterface;

class StartBackupListener implements DialogInterface.OnClickListener {
    final LSBackupOperationFragment fragment;

    StartBackupListener(LSBackupOperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDialogConfirm(dialog, 4112);
    }
}
