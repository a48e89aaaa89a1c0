package com.renmevo.littlestore.bean.ui.stat;

/**
 * A figure of an overview page; items with the same group ID form one group.
 */
public class LSStatItemForOverview {
    /**
     * CapitalStockBiz uses 0 for the capital total, 1 for its increase and decrease, and 2 for the
     * profit figures.
     */
    protected int groupID;
    /**
     * A drawable name such as "ic_price", not a resource ID like iconResId on list rows.
     */
    protected String iconName;
    protected String title;
    protected double balance;

    public int getGroupID() { return groupID; }
    public void setGroupID(int groupID) { this.groupID = groupID; }
    public String getIconName() { return iconName; }
    public void setIconName(String iconName) { this.iconName = iconName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
}
