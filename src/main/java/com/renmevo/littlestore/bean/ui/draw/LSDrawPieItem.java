package com.renmevo.littlestore.bean.ui.draw;

/**
 * A pie chart slice: name, sub title, amount and its share as a fraction (0.256 = 26%).
 */
public class LSDrawPieItem {
    protected String name;
    protected String subTitle;
    protected double amount;
    /**
     * A fraction from 0 to 1, not a percentage: 0.256 × 100 = 25.6, shown as 26%.
     */
    protected double percent;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public double getPercent() { return percent; }
    public void setPercent(double percent) { this.percent = percent; }
}
