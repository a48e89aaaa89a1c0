/*
 * Shows the stored-value member report, switching between a summary of all stored-value members
 * and a detail report for one chosen member. Tapping the filter button opens the member picker
 * with the current member passed in. The picked LSStructure comes back through onActivityResult.
 * applyResult stores it, relabels the button and picks the report source from its ID, and refresh
 * is then called. createTabs builds a single tab whose fragment gets the same reportSource.
 */
package com.renmevo.littlestore.ui.report.member;

import android.content.Intent;
import android.widget.Button;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.member.LSMemberChoiceListFragment;
import com.renmevo.littlestore.ui.report2.LSReportTabFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LSMemberStoredValueReportTabFragment extends LSReportTabFragment
{
	@Override
	protected boolean hasDateBar()
	{
		return true;
	}

	@Override
	protected ArrayList queryData()
	{
		ArrayList records = null;
		switch (reportSource)
		{
			case kReportStoredValueMember:
				// The summary query takes only the dates; only the details source filters by the
				// chosen structure's ID.
				records = bizApp.getReportService().getStoredValueMemberReport(beginDate, endDate);
				break;
			case kReportStoredValueMemberDetails:
				// structure must be set here; applyResult selects this source only when structure
				// has a positive ID.
				records = bizApp.getReportService().getStoredValueMemberDetailReport(beginDate, endDate, structure.getID());
				break;
		}
		return records;
	}

	@Override
	protected int getStructureId()
	{
		return 0;
	}

	@Override
	public String getNavBarTitle()
	{
		return "客户储值统计表";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// 这里处理从会员选择界面返回的情况
		if (intent != null && intent.getExtras() != null)
		{
			Serializable data = intent.getExtras().getSerializable("result_data");
			// Anything other than an LSStructure under result_data is ignored, and no refresh
			// happens.
			if (data != null && (data instanceof LSStructure))
			{
				applyResult(data);

				refresh();
			}
		}
	}
	
	@Override
	protected boolean isCompactMode()
	{
		return true;
	}
	
	@Override
	public ArrayList createTabs()
	{
		ArrayList data = new ArrayList();
		FragmentTab tab = new FragmentTab();
		tab.setFragment(new LSMemberStoredValueReportFragment());
		tab.getFragment().setParams(reportSource);
		tab.setTitle(tab.getFragment().getNavBarTitle());
		data.add(tab);
		
		return data;
	}

	@Override
	protected void addHeaderView(Object headerData)
	{
		LSStructure s = (LSStructure) headerData;
		// A non-positive ID shows the all-members label; otherwise the name is read from
		// structure, which applyResult assigns before calling this.
		filterButton.setText(s.getID() > 0 ? structure.getName() : "储值会员:所有");
	}

	@Override
	protected void applyResult(Object headerData)
	{
		structure = (LSStructure) headerData;
		addHeaderView(headerData);

		// Example: picking a member with ID 5 switches to the details source, and picking one with
		// ID 0 returns to the summary; any other source is left unchanged.
		switch (reportSource)
		{
			case kReportStoredValueMember:
			case kReportStoredValueMemberDetails:
				if (structure.getID() > 0)
				{
					reportSource = LSeReportSource.kReportStoredValueMemberDetails;
				} else
				{
					reportSource = LSeReportSource.kReportStoredValueMember;
				}
				break;
		}
	}

	@Override
	protected void onFilterClick(Button button)
	{
		// 打开会员选择界面，并选中当前的会员，
		// 选择结果在onActivityResult中应用到此界面。
		LSMemberChoiceListFragment f = new LSMemberChoiceListFragment();
		HashMap map = new HashMap();
		map.put("isShowAllMemberItem", true);
		map.put("member", structure);
		f.setParams(map);
		startActivityWithFragment(f);
	}

	@Override
	protected Object createHeader()
	{
		return structure;
	}
}
