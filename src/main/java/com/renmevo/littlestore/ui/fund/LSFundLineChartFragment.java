/*
 * Sets up the shared line/column chart screen to plot the change in total funds over the selected
 * range. It uses month bars, a single popup menu item, a fixed zoom level, and chart data from the
 * transfer business object.
 */
package com.renmevo.littlestore.ui.fund;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;

import java.util.ArrayList;

public class LSFundLineChartFragment extends LSLineColumnChartFragment {

	@Override
	protected int getChartType(int line) {
		// Every line gets chart type 2, whatever index is passed.
		return 2;
	}
	
	@Override
	protected LSeDateBarTitleFmt getDateBarTitleFmt() {
		return LSeDateBarTitleFmt.kDateBarTitleMonth;
	}
	
	protected ArrayList getPopupMenuItems() {
		ArrayList result = new ArrayList();
		result.add(MenuItem2.createItem(0, "总资金变化", R.drawable.ic_menu_fund_line));
		
		return result;
	}
	
	@Override
	public String getNavBarTitle() {
		return "总资金变化";
	}
	
	@Override
	protected void initControls() {
		super.initControls();
		
		this.chartView.setZoomEnabled(false);
		// Zoom gestures are off, so the level set here is the one the chart keeps.
		this.chartView.setZoomLevel(2, 1, 3);
	}
	
	@Override
	protected ArrayList loadChartData() {
		// The data spans startDate to endDate, which the base chart fragment holds.
		return bizApp.getTransferBiz().getFundChartData(startDate, endDate);
	}
}
