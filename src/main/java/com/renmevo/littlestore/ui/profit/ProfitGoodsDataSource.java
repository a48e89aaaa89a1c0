/*
 * Adapts transaction records for one goods item into profit list orders. queryRecords passes the
 * activity type and goods ID to the transaction biz layer, and toUIOrder builds a tag order from
 * each returned record.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.ui.report.LSBaseListDataSource;

import java.util.ArrayList;
import java.util.Date;

public class ProfitGoodsDataSource extends LSBaseListDataSource {

    // 明细项目ID
    private int tagGoodsID;

    public ProfitGoodsDataSource(int activityType, int tagGoodsID) {
        this.typeId = activityType;
        this.tagGoodsID = tagGoodsID;
    }

    @Override
    public Object toUIOrder(Object r) {
        // Every record is cast to the goods record type, so a record of any other type throws
        // ClassCastException.
        LSListTransactionRecordForGoods t = (LSListTransactionRecordForGoods) r;
        LSUIProfitIncExpTagOrder order = new LSUIProfitIncExpTagOrder();
        order.setID(t.getID());
        order.setActivityID(t.getActType());
        // The record's goods list must hold at least one entry. Only the first entry is used, both
        // for the ID and for the goods object, before refreshGoodsInfo runs.
        order.setGoodsID(((LSGoods)t.getGoodsList().get(0)).getID());
        order.setGoods((LSGoods)t.getGoodsList().get(0));
        order.refreshGoodsInfo();
        order.setTransDate(t.getTransDate());
        order.setAmount(t.getTotal());
        return order;
    }

    @Override
    public ArrayList queryRecords(Date startDate, Date endDate, String searchKey) {
        // Here typeId holds the activity type from the constructor and is passed through as a
        // plain int.
        return bizApp.getTransactionBiz().queryGoodsRecords(startDate, endDate, typeId, tagGoodsID, searchKey);
    }
}
