/*
 * Adds the storage a stock-take row belongs to; storageID stays 0 until set.
 */
package com.renmevo.littlestore.bean.listitem;

/**
 * Stock-take row of one storage.
 */
public class LSListTransactionRecordForTakeStock extends LSListTransactionRecord {
    protected int storageID;

    public int getStorageID() { return storageID; }
    public void setStorageID(int storageID) { this.storageID = storageID; }
}
