package com.renmevo.littlestore.ui.common.chart;

import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Host of a single line chart opened from a chart list.
 */
public class LSLineChartActivity extends LSUIActivity
{
}
