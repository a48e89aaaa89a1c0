/*
 * Selects the legend row and its slice when a legend row is tapped.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a legend row selects its slice.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final LSPieChartFragment fragment;

    ItemClickListener(LSPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is also used as the slice index, so legend rows must be in slice order.
        fragment.setSelectedItem(position);
        fragment.selectSlice(position);
    }
}
