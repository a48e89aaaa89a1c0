package com.renmevo.littlestore.ui.common.chart;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Host of the chart screens opened from the overviews, which come in from the bottom and leave
 * downwards.
 */
public class LSUIChartActivity extends LSUIActivity
{
    @Override
    public void applyTransition()
    {
        // Enter animation 0 leaves the screen beneath still while this one slides down, reversing
        // the bottom-to-top opening.
        overridePendingTransition(0, R.anim.push_down_out);
    }
}
