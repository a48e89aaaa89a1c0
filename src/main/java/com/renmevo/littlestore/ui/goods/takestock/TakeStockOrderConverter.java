/*
 * Supplies take-stock records to a list: queryRecords fetches them through the transaction biz,
 * and toUIOrder maps each LSListTransactionRecordForTakeStock into an LSUITakeStockOrder.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForTakeStock;
import com.renmevo.littlestore.ui.report.LSBaseListDataSource;

import java.util.ArrayList;
import java.util.Date;

public class TakeStockOrderConverter extends LSBaseListDataSource {

    @Override
    public Object toUIOrder(Object obj) {
        LSUITakeStockOrder order = new LSUITakeStockOrder();
        LSListTransactionRecordForTakeStock record = (LSListTransactionRecordForTakeStock)obj;
        order.setID(record.getID());
        order.setOrderKey(record.getOrderKey());
        order.setTransDate(record.getTransDate());
        // The record's act type is stored as the order's activity ID, and its total becomes the
        // order amount.
        order.setActivityID(record.getActType());
        order.setGoodsList(record.getGoodsList());
        order.setStorageID(record.getStorageID());
        order.setAmount(record.getTotal());
        return order;
    }

    @Override
    public ArrayList queryRecords(Date startDate, Date endDate, String searchKey) {
        // Loads take-stock records between the two dates, passing the search key through
        // unchanged.
        return bizApp.getTransactionBiz().getTakeStockRecords(startDate, endDate, searchKey);
    }
}
