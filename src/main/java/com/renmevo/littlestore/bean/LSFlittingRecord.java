/*
 * Holds a transfer order's key, target storage, creation time, memo and goods lines as plain
 * fields with getters and setters.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * A transfer of goods into one storage (调拨单), with its goods lines.
 */
public class LSFlittingRecord extends LSBaseBean {
    protected String orderKey = "";
    protected int inStorage;
    /**
     * ctime defaults to the moment the object is created, and orderKey and memo default to empty
     * strings, so a new record starts with no nulls in these fields.
     */
    protected Date ctime = new Date();
    protected String memo = "";
    /**
     * A raw ArrayList, so its element type is not fixed here.
     */
    protected ArrayList detailList = new ArrayList();

    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String val) { orderKey = val; }
    public int getInStorage() { return inStorage; }
    public void setInStorage(int val) { inStorage = val; }
    public Date getCtime() { return ctime; }
    public void setCtime(Date val) { ctime = val; }
    public String getMemo() { return memo; }
    public void setMemo(String val) { memo = val; }
    public ArrayList getDetailList() { return detailList; }
    public void setDetailList(ArrayList val) { detailList = val; }
}
