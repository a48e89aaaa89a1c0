package com.renmevo.littlestore.ui.report.goods;

import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.util.ArrayList;

/**
 * Single-tab report of the sales to each customer in the period.
 */
public class LSGoodsSalesByUserReportTabFragment extends LSReportTabFragment
{
	@Override
	protected ArrayList queryData()
	{
		// The report service builds every row. This tab only picks the report and passes the
		// period.
		return bizApp.getReportService().getCustomerSalesReport(beginDate, endDate);
	}

	@Override
	public String getNavBarTitle()
	{
		return "客户销售统计表";
	}
}
