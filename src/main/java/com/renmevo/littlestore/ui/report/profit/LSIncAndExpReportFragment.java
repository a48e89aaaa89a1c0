package com.renmevo.littlestore.ui.report.profit;

import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.report2.LSReportFragment;

/**
 * Page of the income or fee detail report; the report source comes as its parameter.
 */
public class LSIncAndExpReportFragment extends LSReportFragment
{
	@Override
	public String getNavBarTitle()
	{
		// Any value other than kReportFee, null included, gives the income title.
		return getArguments().getSerializable("data") == LSeReportSource.kReportFee ? "费用明细表" : "收入明细表";
	}
}
