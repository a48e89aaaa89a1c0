/*
 * Runs on a Timer's background thread and posts the refresh task to the activity's UI thread,
 * where it hides the share progress dialog.
 */
package com.renmevo.littlestore.ui.share;

import java.util.TimerTask;

class DelayedShareTask extends TimerTask {
    final LSShareListFragment fragment;
    final ShareRefreshTask refreshTask;

    DelayedShareTask(LSShareListFragment fragment, ShareRefreshTask refreshTask) {
        this.fragment = fragment;
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        fragment.activity.runOnUiThread(refreshTask);
    }
}
