/*
 * Profit line chart whose popup menu chooses among three series; the chosen item's index becomes
 * dataTypeIndex, is mapped to a show-data type, and chart data is loaded from the profit business
 * layer for the date range.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSProfitLineChartFragment extends LSLineChartFragment {

    @Override
    protected LSeShowDataType getShowDataType() {
        // Cases follow the popup item IDs below: 1 sales and gross, 2 net profit, and 0 or any
        // other index income and fees.
        switch (dataTypeIndex) {
            case 1:
                return LSeShowDataType.kChangeSellAndGross;

            case 2:
                return LSeShowDataType.kChangeSellProfit;

            default:
                return LSeShowDataType.kChangeIncomeAndFee;
        }
    }

    @Override
    protected ArrayList loadChartData() {
        // Passes true only when the date bar title format is yearly.
        return bizApp.getProfitBiz().getLineChartData(startDate, endDate, getDateBarTitleFmt() == LSeDateBarTitleFmt.kDateBarTitleYear, showDataType);
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.ls_icon_blue_indicator;
    }

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList list = new ArrayList();
        list.add(MenuItem2.createItem(0, "收入和费用变化", R.drawable.ls_ui_popup_menu_icon_inc_exp));
        list.add(MenuItem2.createItem(1, "商品销售收入与毛利变化", R.drawable.ls_ui_popup_menu_icon_sell_income));
        list.add(MenuItem2.createItem(2, "净利变化", R.drawable.ls_ui_popup_menu_icon_profit));
        return list;
    }
}
