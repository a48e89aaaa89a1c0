package com.renmevo.littlestore.bean.ui.list;

/**
 * Fixed assets row: original value, accumulated depreciation and net value (balance).
 */
public class LSUITransListItemInFixed extends LSUITransListRecord {
    /**
     * The net value is original − depreciation, for example 1000 − 250 = 750; it is kept as the
     * balance.
     */
    protected double original;
    protected double depreciation;

    public double getOriginal() { return original; }
    public void setOriginal(double original) { this.original = original; }
    public double getDepreciation() { return depreciation; }
    public void setDepreciation(double depreciation) { this.depreciation = depreciation; }
}
