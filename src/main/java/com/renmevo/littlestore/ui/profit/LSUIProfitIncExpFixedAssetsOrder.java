package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

/**
 * An income or expense record without a category (such as a fixed asset's); the list shows its
 * activity's name.
 */
public class LSUIProfitIncExpFixedAssetsOrder extends LSUITransListRecord {
    protected int assetsID;

    public int getAssetsID() {
        return assetsID;
    }

    /**
     * This only stores the ID. Unlike setCategoryID, it sets no title.
     */
    public void setAssetsID(int assetsID) {
        this.assetsID = assetsID;
    }
}
