/*
 * Shows the Y value of a touched line point as a hint on the owning fragment.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

/**
 * Touching a point shows its value.
 */
class ValueTouchListener implements LineChartOnValueSelectListener {

    final LSTestLineChartFragment fragment;

    ValueTouchListener(LSTestLineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        // getY() is the value as drawn; lineIndex and pointIndex play no part.
        fragment.showHint(String.valueOf(value.getY()));
    }

    @Override
    public void onValueDeselected() {
    }
}
