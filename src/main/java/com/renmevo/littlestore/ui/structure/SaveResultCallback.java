/*
 * Runs on the UI thread after SaveStructuresRunnable has stored the result of saveAllStructures in
 * the shared one-element array; a non-blank string there is shown as the error.
 */
package com.renmevo.littlestore.ui.structure;

import android.app.Activity;
import android.content.Intent;

/**
 * After the contacts are saved: shows the error and stays, or reports success and closes.
 */
class SaveResultCallback implements Runnable {
    final LSContactImportStructureListFragment fragment;
    final String[] saveResult;

    SaveResultCallback(LSContactImportStructureListFragment fragment, String[] saveResult) {
        this.fragment = fragment;
        this.saveResult = saveResult;
    }

    @Override
    public void run() {
        fragment.progressDialog.hide();
        // A null, empty or whitespace-only result counts as success; the error path keeps the
        // screen open.
        if (saveResult[0] != null && saveResult[0].trim().length() > 0) {
            fragment.showHint(saveResult[0]);
        } else {
            fragment.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result_data", true));
            fragment.finish();
        }
    }
}
