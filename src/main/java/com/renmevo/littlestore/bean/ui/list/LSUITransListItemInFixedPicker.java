package com.renmevo.littlestore.bean.ui.list;

/**
 * A purchased fixed assets batch to pick for a sale: the ID is the batch (purchase) ID.
 */
public class LSUITransListItemInFixedPicker extends LSUITransListRecord {
    /**
     * assetsID names the asset, while the inherited ID is the purchase batch; quantity and costs
     * belong to that batch.
     */
    protected int assetsID;
    protected double quantity;
    protected double costs;

    public int getAssetsID() { return assetsID; }
    public void setAssetsID(int assetsID) { this.assetsID = assetsID; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public double getCosts() { return costs; }
    public void setCosts(double costs) { this.costs = costs; }
}
