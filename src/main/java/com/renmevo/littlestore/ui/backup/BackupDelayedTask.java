/*
 * Runnable that, when run, calls requestCloudInfo on the backup operation fragment it was built
 * with.
 */
package com.renmevo.littlestore.ui.backup;

class BackupDelayedTask implements Runnable {
    final LSBackupOperationFragment fragment;

    BackupDelayedTask(LSBackupOperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestCloudInfo();
    }
}
