/*
 * Extends the list row with a goods ID and its cost before (preCost) and after (cost) the
 * adjustment. The change itself, for example 12.0 - 10.0 = 2.0, is not stored; callers work it
 * out.
 */
package com.renmevo.littlestore.bean.listitem;

/**
 * Cost adjustment row: the goods and its cost before and after.
 */
public class LSListTransactionRecordForAdjustingCost extends LSListTransactionRecord {
    protected int goodsID;
    protected double preCost;
    protected double cost;

    public int getGoodsID() { return goodsID; }
    public void setGoodsID(int goodsID) { this.goodsID = goodsID; }
    public double getPreCost() { return preCost; }
    public void setPreCost(double preCost) { this.preCost = preCost; }
    public double getCost() { return cost; }
    public void setCost(double cost) { this.cost = cost; }
}
