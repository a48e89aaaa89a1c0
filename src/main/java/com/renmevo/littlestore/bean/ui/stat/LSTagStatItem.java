package com.renmevo.littlestore.bean.ui.stat;

import java.io.Serializable;

/**
 * A price tag in the tag charts: its ID and name.
 */
public class LSTagStatItem implements Serializable {
    /**
     * The class implements Serializable, so any field added here must be serializable too.
     */
    protected int tagID;
    protected String tag;

    public int getTagID() { return tagID; }
    public void setTagID(int tagID) { this.tagID = tagID; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
