package com.renmevo.littlestore.bean;

import java.util.ArrayList;

/**
 * An income or expense document (收入/支出): category, partner, amount due, the periods it is
 * amortized over, its price-tag lines and the accounts that pay it. journalCount and maxTransDate
 * (text in DateConverter's format) describe its posted journal rows.
 */
public class LSInOutTrans extends LSTransaction {
    protected int categoryID;
    protected int relatedUnitsID;
    protected double shouldAmount;
    protected int amortizeNumber;
    /**
     * Starts empty, never null until replaced.
     */
    protected ArrayList tagsForPrice = new ArrayList();
    protected int journalCount;
    /**
     * null until set; compare it only in DateConverter's text format.
     */
    protected String maxTransDate;

    public int getCategoryID() { return categoryID; }
    public void setCategoryID(int val) { categoryID = val; }
    public int getRelatedUnitsID() { return relatedUnitsID; }
    public void setRelatedUnitsID(int val) { relatedUnitsID = val; }
    public double getShouldAmount() { return shouldAmount; }
    public void setShouldAmount(double val) { shouldAmount = val; }
    public int getAmortizeNumber() { return amortizeNumber; }
    public void setAmortizeNumber(int val) { amortizeNumber = val; }
    public ArrayList getTagsForPrice() { return tagsForPrice; }
    public void setTagsForPrice(ArrayList val) { tagsForPrice = val; }
    public int getJournalCount() { return journalCount; }
    public void setJournalCount(int val) { journalCount = val; }
    public String getMaxTransDate() { return maxTransDate; }
    public void setMaxTransDate(String val) { maxTransDate = val; }
}
