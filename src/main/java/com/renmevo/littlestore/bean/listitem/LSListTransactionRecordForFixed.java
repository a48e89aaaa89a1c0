package com.renmevo.littlestore.bean.listitem;

/**
 * Fixed assets purchase or sale row.
 */
public class LSListTransactionRecordForFixed extends LSListTransactionRecord {
    /**
     * The fixed asset that was bought or sold.
     */
    protected int assetsID;

    public int getAssetsID() { return assetsID; }
    public void setAssetsID(int assetsID) { this.assetsID = assetsID; }
}
