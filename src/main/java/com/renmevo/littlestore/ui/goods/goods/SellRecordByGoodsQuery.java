/*
 * Totals the orders of the type and their returns in the period per goods. Each order's allocated
 * line amounts and quantities are added to one record per goods ID, with returns subtracted.
 * records holds the record for each goods ID, and counts holds that goods' running quantity. The
 * records come back as one group sorted by amount, largest first.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.biz.activity.InvoicingActivity;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 按货品汇总的销售或采购：每个货品的数量和分摊到的金额
 */
public class SellRecordByGoodsQuery extends GoodsOrderQuery {

    public SellRecordByGoodsQuery(int activityType) {
        super(activityType);
    }

    @Override
    public ArrayList query(Date startDate, Date endDate, String keyword) {
        HashMap records = new HashMap();
        HashMap counts = new HashMap();
        for (Iterator it = orders(startDate, endDate).iterator(); it.hasNext();) {
            LSInvoicingTrans order = (LSInvoicingTrans) it.next();
            // amounts[i] is line i's share of the order, so the loop needs one entry per line.
            double[] amounts = InvoicingActivity.allocate(order);
            for (int i = 0; i < amounts.length; i++) {
                LSInvoicingStock line = (LSInvoicingStock) order.getOrderList().get(i);
                LSGoods goods = goods(line.getGoodsID());
                // The keyword filters lines by goods name and version only; order key and partner
                // are not checked here.
                if (!matches(keyword, goods.getName(), goods.getVersion())) {
                    continue;
                }
                Integer key = Integer.valueOf(line.getGoodsID());
                LSUITransListRecord record = (LSUITransListRecord) records.get(key);
                // The first line of a goods creates its record and a zero count; later lines, in
                // this order or others, add to them.
                if (record == null) {
                    record = new LSUITransListRecord();
                    record.setID(line.getGoodsID());
                    record.setActivityID(activityType);
                    record.setTitle(goods.getName());
                    records.put(key, record);
                    counts.put(key, Double.valueOf(0));
                }
                // For example, a sale share of 100 and then a return share of 30 for the same
                // goods give 70.
                record.setAmount(record.getAmount() + sign(order) * amounts[i]);
                // Quantities net out the same way: 5 sold and 2 returned give 3.
                double count = ((Double) counts.get(key)).doubleValue() + sign(order) * line.getQuantity();
                counts.put(key, Double.valueOf(count));
                // The content is rebuilt after every line, so the last write shows the final
                // count. The version prefix is left out when the version is null or empty.
                String version = goods.getVersion() != null && goods.getVersion().length() > 0 ? goods.getVersion() + " / " : "";
                record.setContent(version + "数量 " + AppUtils.formatCount(count) + goods.getUnit());
            }
        }
        // Goods whose lines all failed the keyword have no record and do not appear.
        return sortedGroup(records);
    }
}
