/*
 * Holds a category's name, its sub type and its main-type tag. getTagName returns the tag's
 * display name, or the empty string when no tag is set, so callers can show it without a null
 * check.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;

/**
 * An income or expense category; the tag is its main type.
 */
public class LSCategory extends LSBaseBean {
    protected String name;
    protected LSeCategorySonType type;
    protected LSeCategoryMainType tag;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public LSeCategorySonType getType() { return type; }
    public void setType(LSeCategorySonType val) { type = val; }
    public LSeCategoryMainType getTag() { return tag; }
    public void setTag(LSeCategoryMainType val) { tag = val; }

    public String getTagName() {
        return tag == null ? "" : tag.getName();
    }
}
