/*
 * Holds the display text and colour of one pie slice for the detail panel and the legend rows.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

/**
 * One slice of the pie as shown in the detail panel and the legend list.
 */
class PieItem {
    private String remark;
    /**
     * An int colour as used for drawing, set by whoever fills the item.
     */
    private int color;
    private String name;
    private String subTitle;
    /**
     * Amount and percent are held as ready-made display text, so no arithmetic is done on them
     * here.
     */
    private String amount;
    private String percent;

    PieItem(LSPieChartFragment fragment) {
    }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setPercent(String percent) { this.percent = percent; }
}
