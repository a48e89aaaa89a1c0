package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * A posted transaction (one bookkeeping document): its activity type index, date, amount and memo,
 * and the accounts that pay or receive it.
 * The documents of each kind extend it and carry the same ID.
 */
public class LSTransaction extends LSBaseBean {
    /**
     * Holds an LSeActivityType index, for example 5 for 销售.
     */
    protected int activityID;
    protected Date transDate;
    protected double amount;
    protected String memo = "";
    protected ArrayList accountList = new ArrayList();

    public int getActivityID() { return activityID; }
    public void setActivityID(int val) { activityID = val; }
    public Date getTransDate() { return transDate; }
    public void setTransDate(Date val) { transDate = val; }
    public double getAmount() { return amount; }
    public void setAmount(double val) { amount = val; }
    public String getMemo() { return memo; }
    public void setMemo(String val) { memo = val; }
    /**
     * Returns a new array each call, so changing the array does not touch the list. The elements
     * come back as Object and must be cast to LSTransAccount.
     */
    public Object[] accounts() { return accountList.toArray(); }
    public void appendAccount(LSTransAccount val) { accountList.add(val); }
    /**
     * Clears only the accounts; date, amount and memo stay as they are.
     */
    public void removeAll() { accountList.clear(); }
}
