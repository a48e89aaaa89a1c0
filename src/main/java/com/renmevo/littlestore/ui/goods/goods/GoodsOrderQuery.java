/*
 * Shared base for the sell and purchase record queries. Subclasses call orders() for the period's
 * orders of the type plus their returns in date order, and filter them with matches(). They build
 * rows with orderRecord() and sign(), then group the rows with groupByMonth() or sortedGroup().
 * goodsMap is passed to every goods lookup and lives as long as the query object.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.InvoicingBiz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 进销记录查询的基类：期间内一种单据（销售或采购）和它的退货单，结果为分组的列表记录
 */
public abstract class GoodsOrderQuery {
    /**
     * Index of the main order type; sign() compares each order's activity ID with it.
     */
    protected final int activityType;
    /**
     * Fetched once, when the query object is created.
     */
    protected final InvoicingBiz biz = AppState.getInstance().getInvoicingBiz();
    private final HashMap goodsMap = new HashMap();

    public GoodsOrderQuery(int activityType) {
        this.activityType = activityType;
    }

    /**
     * 期间内按关键字（货品名称、型号、单号、往来单位）查到的记录
     */
    public abstract ArrayList query(Date startDate, Date endDate, String keyword);

    /**
     * 销售的退货单为销售退货，采购的为采购退货
     */
    static int returnType(int activityType) {
        // Any type other than sell maps to the purchase return: the sell index gives the
        // sell-return index, and the purchase index gives the purchase-return index.
        return (activityType == LSeActivityType.eActXiaoShou.getIndex() ? LSeActivityType.eActXiaoShouTuiHuo : LSeActivityType.eActCaiGouTuiHuo).getIndex();
    }

    /**
     * 期间内一种单据减去它的退货单的金额合计：goodsID大于0时为这个货品分摊到的金额
     */
    static double netGoodsTotal(Date startDate, Date endDate, int activityType, int goodsID) {
        InvoicingBiz biz = AppState.getInstance().getInvoicingBiz();
        // Main total minus return total over the same period and goods, each with an empty
        // keyword; for example, 500 sold and 80 returned give 420.
        return biz.getGoodsTotal(startDate, endDate, activityType, goodsID, "") - biz.getGoodsTotal(startDate, endDate, returnType(activityType), goodsID, "");
    }

    /**
     * 期间内的单据和退货单，按日期排
     */
    protected ArrayList orders(Date startDate, Date endDate) {
        ArrayList orders = biz.getOrders(startDate, endDate, activityType);
        // Returns are appended to the list of main orders, so the list from getOrders is modified
        // and returned.
        orders.addAll(biz.getOrders(startDate, endDate, returnType(activityType)));
        // The sort is by date ascending, which groupByMonth later reverses into newest first.
        // Collections.sort is stable, so on the same date main orders stay ahead of returns.
        Collections.sort(orders, new Comparator() {
            public int compare(Object a, Object b) {
                return ((LSInvoicingTrans) a).getTransDate().compareTo(((LSInvoicingTrans) b).getTransDate());
            }
        });
        return orders;
    }

    /**
     * 退货单的数量和金额记为负数
     */
    protected double sign(LSInvoicingTrans order) {
        // Any order not of the main type counts as a return; for example, a return order of 200
        // becomes -200.
        return order.getActivityID() == activityType ? 1 : -1;
    }

    protected LSGoods goods(int goodsID) {
        return biz.getGoods(goodsMap, goodsID);
    }

    protected String partnerName(int structureID) {
        // Zero or negative IDs skip the lookup and get the no-partner label, as does a lookup that
        // gives null.
        LSStructure structure = structureID > 0 ? AppState.getInstance().getStructureBiz().getById(structureID) : null;
        return structure != null ? structure.getName() : "未指定往来单位";
    }

    /**
     * 单据各行货品的名称，如“苹果、香蕉”
     */
    protected String goodsNames(LSInvoicingTrans order) {
        StringBuffer names = new StringBuffer();
        for (Iterator it = order.getOrderList().iterator(); it.hasNext();) {
            // The separator goes only between names, so an order with no lines gives an empty
            // string.
            names.append(names.length() > 0 ? "、" : "").append(goods(((LSInvoicingStock) it.next()).getGoodsID()).getName());
        }
        return names.toString();
    }

    protected static boolean matches(String keyword, String... texts) {
        // A null or empty keyword matches everything.
        if (keyword == null || keyword.length() == 0) {
            return true;
        }
        for (int i = 0; i < texts.length; i++) {
            // Case-insensitive substring test over the texts, skipping nulls; for example, keyword
            // "ab" matches "XAbc".
            if (texts[i] != null && texts[i].toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    protected LSUITransListRecord orderRecord(LSInvoicingTrans order, String title, String content, double amount) {
        LSUITransListRecord record = new LSUITransListRecord();
        record.setID(order.getID());
        record.setActivityID(order.getActivityID());
        record.setTransDate(order.getTransDate());
        // The day of the month comes from the default calendar and time zone.
        Calendar cd = Calendar.getInstance();
        cd.setTime(order.getTransDate());
        record.setDay(cd.get(Calendar.DAY_OF_MONTH));
        record.setTitle(title);
        record.setContent(content);
        record.setAmount(amount);
        return record;
    }

    /**
     * 记录按月分组，新的在前
     */
    protected static ArrayList groupByMonth(ArrayList records) {
        // Reverses the caller's list in place: input in ascending date order becomes newest first,
        // and the caller's list keeps that order.
        Collections.reverse(records);
        ArrayList groups = new ArrayList();
        LSUITransComplexItem group = null;
        for (Iterator it = records.iterator(); it.hasNext();) {
            LSUITransListRecord record = (LSUITransListRecord) it.next();
            String title = AppUtils.formatDate("yyyy年M月", record.getTransDate());
            // A new group opens whenever the month title changes, so the input must be in date
            // order, or the same month would appear in more than one group.
            if (group == null || !title.equals(group.getTitle())) {
                group = new LSUITransComplexItem();
                group.setTitle(title);
                groups.add(group);
            }
            // For example, after reversal two records of one month followed by one of the month
            // before give two groups: the later month with two rows, then the earlier one.
            group.getElements().add(record);
        }
        return groups;
    }

    /**
     * 汇总记录按金额从大到小排为一组
     */
    protected static ArrayList sortedGroup(HashMap records) {
        LSUITransComplexItem group = new LSUITransComplexItem();
        // A single group with an empty title holds every summary record.
        group.setTitle("");
        group.getElements().addAll(records.values());
        Collections.sort(group.getElements(), new Comparator() {
            public int compare(Object a, Object b) {
                // Comparing b against a puts larger amounts first; for example, 300, -50 and 120
                // become 300, 120, -50.
                return Double.compare(((LSUITransListRecord) b).getAmount(), ((LSUITransListRecord) a).getAmount());
            }
        });
        ArrayList groups = new ArrayList();
        groups.add(group);
        return groups;
    }
}
