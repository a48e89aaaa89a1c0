/*
 * Profit pie chart: the popup menu chooses income, fee or goods sales composition, and the chosen
 * index maps to a show-data type used to load the slices for the date range.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.piechart.LSPieChartFragment;

import java.util.ArrayList;

public class LSProfitPieChartFragment extends LSPieChartFragment {

    @Override
    protected ArrayList loadChartData() {
        return bizApp.getProfitBiz().getPieChartData(startDate, endDate, showDataType);
    }


    @Override
    protected LSeShowDataType getShowDataType() {
        // 1 maps to fees and 2 to goods sales; 0 and any other index show income, matching the
        // menu item IDs below.
        switch (dataTypeIndex) {
            case 1:
                return LSeShowDataType.kPieFee;

            case 2:
                return LSeShowDataType.kPieSell;

            default:
                return LSeShowDataType.kPieIncome;
        }
    }

    @Override
    protected int getLegendCount() {
        // The base chart is told to use 8 legend entries.
        return 8;
    }

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList list = new ArrayList();
        list.add(MenuItem2.createItem(0, "收入构成", R.drawable.ls_popup_profit_menu_inc_exp_icon));
        list.add(MenuItem2.createItem(1, "费用构成", R.drawable.ls_popup_profit_menu_inc_exp_icon1));
        list.add(MenuItem2.createItem(2, "商品销售收入构成", R.drawable.ls_ui_popup_menu_icon_sell_income));
        return list;
    }
}
