package com.renmevo.littlestore.bean;

import java.util.ArrayList;

/**
 * A receipt or payment with a business partner or member, with the gift (赠送) amount and accounts.
 */
public class LSDebitCreditTrans extends LSTransaction {
    protected int relatedUnitsID;
    protected double presentAmount;
    protected ArrayList accountList = new ArrayList();

    public int getRelatedUnitsID() { return relatedUnitsID; }
    public void setRelatedUnitsID(int val) { relatedUnitsID = val; }
    public double getPresentAmount() { return presentAmount; }
    public void setPresentAmount(double val) { presentAmount = val; }

    public Object[] accounts() { return accountList.toArray(); }
    public void appendAccount(LSTransAccount val) { accountList.add(val); }
    public void removeAll() { accountList.clear(); }
}
