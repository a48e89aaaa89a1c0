/*
 * Lists the two export options and opens the export screen for the one tapped. loadRecords builds
 * fixed records with IDs 1 and 2. onItemClick maps ID 1 to a full export and ID 2 to a member-mode
 * export, and each opens in LSUIOptionActivity.
 */
package com.renmevo.littlestore.ui.reportdetail;

import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.option.OptionListAdapter;

import java.util.ArrayList;

public class LSReportDetailListFragment extends LSListFragment
{

	@Override
	public String getNavBarTitle()
	{

		return "数据记录导出";
	}

	@Override
	protected int getNavBarTitleButtonIconResId()
	{

		return R.drawable.discovery_titlebar;
	}

	@Override
	protected ItemListAdapter createAdapter()
	{

		return new OptionListAdapter(activity, records);
	}

	@Override
	protected ArrayList loadRecords()
	{
		ArrayList data = new ArrayList();

		LSUIListRecord record = new LSUIListRecord();
		record.setID(1);
		record.setTitle("导出全部数据");
		data.add(record);

		LSUIListRecord record2 = new LSUIListRecord();
		record2.setID(2);
		record2.setTitle("导出客户交易明细");
		data.add(record2);

		return data;
	}

	@Override
	public void onFragmentResume()
	{
		// Reloads when the pro version switch count has changed since the last refresh, or when
		// hasRefreshData asks for it, and then clears that flag.
		if (proVersionSwitchCount != proVerification.getProVersionSwitchCount() || hasRefreshData)
		{
			proVersionSwitchCount = proVerification.getProVersionSwitchCount();
			refresh();
			hasRefreshData = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);

		LSUIListRecord record = (LSUIListRecord) listAdapter.getItem(position);

		LSReportDetailDateEditFragment fragment = null;
		// These IDs must match those set in loadRecords; an unknown ID opens nothing.
		switch (record.getID())
		{
			case 1:
				fragment = new LSReportDetailDateEditFragment();
				break;
			case 2:
				fragment = new LSReportDetailDateEditFragment();
				// setMemberMode must come before the fragment starts, since configureCell and
				// getNavBarTitle read memberMode.
				fragment.setMemberMode(true);
				break;
			default:
				super.onItemClick(parent, view, position, id);
				break;
		}

		if (fragment != null)
		{
			startActivityWithFragment(fragment, 0, LSUIOptionActivity.class);
		}
	}
}
