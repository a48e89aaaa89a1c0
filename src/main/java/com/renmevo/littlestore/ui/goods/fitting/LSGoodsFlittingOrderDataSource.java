/*
 * Supplies flitting orders to the list. `queryRecords` fetches records within a date range and
 * matching a key from the flitting biz, and `toUIOrder` converts each
 * `LSListTransactionRecordForFlitting` into the `LSUIGoodsFlittingOrder` that the adapter renders.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFlitting;
import com.renmevo.littlestore.ui.report.LSBaseListDataSource;

import java.util.ArrayList;
import java.util.Date;

/**
 * 调拨dataSource
 *
 */
public class LSGoodsFlittingOrderDataSource extends LSBaseListDataSource {
    @Override
    public ArrayList queryRecords(Date fromDate, Date toDate, String key) {
        return bizApp.getFlittingBiz().queryRecords(fromDate, toDate, key);
    }

    @Override
    public Object toUIOrder(Object object) {
        LSUIGoodsFlittingOrder uiOrder = new LSUIGoodsFlittingOrder();

        LSListTransactionRecordForFlitting order = (LSListTransactionRecordForFlitting) object;
        uiOrder.setID(order.getID());
        uiOrder.setOrderKey(order.getOrderKey());
        uiOrder.setTransDate(order.getTransDate());
        // The activity ID is filled from the record's act type.
        uiOrder.setActivityID(order.getActType());
        uiOrder.setGoodsList(order.getGoodsList());
        uiOrder.setOutStorageDict(order.getOutStorageDict());
        uiOrder.setInStorageID(order.getInStorageID());

        return uiOrder;
    }

    protected String formatDate(Object object) {
        // A null date gives an empty string; any other value is cast to `Date` and formatted as
        // year-month-day.
        if (object != null) {
            return AppUtils.formatDate("yyyy-MM-dd", (Date) object);
        }
        return "";
    }
}
