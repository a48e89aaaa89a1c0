package com.renmevo.littlestore.ui.report.fixedassets;

import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.util.ArrayList;

/**
 * Single-tab balance sheet at the end of the period: assets, liabilities and owners' equity.
 */
public class LSLiabilitiesReportTabFragment extends LSReportTabFragment
{
	@Override
	protected ArrayList queryData()
	{
		// The report service builds every row. This tab only picks the balance sheet and passes
		// both dates.
		return bizApp.getReportService().getBalanceSheetReport(beginDate, endDate);
	}

	@Override
	public String getNavBarTitle()
	{
		return "资产负债表";
	}
}
