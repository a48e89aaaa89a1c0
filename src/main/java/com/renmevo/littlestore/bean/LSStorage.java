/*
 * A plain data record for a storage. name and memo start as empty strings, not null, and isDefault
 * starts false until set.
 */
package com.renmevo.littlestore.bean;

/**
 * A storage (仓库); one of them is the default.
 */
public class LSStorage extends LSBaseBean {
    protected String name = "";
    protected String memo = "";
    protected boolean isDefault;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public String getMemo() { return memo; }
    public void setMemo(String val) { memo = val; }
    public boolean getIsDefault() { return isDefault; }
    public void setIsDefault(boolean val) { isDefault = val; }
}
