/*
 * Adds structureID, preBalance and a payable flag to the base transaction, as plain fields with
 * getters and setters and no logic; payable tells whether the adjustment is on the payable side.
 */
package com.renmevo.littlestore.bean;

/**
 * A receivable/payable adjustment of one business partner at a date.
 */
public class LSAdjustDebitCredit extends LSTransaction {
    protected int structureID;
    protected double preBalance;
    protected boolean payable;

    public int getStructureID() { return structureID; }
    public void setStructureID(int val) { structureID = val; }
    public double getPreBalance() { return preBalance; }
    public void setPreBalance(double val) { preBalance = val; }
    public boolean getPayable() { return payable; }
    public void setPayable(boolean val) { payable = val; }
}
