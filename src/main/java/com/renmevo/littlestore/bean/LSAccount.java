package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeAccount;

/**
 * A fund account (cash, bank, credit ...) with its opening amount.
 */
public class LSAccount extends LSBaseBean {
    protected String name;
    protected LSeAccount type;
    protected double amount;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public LSeAccount getType() { return type; }
    public void setType(LSeAccount val) { type = val; }
    public double getAmount() { return amount; }
    public void setAmount(double val) { amount = val; }

    /** 首字母: the first character of the name, upper-cased, used to sort accounts. */
    public String getFirstLetter() {
        // A null or empty name gives "", which sorts before any letter; substring takes one UTF-16
        // unit, and a Chinese character comes back unchanged.
        return name == null || name.length() == 0 ? "" : name.substring(0, 1).toUpperCase();
    }
}
