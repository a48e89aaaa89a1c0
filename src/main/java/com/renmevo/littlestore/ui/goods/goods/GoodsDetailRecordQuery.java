/*
 * Lists, for one goods, each order of the type or its returns in the period that contains that
 * goods. Each matching order line becomes one row, titled with the partner and described as "order
 * key / quantity unit × price". The amount is the share the allocation gives that line, negated
 * for returns. Rows are grouped by month, newest first.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.biz.activity.InvoicingActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 一个货品的销售或采购明细：每张单据中这个货品的数量、单价和分摊到的金额，按月分组
 */
public class GoodsDetailRecordQuery extends GoodsOrderQuery {
    protected final int goodsID;

    public GoodsDetailRecordQuery(int activityType, int goodsID) {
        super(activityType);
        this.goodsID = goodsID;
    }

    @Override
    public ArrayList query(Date startDate, Date endDate, String keyword) {
        ArrayList records = new ArrayList();
        // Looked up once per query and reused for every order.
        LSGoods goods = goods(goodsID);
        for (Iterator it = orders(startDate, endDate).iterator(); it.hasNext();) {
            LSInvoicingTrans order = (LSInvoicingTrans) it.next();
            String partner = partnerName(order.getRelatedUnitsID());
            // The keyword is checked once per order, against its key, its partner and this goods'
            // name and version. A match on the goods therefore keeps every order.
            if (!matches(keyword, order.getOrderKey(), partner, goods.getName(), goods.getVersion())) {
                continue;
            }
            // amounts[i] belongs to order line i; the loop needs the allocation to return one
            // entry per line.
            double[] amounts = InvoicingActivity.allocate(order);
            for (int i = 0; i < amounts.length; i++) {
                LSInvoicingStock line = (LSInvoicingStock) order.getOrderList().get(i);
                // A goods on several lines of one order gives several rows, for example two lines
                // of goods 5 give two rows, each with its own share.
                if (line.getGoodsID() == goodsID) {
                    records.add(orderRecord(order, partner, order.getOrderKey() + " / " + AppUtils.formatCount(line.getQuantity())
                            + goods.getUnit() + " × " + AppUtils.formatPrice(line.getPrice()), sign(order) * amounts[i]));
                }
            }
        }
        return groupByMonth(records);
    }
}
