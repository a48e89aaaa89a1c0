/*
 * Holds a combine or split order: its key, creation time, target storage, memo, split flag and
 * edit-all flag. It also holds typed lists of assembly and part lines, and untyped inList and
 * outList rows for stock going in and out.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * A combine or split order: the assembly, its parts, and the stock rows going in and out.
 */
public class LSGoodsPartsRecord extends LSBaseBean {
    protected String orderKey;
    protected Date ctime;
    protected int inStorage;
    protected String memo;
    protected boolean split;
    protected boolean isEditAllItem;
    /**
     * assembly and parts start empty, while inList and outList stay null until they are set.
     */
    protected ArrayList<LSGoodsPart> assembly = new ArrayList<LSGoodsPart>();
    protected ArrayList<LSGoodsPart> parts = new ArrayList<LSGoodsPart>();
    protected ArrayList inList;
    protected ArrayList outList;

    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String val) { orderKey = val; }
    public Date getCtime() { return ctime; }
    public void setCtime(Date val) { ctime = val; }
    public int getInStorage() { return inStorage; }
    public void setInStorage(int val) { inStorage = val; }
    public String getMemo() { return memo; }
    public void setMemo(String val) { memo = val; }
    public boolean isSplit() { return split; }
    public void setSplit(boolean val) { split = val; }
    public boolean isEditAllItem() { return isEditAllItem; }
    public void setIsEditAllItem(boolean val) { isEditAllItem = val; }
    public ArrayList<LSGoodsPart> getAssembly() { return assembly; }
    /**
     * These setters take raw ArrayLists, so element types are not checked when a list is stored; a
     * wrong element fails only when it is read as LSGoodsPart, with a ClassCastException.
     */
    public void setAssembly(ArrayList val) { assembly = val; }
    public ArrayList<LSGoodsPart> getParts() { return parts; }
    public void setParts(ArrayList val) { parts = val; }
    public ArrayList getInList() { return inList; }
    public void setInList(ArrayList val) { inList = val; }
    public ArrayList getOutList() { return outList; }
    public void setOutList(ArrayList val) { outList = val; }
}
