/*
 * Line chart of how the stock, purchases and sales of goods change over the selected date range.
 * loadChartData asks the invoicing stock biz for trend data between startDate and endDate, passing
 * true when the date bar uses the year format. The popup menu offers a single item for this chart.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSGoodsLineChartFragment extends LSLineChartFragment {

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList items = new ArrayList();

        items.add(MenuItem2.createItem(0, "存货、采购、销售变化", R.drawable.ic_menu_goods_line));

        return items;
    }

    @Override
    protected ArrayList loadChartData() {
        return bizApp.getInvoicingStockBiz().getTrendChartData(startDate, endDate,
                getDateBarTitleFmt() == LSeDateBarTitleFmt.kDateBarTitleYear);
    }

    @Override
    public String getNavBarTitle() {
        return "存货、采购、销售变化";
    }
}
