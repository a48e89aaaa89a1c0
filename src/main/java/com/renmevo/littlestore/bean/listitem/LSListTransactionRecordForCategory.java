package com.renmevo.littlestore.bean.listitem;

/**
 * Income or expense row of one category.
 */
public class LSListTransactionRecordForCategory extends LSListTransactionRecord {
    /**
     * The income or expense category this row belongs to.
     */
    protected int categoryID;

    public int getCategoryID() { return categoryID; }
    public void setCategoryID(int categoryID) { this.categoryID = categoryID; }
}
