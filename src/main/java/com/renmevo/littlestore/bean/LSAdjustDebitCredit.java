package com.renmevo.littlestore.bean;

import java.util.Date;

/**
 * A receivable/payable adjustment of one business partner at a date.
 */
public class LSAdjustDebitCredit extends LSBaseBean {
    protected Date transDate;
    protected int structureID;
    protected double preBalance;
    protected double amount;
    protected boolean payable;
    protected String memo;

    public Date getTransDate() { return transDate; }
    public void setTransDate(Date val) { transDate = val; }
    public int getStructureID() { return structureID; }
    public void setStructureID(int val) { structureID = val; }
    public double getPreBalance() { return preBalance; }
    public void setPreBalance(double val) { preBalance = val; }
    public double getAmount() { return amount; }
    public void setAmount(double val) { amount = val; }
    public boolean getPayable() { return payable; }
    public void setPayable(boolean val) { payable = val; }
    public String getMemo() { return memo; }
    public void setMemo(String val) { memo = val; }
}
