package com.renmevo.littlestore.bean.listitem;

import java.util.HashMap;

/**
 * Transfer (调拨) row: the goods moved, the storages they came out of and the one they went into.
 */
public class LSListTransactionRecordForFlitting extends LSListTransactionRecord {
    /**
     * Starts empty and is returned itself; it holds the storages the goods came out of. There is
     * only one receiving storage, inStorageID.
     */
    protected HashMap outStorageDict = new HashMap();
    protected int inStorageID;

    public HashMap getOutStorageDict() { return outStorageDict; }
    public void setOutStorageDict(HashMap outStorageDict) { this.outStorageDict = outStorageDict; }
    public int getInStorageID() { return inStorageID; }
    public void setInStorageID(int inStorageID) { this.inStorageID = inStorageID; }
}
