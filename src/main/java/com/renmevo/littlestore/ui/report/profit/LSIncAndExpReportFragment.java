package com.renmevo.littlestore.ui.report.profit;

import com.renmevo.littlestore.ui.report2.LSReportFragment;

/**
 * Page of the income or fee detail report.
 */
public class LSIncAndExpReportFragment extends LSReportFragment
{
}
