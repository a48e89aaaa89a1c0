package com.renmevo.littlestore.ui.report.profit;

import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.util.ArrayList;

/**
 * Single-tab report of the profit and loss of the period: sales, income, fees, other profit or loss and the net profit.
 */
public class LSProfitAndLossReportTabFragment extends LSReportTabFragment
{
	@Override
	protected ArrayList queryData()
	{
		// The report service builds every row. This tab only picks the profit report and passes
		// the period.
		return bizApp.getReportService().getProfitReport(beginDate, endDate);
	}

	@Override
	public String getNavBarTitle()
	{
		return "损益表";
	}
}
