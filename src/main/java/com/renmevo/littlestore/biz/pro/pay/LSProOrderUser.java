/*
 * Serializable holder of a buyer's three contact fields with getters and setters.
 */
package com.renmevo.littlestore.biz.pro.pay;

import java.io.Serializable;

/**
 * Contact of the buyer of a Pro order.
 */
public class LSProOrderUser implements Serializable {
    /**
     * Fields start empty, not null; a getter returns null only after a setter stored it.
     */
    protected String qq = "";
    protected String phone = "";
    protected String email = "";

    public String getQq() { return qq; }
    public void setQq(String val) { qq = val; }
    public String getPhone() { return phone; }
    public void setPhone(String val) { phone = val; }
    public String getEmail() { return email; }
    public void setEmail(String val) { email = val; }
}
