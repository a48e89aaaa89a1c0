/*
 * Shows either the income or the fee detail report over the begin and end dates, chosen by
 * reportSource; the title follows the same choice, and the single tab's fragment receives that
 * source.
 */
package com.renmevo.littlestore.ui.report.profit;

import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.util.ArrayList;

public class LSIncAndExpReportTabFragment extends LSReportTabFragment
{
	@Override
	protected ArrayList queryData()
	{
		ArrayList records = null;
		switch (reportSource)
		{
			case kReportIncome:
				records = bizApp.getReportService().getIncomeReport(beginDate, endDate);
				break;
			case kReportFee:
				records = bizApp.getReportService().getFeeReport(beginDate, endDate);
				break;
		}
		return records;
	}

	@Override
	public String getNavBarTitle()
	{
		String ret = null;
		switch (reportSource)
		{
			// Any source other than kReportFee, income included, gets the income title.
			default:
				ret = "收入明细表";
				break;
			case kReportFee:
				ret = "费用明细表";
				break;
		}
		return ret;
	}

	@Override
	public ArrayList createTabs()
	{
		ArrayList data = new ArrayList();
		FragmentTab tab = new FragmentTab();
		tab.setFragment(new LSIncAndExpReportFragment());
		tab.getFragment().setParams(reportSource);
		tab.setTitle(tab.getFragment().getNavBarTitle());
		data.add(tab);
		
		return data;
	}
}
