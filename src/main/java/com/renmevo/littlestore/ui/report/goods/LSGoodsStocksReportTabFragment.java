package com.renmevo.littlestore.ui.report.goods;

import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.util.ArrayList;

/**
 * Single-tab report of each goods' stock and its cost at the end of the period.
 */
public class LSGoodsStocksReportTabFragment extends LSReportTabFragment
{
	@Override
	protected ArrayList queryData()
	{
		// The report service builds every row. This tab only picks the report and passes both
		// dates.
		return bizApp.getReportService().getGoodsStockReport(beginDate, endDate);
	}

	@Override
	public String getNavBarTitle()
	{
		return "商品库存统计表";
	}
}
