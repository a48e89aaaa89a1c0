package com.renmevo.littlestore.bean;

/**
 * A quantity of one goods in one storage (a line of a transfer between storages).
 */
public class LSStorageQuantityRecord extends LSBaseBean {
    protected int goodsID;
    protected int storageID;
    /**
     * The quantity of goodsID held in storageID, as a double so that fractions are allowed.
     */
    protected double quantity;

    public int getGoodsID() { return goodsID; }
    public void setGoodsID(int val) { goodsID = val; }
    public int getStorageID() { return storageID; }
    public void setStorageID(int val) { storageID = val; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double val) { quantity = val; }
}
