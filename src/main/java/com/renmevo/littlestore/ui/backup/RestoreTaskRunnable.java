package com.renmevo.littlestore.ui.backup;

import com.renmevo.common.backup.CloudBackupManager;

/**
 * Fetches the backup with the given key into the database and reopens it, then reports to the
 * callback.
 */
class RestoreTaskRunnable implements Runnable {
    final LSBackupOperationFragment fragment;
    final Object userKey;
    final RestoreTaskCallback callback;

    RestoreTaskRunnable(LSBackupOperationFragment fragment, Object userKey, RestoreTaskCallback callback) {
        this.fragment = fragment;
        this.userKey = userKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A userKey that is not a String throws ClassCastException here, which is caught and
            // reported like any failed restore.
            CloudBackupManager.getInstance().restore(fragment.getContext(), (String) userKey);
            callback.sendEmptyMessage(1);
        } catch (Exception e) {
            // getMessage may be null, so onError can receive a null obj.
            callback.obtainMessage(2, e.getMessage()).sendToTarget();
        }
    }
}
