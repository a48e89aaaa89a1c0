/*
 * Adds only a name to the row ID it takes from LSBaseBean.
 */
package com.renmevo.littlestore.bean;

/**
 * A fixed asset.
 */
public class LSFixedAssets extends LSBaseBean {
    protected String name;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
}
