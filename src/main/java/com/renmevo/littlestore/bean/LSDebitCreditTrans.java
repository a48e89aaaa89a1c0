package com.renmevo.littlestore.bean;

/**
 * A receipt or payment with a business partner or member, with the gift (赠送) amount and accounts.
 */
public class LSDebitCreditTrans extends LSTransaction {
    protected int relatedUnitsID;
    /**
     * Held apart from the document amount; 0 until set.
     */
    protected double presentAmount;

    public int getRelatedUnitsID() { return relatedUnitsID; }
    public void setRelatedUnitsID(int val) { relatedUnitsID = val; }
    public double getPresentAmount() { return presentAmount; }
    public void setPresentAmount(double val) { presentAmount = val; }
}
