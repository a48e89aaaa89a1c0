package com.renmevo.littlestore.bean;

/**
 * A fixed-asset document (固定资产购置/出售): the asset and batch, quantity, price, amount due, the
 * partner, the months it is depreciated over and the accounts that pay it. journalCount and
 * maxTransDate (text in DateConverter's format) describe its posted journal rows.
 */
public class LSFixedTrans extends LSTransaction {
    protected int assetsID;
    /**
     * Starts empty so display code never meets null; maxTransDate, by contrast, is null until set.
     */
    protected String assetsName = "";
    protected int batchID;
    protected double quantity;
    protected double price;
    protected double shouldAmount;
    protected int structureID;
    protected int months;
    protected int journalCount;
    /**
     * Held as text, so comparing it with a Date needs DateConverter's format first.
     */
    protected String maxTransDate;

    public int getAssetsID() { return assetsID; }
    public void setAssetsID(int val) { assetsID = val; }
    public String getAssetsName() { return assetsName; }
    public void setAssetsName(String val) { assetsName = val; }
    public int getBatchID() { return batchID; }
    public void setBatchID(int val) { batchID = val; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double val) { quantity = val; }
    public double getPrice() { return price; }
    public void setPrice(double val) { price = val; }
    public double getShouldAmount() { return shouldAmount; }
    public void setShouldAmount(double val) { shouldAmount = val; }
    public int getStructureID() { return structureID; }
    public void setStructureID(int val) { structureID = val; }
    public int getMonths() { return months; }
    public void setMonths(int val) { months = val; }
    public int getJournalCount() { return journalCount; }
    public void setJournalCount(int val) { journalCount = val; }
    public String getMaxTransDate() { return maxTransDate; }
    public void setMaxTransDate(String val) { maxTransDate = val; }
}
