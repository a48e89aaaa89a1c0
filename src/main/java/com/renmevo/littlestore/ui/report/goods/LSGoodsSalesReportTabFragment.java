package com.renmevo.littlestore.ui.report.goods;

import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.util.ArrayList;

/**
 * Single-tab report of each goods' sales, cost and gross profit in the period.
 */
public class LSGoodsSalesReportTabFragment extends LSReportTabFragment
{
	@Override
	protected ArrayList queryData()
	{
		// The report service builds every row. This tab only picks the report and passes the
		// period.
		return bizApp.getReportService().getGoodsSalesReport(beginDate, endDate);
	}

	@Override
	public String getNavBarTitle()
	{
		return "商品销售明细表";
	}
}
