/*
 * Holds the display data for one option-list row together with an optional badge view object.
 */
package com.renmevo.littlestore.bean.ui.list;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.littlestore.bean.LSBaseBean;

/**
 * A row of the option lists: icon, title, content and an optional badge.
 */
public class LSUIListRecord extends LSBaseBean {
    protected String title;
    protected String content;
    protected int iconResId;
    /**
     * transient leaves the BadgeView out when the row is serialized. A deserialized row therefore
     * has imageObj null, and its badge must be attached again.
     */
    protected transient BadgeView imageObj;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public BadgeView getImageObj() { return imageObj; }
    public void setImageObj(BadgeView imageObj) { this.imageObj = imageObj; }
}
