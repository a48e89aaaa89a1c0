/*
 * Holds one row of a transaction list as plain mutable state: title and content text, an amount
 * and a running balance, an icon resource, a cell type, a day number, the activity ID and the
 * transaction date. Each field is read and written through a getter and setter pair with no checks
 * and no derived values.
 */
package com.renmevo.littlestore.bean.ui.list;

import com.renmevo.littlestore.bean.LSBaseBean;

import java.util.Date;

/**
 * A row of the transaction record lists; cellTypeID picks the row background and day sign.
 */
public class LSUITransListRecord extends LSBaseBean {
    protected String title;
    protected String content;
    protected double amount;
    protected double balance;
    protected int iconResId;
    protected int cellTypeID;
    protected int day;
    /**
     * The activity type index of the row's document. CapitalStockBiz totals rows by comparing this
     * value with an activity type's index, so rows used there need it set.
     */
    protected int activityID;
    /**
     * CapitalStockBiz groups rows by the year and month of this date, so rows grouped there need
     * it set.
     */
    protected Date transDate;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public int getCellTypeID() { return cellTypeID; }
    public void setCellTypeID(int cellTypeID) { this.cellTypeID = cellTypeID; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getActivityID() { return activityID; }
    public void setActivityID(int activityID) { this.activityID = activityID; }
    public Date getTransDate() { return transDate; }
    public void setTransDate(Date transDate) { this.transDate = transDate; }
}
