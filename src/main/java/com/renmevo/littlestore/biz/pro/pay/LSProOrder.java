package com.renmevo.littlestore.biz.pro.pay;

import java.io.Serializable;

/**
 * A Pro order: product name, price in yuan and the buyer.
 */
public class LSProOrder implements Serializable {
    protected String name;
    /**
     * Price is in yuan. LSProPay sends it rounded to cents, so 9.9 goes out as 990.
     */
    protected double price;
    protected LSProOrderUser user;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public double getPrice() { return price; }
    public void setPrice(double val) { price = val; }
    public LSProOrderUser getUser() { return user; }
    public void setUser(LSProOrderUser val) { user = val; }
}
