package com.renmevo.littlestore.bean;

import java.util.ArrayList;

/**
 * A goods item (商品): name, version, unit, sale price and cost; stock figures and the stock-take
 * count are filled by the biz layer.
 */
public class LSGoods extends LSBaseBean {
    protected String name = "";
    protected String unit = "";
    protected String version = "";
    protected double price;
    protected double cost;
    protected double costs;
    protected double stockCount;
    protected double realCount;
    protected double realProfitLoss;
    /**
     * null until set, while the text fields start empty.
     */
    protected ArrayList orderList;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public String getUnit() { return unit; }
    public void setUnit(String val) { unit = val; }
    public String getVersion() { return version; }
    public void setVersion(String val) { version = val; }
    public double getPrice() { return price; }
    public void setPrice(double val) { price = val; }
    public double getCost() { return cost; }
    public void setCost(double val) { cost = val; }
    public double getCosts() { return costs; }
    public void setCosts(double val) { costs = val; }
    public double getStockCount() { return stockCount; }
    public void setStockCount(double val) { stockCount = val; }
    public double getRealCount() { return realCount; }
    public void setRealCount(double val) { realCount = val; }
    public double getRealProfitLoss() { return realProfitLoss; }
    public void setRealProfitLoss(double val) { realProfitLoss = val; }
    public ArrayList getOrderList() { return orderList; }
    public void setOrderList(ArrayList val) { orderList = val; }

    /** 盘盈盘亏: the counted quantity less the book quantity, valued at cost. */
    public void computeRealProfitLoss() {
        // Counted 8, book 10, cost 5 gives -10, a loss; a positive value is an overage. The result
        // is stored, so it must be computed again after the count, stock or cost changes.
        realProfitLoss = (realCount - stockCount) * cost;
    }
}
