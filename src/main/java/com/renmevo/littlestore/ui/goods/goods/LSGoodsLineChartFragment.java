package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

/**
 * Goods trend chart with a single menu item.
 */
public class LSGoodsLineChartFragment extends LSLineChartFragment {

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList items = new ArrayList();

        items.add(PopupMenuItem.createItem(0, "存货、采购、销售变化", 2130837818));

        return items;
    }

    @Override
    protected ArrayList loadChartData() {
        // A year title format asks the business layer for yearly rather than finer points.
        return bizApp.getInvoicingStockBiz().getTrendChartData(startDate, endDate,
                getDateBarTitleFmt() == LSeDateBarTitleFmt.kDateBarTitleYear);
    }

    @Override
    public String getNavBarTitle() {
        return "存货、采购、销售变化";
    }
}
