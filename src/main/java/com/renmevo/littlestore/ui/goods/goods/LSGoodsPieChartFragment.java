/*
 * Draws a goods pie chart over startDate to endDate, with the data drawn from the invoicing biz.
 * The popup menu offers stock, purchase and sale make-up, and getShowDataType turns the chosen
 * menu index into the data type passed to the biz.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.piechart.LSPieChartFragment;

import java.util.ArrayList;

public class LSGoodsPieChartFragment extends LSPieChartFragment {
    @Override
    protected ArrayList loadChartData() {
        // showDataType chooses whether stock, purchase or sale make-up is loaded.
        return this.bizApp.getInvoicingBiz().getPieChartItems(this.startDate, this.endDate, this.showDataType);
    }

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList result = new ArrayList();
        // Item ids 0, 1 and 2 are the indexes that getShowDataType switches on.
        result.add(MenuItem2.createItem(0, "存货构成", R.drawable.ic_menu_stock_pie));
        result.add(MenuItem2.createItem(1, "采购构成", R.drawable.ic_menu_purchase_pie));
        result.add(MenuItem2.createItem(2, "销售构成", R.drawable.ic_menu_sale_pie));
        return result;
    }

    protected int getChartType() {
        return 3;
    }

    /**
     * The menu index maps to a data type in the same order as getPopupMenuItems: 1 is purchase, 2 is
     * sale, and 0 or any other index is stock.
     */
    @Override
    protected LSeShowDataType getShowDataType() {
        switch (this.dataTypeIndex) {
            case 1:
                return LSeShowDataType.kPieJXCPurchase;
            case 2:
                return LSeShowDataType.kPieJXCSell;
            default:
                return LSeShowDataType.kPieJXCStore;
        }
    }
}
