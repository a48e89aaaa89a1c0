package com.renmevo.littlestore.bean.ui.list;

/**
 * Goods line of a cost adjustment: model (version), cost before and after.
 */
public class LSUITransListItemInGoodsAdjustCost extends LSUITransListRecord {
    protected String version;
    /**
     * preCost holds the cost before the adjustment and cost the one after, so a row can show both.
     */
    protected double preCost;
    protected double cost;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public double getPreCost() { return preCost; }
    public void setPreCost(double preCost) { this.preCost = preCost; }
    public double getCost() { return cost; }
    public void setCost(double cost) { this.cost = cost; }
}
