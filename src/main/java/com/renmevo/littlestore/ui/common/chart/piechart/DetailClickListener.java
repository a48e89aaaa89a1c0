/*
 * Toggles the legend list of the pie chart fragment when the details button is clicked.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.view.View;

import com.renmevo.littlestore.R;

/**
 * The details button shows or hides the legend list.
 */
class DetailClickListener implements View.OnClickListener {

    final LSPieChartFragment fragment;

    DetailClickListener(LSPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The list is found in the fragment's current view on each click.
        View list = fragment.getView().findViewById(R.id.list);
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
