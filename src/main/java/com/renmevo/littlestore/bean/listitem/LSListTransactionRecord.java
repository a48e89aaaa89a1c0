/*
 * The base row for transaction list queries. It holds the activity type, date, total and order key
 * shared by the row kinds that extend it, and each kind adds its own keys.
 */
package com.renmevo.littlestore.bean.listitem;

import com.renmevo.littlestore.bean.LSBaseBean;

import java.util.ArrayList;
import java.util.Date;

/**
 * One row of a transaction list query: the fields the record kinds share.
 */
public class LSListTransactionRecord extends LSBaseBean {
    protected int actType;
    protected Date transDate;
    protected double total;
    /**
     * Starts as null here, unlike LSInvoicingTrans, where the order key starts as an empty string.
     */
    protected String orderKey;
    /**
     * Starts as an empty list rather than null. setGoodsList can replace it with null or with the
     * caller's own list, which is then shared with the caller.
     */
    protected ArrayList goodsList = new ArrayList();

    public int getActType() { return actType; }
    public void setActType(int actType) { this.actType = actType; }
    public Date getTransDate() { return transDate; }
    public void setTransDate(Date transDate) { this.transDate = transDate; }
    public double getTotal() { return total; }
    public void setTotal(double total) { this.total = total; }
    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String orderKey) { this.orderKey = orderKey; }
    public ArrayList getGoodsList() { return goodsList; }
    public void setGoodsList(ArrayList goodsList) { this.goodsList = goodsList; }
}
