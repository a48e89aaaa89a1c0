package com.renmevo.littlestore.bean;

/**
 * A price-tag goods (计价标签): a name and a unit used on income/expense lines.
 */
public class LSTagGoods extends LSBaseBean {
    /**
     * Both fields default to "", not null.
     */
    protected String name = "";
    protected String unit = "";

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public String getUnit() { return unit; }
    public void setUnit(String val) { unit = val; }
}
