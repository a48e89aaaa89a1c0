/*
 * Holds one goods line of a combine or split order: partID, name, version and unit, the quantity,
 * the unit cost, the total cost and the stock count. It is Serializable but not an LSBaseBean, so
 * partID is its only ID. Every field is a plain field with a getter and setter, and nothing here
 * keeps costs equal to quantity times cost, so whoever fills the line must set both.
 */
package com.renmevo.littlestore.bean;

import java.io.Serializable;

/**
 * One goods line of a combine/split order: a part or the assembly, with unit cost and total cost.
 */
public class LSGoodsPart implements Serializable {
    protected int partID;
    protected String name;
    protected String version;
    protected String unit;
    protected double quantity;
    protected double cost;
    protected double costs;
    protected double stockCount;

    public int getPartID() { return partID; }
    public void setPartID(int val) { partID = val; }
    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public String getVersion() { return version; }
    public void setVersion(String val) { version = val; }
    public String getUnit() { return unit; }
    public void setUnit(String val) { unit = val; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double val) { quantity = val; }
    public double getCost() { return cost; }
    public void setCost(double val) { cost = val; }
    public double getCosts() { return costs; }
    public void setCosts(double val) { costs = val; }
    public double getStockCount() { return stockCount; }
    public void setStockCount(double val) { stockCount = val; }
}
