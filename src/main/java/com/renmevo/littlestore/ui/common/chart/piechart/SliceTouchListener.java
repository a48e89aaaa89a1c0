/*
 * Keeps the legend list in step with the pie: touching a slice selects its row and shows that
 * slice's details.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.SliceValue;

/**
 * Touching a slice selects its legend row and shows its details.
 */
class SliceTouchListener implements PieChartOnValueSelectListener {

    final LSPieChartFragment fragment;

    SliceTouchListener(LSPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(int arcIndex, SliceValue value) {
        // The arc index is used as the legend row index; the row is selected before the details
        // are shown.
        fragment.setSelectedItem(arcIndex);
        fragment.showItemDetails(arcIndex);
    }

    @Override
    public void onValueDeselected() {
    }
}
