/*
 * Groups the orders of a date range by related unit, counting each unit's orders and summing their
 * signed discounted amounts, then returns the records sorted through sortedGroup. Each order's
 * unit name is tested against the keyword before grouping, so counts and sums cover only the
 * matching units.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 按往来单位汇总的销售或采购：每个往来单位的单数和金额
 */
public class SellRecordByPartyQuery extends GoodsOrderQuery {

    public SellRecordByPartyQuery(int activityType) {
        super(activityType);
    }

    @Override
    public ArrayList query(Date startDate, Date endDate, String keyword) {
        HashMap records = new HashMap();
        HashMap counts = new HashMap();
        for (Iterator it = orders(startDate, endDate).iterator(); it.hasNext();) {
            LSInvoicingTrans order = (LSInvoicingTrans) it.next();
            // IDs of zero or below all map to key 0, so orders without a related unit share one
            // group; for example, IDs -1 and 0 both give key 0.
            Integer key = Integer.valueOf(order.getRelatedUnitsID() > 0 ? order.getRelatedUnitsID() : 0);
            String name = partnerName(key.intValue());
            if (!matches(keyword, name)) {
                continue;
            }
            LSUITransListRecord record = (LSUITransListRecord) records.get(key);
            // The first order of a unit creates its record and sets its count to 0, so the
            // increment below makes that first order count 1.
            if (record == null) {
                record = new LSUITransListRecord();
                record.setID(key.intValue());
                record.setActivityID(activityType);
                record.setTitle(name);
                records.put(key, record);
                counts.put(key, Integer.valueOf(0));
            }
            int count = ((Integer) counts.get(key)).intValue() + 1;
            counts.put(key, Integer.valueOf(count));
            // Amounts add up with the factor from sign(order). For example, 100 from one order and
            // then 30 with factor -1 leaves 70.
            record.setAmount(record.getAmount() + sign(order) * order.getAfterDiscountAmount());
            // The content is rewritten on every order, so it ends with the unit's final count.
            record.setContent(count + "笔");
        }
        return sortedGroup(records);
    }
}
