package com.renmevo.littlestore.ui.goods.takestock;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForTakeStock;
import com.renmevo.littlestore.ui.report.LSBaseListDataSource;

import java.util.ArrayList;
import java.util.Date;

/**
 * Turns take-stock transaction records into UI order objects for the list data source.
 */
public class TakeStockOrderConverter extends LSBaseListDataSource {

    @Override
    public Object toUIOrder(Object obj) {
        LSUITakeStockOrder lsuitakestockorder = new LSUITakeStockOrder();
        // Input must be a take-stock transaction record; any other type fails the cast.
        LSListTransactionRecordForTakeStock lslisttransactionrecordfortakestock = (LSListTransactionRecordForTakeStock)obj;
        lsuitakestockorder.setID(lslisttransactionrecordfortakestock.getID());
        lsuitakestockorder.setOrderKey(lslisttransactionrecordfortakestock.getOrderKey());
        lsuitakestockorder.setTransDate(lslisttransactionrecordfortakestock.getTransDate());
        // The record's activity type is stored as the order's activity ID.
        lsuitakestockorder.setActivityID(lslisttransactionrecordfortakestock.getActType());
        lsuitakestockorder.setGoodsList(lslisttransactionrecordfortakestock.getGoodsList());
        lsuitakestockorder.setStorageID(lslisttransactionrecordfortakestock.getStorageID());
        // The record total becomes the order amount.
        lsuitakestockorder.setAmount(lslisttransactionrecordfortakestock.getTotal());
        return lsuitakestockorder;
    }

    @Override
    public ArrayList queryRecords(Date date, Date date1, String s) {
        // Loads take-stock records between the two dates, passing the string argument through
        // unchanged.
        return bizApp.getTransactionBiz().getTakeStockRecords(date, date1, s);
    }
}
