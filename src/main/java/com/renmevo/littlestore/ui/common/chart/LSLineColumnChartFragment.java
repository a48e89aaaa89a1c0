package com.renmevo.littlestore.ui.common.chart;

import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

/**
 * Line chart of an overview, shown in LSBaseLineChartActivity.
 */
public class LSLineColumnChartFragment extends LSLineChartFragment {
}
