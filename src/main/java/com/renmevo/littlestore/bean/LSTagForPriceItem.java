/*
 * A plain data record for one income or expense detail line. Its fields are stored independently,
 * so nothing here checks that amount equals quantity times price; for example 3 times 2.5 has to
 * be set as 7.5 by the caller.
 */
package com.renmevo.littlestore.bean;

/**
 * A detail line of an income/expense: tag goods, quantity, price and amount.
 */
public class LSTagForPriceItem extends LSBaseBean {
    protected int transID;
    protected int tagGoodsID;
    /**
     * Starts as null, unlike the unit in LSTagGoods, which starts as an empty string.
     */
    protected String tagGoodsUnit;
    protected double quantity;
    protected double price;
    protected double amount;

    public int getTransID() { return transID; }
    public void setTransID(int val) { transID = val; }
    public int getTagGoodsID() { return tagGoodsID; }
    public void setTagGoodsID(int val) { tagGoodsID = val; }
    public String getTagGoodsUnit() { return tagGoodsUnit; }
    public void setTagGoodsUnit(String val) { tagGoodsUnit = val; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double val) { quantity = val; }
    public double getPrice() { return price; }
    public void setPrice(double val) { price = val; }
    public double getAmount() { return amount; }
    public void setAmount(double val) { amount = val; }
}
