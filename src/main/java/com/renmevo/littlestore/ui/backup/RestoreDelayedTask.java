/*
 * Runnable that, when run, asks the held backup fragment to start a cloud restore and does nothing
 * else.
 */
package com.renmevo.littlestore.ui.backup;

class RestoreDelayedTask implements Runnable {
    final LSBackupOperationFragment fragment;

    RestoreDelayedTask(LSBackupOperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestCloudRestore();
    }
}
