package com.renmevo.littlestore.ui.backup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the end of a restore back to the UI thread: 1 done, otherwise the error in obj.
 */
class RestoreTaskCallback extends Handler {
    final LSBackupOperationFragment fragment;

    RestoreTaskCallback(LSBackupOperationFragment fragment) {
        // The main looper puts the fragment callbacks on the UI thread, whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what, such as the 2 of a failed restore, counts as an error.
        if (msg.what == 1) {
            fragment.onRestoreDone();
        } else {
            fragment.onError(msg.obj);
        }
    }
}
