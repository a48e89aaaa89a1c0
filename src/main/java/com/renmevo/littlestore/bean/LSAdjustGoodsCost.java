/*
 * Stores one goods item's old and new unit cost and its stock count, and reports the cost change
 * over the whole stock as the amount.
 */
package com.renmevo.littlestore.bean;

/**
 * 调价单: a new cost for one goods; the amount is the change of its stock costs.
 */
public class LSAdjustGoodsCost extends LSTransaction {
    protected String orderKey = "";
    protected int goodsID;
    protected double stockCount;
    protected double preCost;
    protected double cost;

    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String val) { orderKey = val; }
    public int getGoodsID() { return goodsID; }
    public void setGoodsID(int val) { goodsID = val; }
    public double getStockCount() { return stockCount; }
    public void setStockCount(double val) { stockCount = val; }
    public double getPreCost() { return preCost; }
    public void setPreCost(double val) { preCost = val; }
    public double getCost() { return cost; }
    public void setCost(double val) { cost = val; }

    /**
     * Worked out on each call, not stored: preCost 10, cost 12 and stockCount 5 give 10, while a
     * cut from 12 to 10 gives -10.
     */
    @Override
    public double getAmount() { return (cost - preCost) * stockCount; }
}
