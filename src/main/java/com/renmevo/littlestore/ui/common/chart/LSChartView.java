/*
 * A hellocharts chart view subclass whose constructors only forward to AbstractChartView; it
 * supplies no chart data, returning null from getChartData, and its touch callback does nothing.
 */
package com.renmevo.littlestore.ui.common.chart;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.view.AbstractChartView;

public class LSChartView extends AbstractChartView {

    public LSChartView(Context context) {
        super(context);
    }

    public LSChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public ChartData getChartData() {
        return null;
    }

    @Override
    public void callTouchListener() {

    }

}
