/*
 * Adapts transaction records filtered by category for a profit list. queryRecords asks the
 * transaction biz layer for rows in a date range, filtered by category sub-type, category ID and
 * search key. toUIOrder then turns each row into a UI order. Category records become category
 * orders that carry the category ID, and fixed-asset records become fixed-asset orders that carry
 * the assets ID.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForCategory;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFixed;
import com.renmevo.littlestore.ui.report.LSBaseListDataSource;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;
import java.util.Date;

public class ProfitCategoryDataSource extends LSBaseListDataSource {

    // 类别ID
    private int categoryID;

    /**
     * categorySonType is stored as typeId and later resolved through LSeCategorySonType.find, so it
     * must be an index that enum recognises.
     */
    public ProfitCategoryDataSource(int categorySonType, int categoryID) {
        this.typeId = categorySonType;
        this.categoryID = categoryID;
    }

    @Override
    public Object toUIOrder(Object r) {
        // Any record that is neither a category nor a fixed-asset record leaves order null, and
        // null is returned.
        LSUITransListRecord order = null;
        if (r instanceof LSListTransactionRecordForCategory) {
            order = new LSUIProfitIncExpCategoryOrder();
            LSListTransactionRecordForCategory t = (LSListTransactionRecordForCategory) r;
            order.setID(t.getID());
            ((LSUIProfitIncExpCategoryOrder) order).setCategoryID(t.getCategoryID());
            order.setActivityID(t.getActType());
            order.setTransDate(t.getTransDate());
            order.setAmount(t.getTotal());
        } else if (r instanceof LSListTransactionRecordForFixed) {
            order = new LSUIProfitIncExpFixedAssetsOrder();
            LSListTransactionRecordForFixed t = (LSListTransactionRecordForFixed) r;
            order.setID(t.getID());
            ((LSUIProfitIncExpFixedAssetsOrder) order).setAssetsID(t.getAssetsID());
            order.setTransDate(t.getTransDate());
            order.setActivityID(t.getActType());
            order.setAmount(t.getTotal());
        }

        return order;
    }

    @Override
    public ArrayList queryRecords(Date startDate, Date endDate, String searchKey) {
        // Query and filtering are delegated to the transaction biz layer; categoryID and searchKey
        // pass through unchanged.
        return bizApp.getTransactionBiz().queryCategoryRecords(startDate, endDate, LSeCategorySonType.find(typeId), categoryID, searchKey);
    }
}
