package com.renmevo.littlestore.ui.report.debitandcredit;

import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.util.ArrayList;

/**
 * Single-tab report of each business partner's receivable or payable at the end of the period.
 */
public class LSARAndAPReportTabFragment extends LSReportTabFragment
{
	@Override
	protected ArrayList queryData()
	{
		// The report service builds every row. This tab only picks the report and passes both
		// period dates.
		return bizApp.getReportService().getDebitCreditReport(beginDate, endDate);
	}

	@Override
	public String getNavBarTitle()
	{
		return "应收应付统计表";
	}
}
