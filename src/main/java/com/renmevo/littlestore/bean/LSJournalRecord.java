/*
 * Stores one journal posting as plain fields. The sign of amount carries the side, so a credit of
 * 50 is kept as -50.0 and a debit of 50 as 50.0.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.Date;

/**
 * One journal record of a transaction: subject, signed amount (debit +, credit -) and the object
 * it concerns.
 */
public class LSJournalRecord extends LSBaseBean {
    protected int transID;
    protected Date transDate;
    protected int subjectID;
    protected double amount;
    /**
     * objType and objID together name the object. objType is null until set, and
     * LSeObjectType.find returns null for an unknown index, so readers must allow for null.
     */
    protected LSeObjectType objType;
    protected int objID;

    public int getTransID() { return transID; }
    public void setTransID(int val) { transID = val; }
    public Date getTransDate() { return transDate; }
    public void setTransDate(Date val) { transDate = val; }
    public int getSubjectID() { return subjectID; }
    public void setSubjectID(int val) { subjectID = val; }
    public double getAmount() { return amount; }
    public void setAmount(double val) { amount = val; }
    public LSeObjectType getObjType() { return objType; }
    public void setObjType(LSeObjectType val) { objType = val; }
    public int getObjID() { return objID; }
    public void setObjID(int val) { objID = val; }
}
