/*
 * Draws a line chart of stock, purchase and sales changes between beginDate and endDate, with a
 * single menu item bearing the same title.
 */
package com.renmevo.littlestore.ui.goods;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeReportExportTitleFmt;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSGoodsLineChartFragment extends LSLineChartFragment {

    @Override
    protected ArrayList buildMenuItems() {
        ArrayList   items;

        items = new ArrayList();
        items.add(MenuItem2.create(0, "存货、采购、销售变化", R.drawable.icon_pie_chart_profit_down));

        return items;
    }

    @Override
    protected ArrayList loadChartData() {
        ArrayList   datas;
        boolean     isYearChart;

        // A year title format asks the stock service for yearly points; any other format passes
        // false.
        isYearChart = (getTitleFormat() == LSeReportExportTitleFmt.kReportTitleYear ? true : false);
        datas = bizApp.getStockService().getStockChangeData(beginDate, endDate, isYearChart);

        return datas;
    }

    @Override
    public String getNavBarTitle() {
        return "存货、采购、销售变化";
    }
}
