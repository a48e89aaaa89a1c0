/*
 * Lists every order of the type, together with its returns, in the period. Each row is titled with
 * the goods names and described as "order key / partner". The keyword may match the order key, any
 * goods name or the partner. Amounts are the after-discount total, negative for returns, and rows
 * are grouped by month, newest first.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSInvoicingTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 期间内全部销售或采购单据，按月分组
 */
public class AllGoodsRecordQuery extends GoodsOrderQuery {

    public AllGoodsRecordQuery(int activityType) {
        super(activityType);
    }

    @Override
    public ArrayList query(Date startDate, Date endDate, String keyword) {
        ArrayList records = new ArrayList();
        for (Iterator it = orders(startDate, endDate).iterator(); it.hasNext();) {
            LSInvoicingTrans order = (LSInvoicingTrans) it.next();
            String names = goodsNames(order);
            String partner = partnerName(order.getRelatedUnitsID());
            if (matches(keyword, order.getOrderKey(), names, partner)) {
                // For example, a return of 80 after discount shows as -80.
                records.add(orderRecord(order, names, order.getOrderKey() + " / " + partner, sign(order) * order.getAfterDiscountAmount()));
            }
        }
        return groupByMonth(records);
    }
}
