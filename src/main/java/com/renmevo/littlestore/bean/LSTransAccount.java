/*
 * Pairs an account's ID and name with the share of a transaction's amount it takes.
 * LSTransaction.appendAccount collects these objects in its account list.
 */
package com.renmevo.littlestore.bean;

/**
 * One account of a transaction with the amount it takes.
 */
public class LSTransAccount extends LSBaseBean {
    protected int accountID;
    /**
     * Null until set, unlike the string fields of most beans here, which start empty.
     */
    protected String accountName;
    protected double amount;

    public int getAccountID() { return accountID; }
    public void setAccountID(int val) { accountID = val; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String val) { accountName = val; }
    public double getAmount() { return amount; }
    public void setAmount(double val) { amount = val; }
}
