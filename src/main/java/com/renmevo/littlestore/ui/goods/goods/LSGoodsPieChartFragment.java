package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.piechart.LSPieChartFragment;

import java.util.ArrayList;

public class LSGoodsPieChartFragment extends LSPieChartFragment {
    @Override
    protected ArrayList loadChartData() {
        return this.bizApp.getInvoicingBiz().getPieChartItems(this.startDate, this.endDate, this.dateUnit);
    }

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList result = new ArrayList();
        result.add(PopupMenuItem.createItem(0, "存货构成", 2130837810));
        result.add(PopupMenuItem.createItem(1, "采购构成", 2130837812));
        result.add(PopupMenuItem.createItem(2, "销售构成", 2130837811));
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
