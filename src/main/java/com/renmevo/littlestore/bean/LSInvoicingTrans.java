package com.renmevo.littlestore.bean;

import java.util.ArrayList;

/**
 * A goods document (sale, purchase, returns, stock-take, cost adjustment): order key, amounts,
 * the structure and partner it concerns, its stock lines and the accounts that pay it.
 */
public class LSInvoicingTrans extends LSTransaction {
    /**
     * Starts as "", so it is never null unless null is passed to the setter.
     */
    protected String orderKey = "";
    protected double shouldAmount;
    protected double afterDiscountAmount;
    protected int structureID;
    protected int relatedUnitsID;
    /**
     * The getter returns this list itself, so adding to it changes the document. The setter
     * replaces the list. It starts empty, not null.
     */
    protected ArrayList orderList = new ArrayList();

    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String val) { orderKey = val; }
    public double getShouldAmount() { return shouldAmount; }
    public void setShouldAmount(double val) { shouldAmount = val; }
    public double getAfterDiscountAmount() { return afterDiscountAmount; }
    public void setAfterDiscountAmount(double val) { afterDiscountAmount = val; }
    public int getStructureID() { return structureID; }
    public void setStructureID(int val) { structureID = val; }
    public int getRelatedUnitsID() { return relatedUnitsID; }
    public void setRelatedUnitsID(int val) { relatedUnitsID = val; }
    public ArrayList getOrderList() { return orderList; }
    public void setOrderList(ArrayList val) { orderList = val; }
}
