package com.renmevo.littlestore.ui.report2;

import android.os.AsyncTask;

import com.renmevo.littlestore.ui.common.LSDataHintView;

/**
 * Loads a report tab's data off the main thread, then hands it to the tab's report pages.
 */
class ReportLoadTask extends AsyncTask<String, Void, Void> {
    final LSReportTabFragment fragment;

    ReportLoadTask(LSReportTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.showLoading();
    }

    @Override
    protected Void doInBackground(String... params) {
        // Runs on a worker thread, so refreshDatas must not touch views.
        fragment.refreshDatas();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread: loading is cleared after the background load and before the pages
        // are updated.
        fragment.loading = false;
        fragment.updateReportFragments();
        fragment.showHint(LSDataHintView.LSDatasProcHintType.NoData);
    }
}
