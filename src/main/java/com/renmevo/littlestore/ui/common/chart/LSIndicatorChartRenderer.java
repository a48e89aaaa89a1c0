/*
 * A hellocharts renderer subclass with a line or column chart type; every drawing and resize hook
 * is empty and checkTouch always reports no hit.
 */
package com.renmevo.littlestore.ui.common.chart;

import android.graphics.Canvas;

import lecho.lib.hellocharts.renderer.AbstractChartRenderer;

/**
 * 需要提供绘制图表的方法
 */
public class LSIndicatorChartRenderer extends AbstractChartRenderer {

    public enum LSChartType {
        Line,
        Column;
    }

    protected LSIndicatorChartRenderer() {
        // Both base constructor arguments are null, and chartType stays null unless a subclass
        // sets it.
        super(null, null);
    }

    protected LSChartType chartType;

    @Override
    public void onChartSizeChanged() {

    }

    @Override
    public void onChartViewportChanged() {

    }

    @Override
    public void draw(Canvas canvas) {

    }


    @Override
    public void drawUnclipped(Canvas canvas) {

    }

    @Override
    public boolean checkTouch(float touchX, float touchY) {
        if (chartType == LSChartType.Line)
        {
        }
        return false;
    }
}
