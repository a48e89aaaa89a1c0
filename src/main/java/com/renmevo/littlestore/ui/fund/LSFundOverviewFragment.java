/*
 * Drives the funds tab of the overview. It supplies stat items from the transfer business object,
 * one icon, the background colour and the title, and opens a chart screen when an icon button is
 * tapped. Gestures go to an LSFundOverviewAdapter built around this fragment.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.chart.LSBaseLineChartActivity;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSUIChartActivity;
import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;

import java.util.ArrayList;

public class LSFundOverviewFragment extends LSOverviewFragment {
	@Override
	public int getTabIndex() {
		return 1;
	}

	@Override
	protected void onItemClicked(View view) {
		LSFundLineChartFragment fragment = null;
		
		// Only the first icon button maps to a chart here.
		switch (view.getId()) {
		case R.id.lView_icon_button1:
			fragment = new LSFundLineChartFragment();
			break;

		default:
			break;
		}
		
		// LSFundLineChartFragment extends LSLineColumnChartFragment, so the chart created above
		// opens in LSBaseLineChartActivity, animating in from bottom to top.
		if (fragment instanceof LSLineColumnChartFragment) {
			startActivityWithFragment(fragment, LSBaseLineChartActivity.class, 
					LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP);
		}
		else {
			startActivityWithFragment(fragment, LSUIChartActivity.class, 
					LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP);
		}
	}
	
	@Override
	protected int[] getTabTypes() {
		return new int[] { 3 };
	}
	
	protected ArrayList getStatItems() {
		// The overview's figures come from the transfer business object on each call.
		return bizApp.getTransferBiz().getFundOverviewItems();
	}
	
	@Override
	protected GestureHandler createGestureHandler() {
		return new LSFundOverviewAdapter(this);
	}
	
	protected ArrayList getIconResIds() {
		ArrayList result = new ArrayList();
		result.add(R.drawable.ic_overview_line);
		
		return result;
	}
	
	@Override
	protected int getBackgroundColorResId() {
		return R.color.bg_fund_overview;
	}

	@Override
	public String getNavBarTitle() {
		return "资金";
	}
}
