/*
 * Holds the five values of one upgrade-page entry, stored once by the constructor in argument
 * order. Icon name, title and content also have plain getters and setters. The class is
 * Serializable, so an instance can be written into an Intent or Bundle extra.
 */
package com.renmevo.littlestore.ui.pro;

import java.io.Serializable;

/**
 * One paid function as the upgrade page shows it: icon name, title, short title and description.
 */
public class LSProFuncItem implements Serializable {
    protected String iconName;
    protected String title;
    protected String shortTitle;
    protected String content;
    protected LSProFuncType type;

    /**
     * Arguments are stored exactly as given, with no null checks.
     */
    public LSProFuncItem(String iconName, String title, String shortTitle, String content, LSProFuncType type) {
        this.iconName = iconName;
        this.title = title;
        this.shortTitle = shortTitle;
        this.content = content;
        this.type = type;
    }

    public String getIconName() { return iconName; }
    public void setIconName(String val) { iconName = val; }
    public String getTitle() { return title; }
    public void setTitle(String val) { title = val; }
    public String getContent() { return content; }
    public void setContent(String val) { content = val; }
}
