/*
 * Holds one stock line of a goods document as plain fields with getters and setters and no logic
 * of its own. Every value, including the totals, is set by the caller. Numbers default to 0 and
 * the date to null until they are set.
 */
package com.renmevo.littlestore.bean;

import java.util.Date;

/**
 * One stock row of a goods document: goods, storage, quantity and price of the line, the change
 * of the stock count and of the stock costs it makes.
 */
public class LSInvoicingStock extends LSBaseBean {
    /**
     * The key that ties this row to its document; it stays 0 until set.
     */
    protected int transID;
    protected int goodsID;
    protected int storageID;
    /**
     * Null until set. The setter stores the caller's Date object and the getter returns that same
     * object, so changing the Date afterwards also changes this row.
     */
    protected Date stockDate;
    protected double quantity;
    protected double price;
    protected double oldPrice;
    /**
     * Stored as given; nothing in this class combines it with price or quantity.
     */
    protected double discount;
    protected double stockCount;
    protected double cost;
    protected double costs;

    public int getTransID() { return transID; }
    public void setTransID(int val) { transID = val; }
    public int getGoodsID() { return goodsID; }
    public void setGoodsID(int val) { goodsID = val; }
    public int getStorageID() { return storageID; }
    public void setStorageID(int val) { storageID = val; }
    public Date getStockDate() { return stockDate; }
    public void setStockDate(Date val) { stockDate = val; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double val) { quantity = val; }
    public double getPrice() { return price; }
    public void setPrice(double val) { price = val; }
    public void setOldPrice(double val) { oldPrice = val; }
    public double getDiscount() { return discount; }
    public void setDiscount(double val) { discount = val; }
    public double getStockCount() { return stockCount; }
    public void setStockCount(double val) { stockCount = val; }
    public double getCost() { return cost; }
    public void setCost(double val) { cost = val; }
    public double getCosts() { return costs; }
    public void setCosts(double val) { costs = val; }
}
