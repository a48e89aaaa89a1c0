package com.renmevo.littlestore.ui.share;

/**
 * Hides the share progress on the UI thread; WeChat may return without calling the listener.
 */
class ShareRefreshTask implements Runnable {
    final LSShareListFragment fragment;

    ShareRefreshTask(LSShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Must run on the UI thread; hide keeps the dialog so it can be shown again.
        fragment.progressDialog.hide();
    }
}
