/*
 * Lists the orders of the type and their returns in the period with one partner. Each row is
 * titled with the goods names, described by the order key, and valued at the after-discount total,
 * negative for returns. Rows are grouped by month, newest first.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSInvoicingTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 与一个往来单位（0为未指定）的销售或采购单据，按月分组
 */
public class PartyDetailRecordQuery extends GoodsOrderQuery {
    protected final int structureID;

    public PartyDetailRecordQuery(int activityType, int structureID) {
        super(activityType);
        this.structureID = structureID;
    }

    @Override
    public ArrayList query(Date startDate, Date endDate, String keyword) {
        ArrayList records = new ArrayList();
        for (Iterator it = orders(startDate, endDate).iterator(); it.hasNext();) {
            LSInvoicingTrans order = (LSInvoicingTrans) it.next();
            String names = goodsNames(order);
            // Math.max folds zero and negative partner IDs into 0, so a structureID of 0 collects
            // orders with no partner. The keyword is checked only against the order key and the
            // goods names.
            if (Math.max(order.getRelatedUnitsID(), 0) == structureID && matches(keyword, order.getOrderKey(), names)) {
                records.add(orderRecord(order, names, order.getOrderKey(), sign(order) * order.getAfterDiscountAmount()));
            }
        }
        return groupByMonth(records);
    }
}
