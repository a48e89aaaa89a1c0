package com.renmevo.littlestore.ui.common.chart;

/**
 * Chart kinds the indicator renderer branches on.
 */
public enum LSIndicatorChartRenderer$LSChartType {
    Line,
    Column;
}
