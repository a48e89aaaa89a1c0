package com.renmevo.littlestore.ui.common.chart;

/**
 * Host of the line and column charts opened from the overviews.
 */
public class LSBaseLineChartActivity extends LSUIChartActivity
{
}
