/*
 * Dialog button listener that dismisses its dialog and does nothing else; it is built with the
 * backup operation fragment.
 */
package com.renmevo.littlestore.ui.backup;

import android.content.DialogInterface;

class CancelBackupListener implements DialogInterface.OnClickListener {
    final LSBackupOperationFragment fragment;

    CancelBackupListener(LSBackupOperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
