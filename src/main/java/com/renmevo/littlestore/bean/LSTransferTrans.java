/*
 * Adds the source and target account IDs to a transaction. The date, amount and memo are inherited
 * from LSTransaction, and both IDs stay 0 until set.
 */
package com.renmevo.littlestore.bean;

/**
 * A fund transfer from one account to another.
 */
public class LSTransferTrans extends LSTransaction {
    protected int outAccountID;
    protected int inAccountID;

    public int getOutAccountID() { return outAccountID; }
    public void setOutAccountID(int val) { outAccountID = val; }
    public int getInAccountID() { return inAccountID; }
    public void setInAccountID(int val) { inAccountID = val; }
}
