package com.renmevo.littlestore.ui.report.member;

import com.renmevo.littlestore.ui.report2.LSReportFragment;

/**
 * Page of the customer stored-value report, for all members or one.
 */
public class LSMemberStoredValueReportFragment extends LSReportFragment
{
	@Override
	public String getNavBarTitle()
	{
		// The title is fixed. It stays the same whether all members or one are shown.
		return "客户储值统计表";
	}
}
