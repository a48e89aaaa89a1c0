package com.renmevo.littlestore.ui.structure;

/**
 * Saves the selected contacts off the UI thread, then runs the callback on the UI thread.
 */
class SaveStructuresRunnable implements Runnable {
    final LSContactImportStructureListFragment fragment;
    final String[] saveResult;
    final SaveResultCallback callback;

    SaveStructuresRunnable(LSContactImportStructureListFragment fragment, String[] saveResult, SaveResultCallback callback) {
        this.fragment = fragment;
        this.saveResult = saveResult;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The result is written before the callback is posted, so the UI-thread callback always
        // reads this run's result.
        saveResult[0] = fragment.saveAllStructures();
        fragment.activity.runOnUiThread(callback);
    }
}
