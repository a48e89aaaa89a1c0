package com.renmevo.littlestore.ui.mainpage;

import java.io.Serializable;

/**
 * One main-page entry: id, title, colour and whether it is free (not a Pro entry).
 */
public class LSMainPageItem implements Serializable {
    /**
     * These fields make up the Serializable form. Renaming or retyping them changes what is
     * serialized.
     */
    protected int ID;
    protected String title;
    protected int color;
    /**
     * false marks a Pro entry.
     */
    protected boolean free;

    public int getID() { return ID; }
    public void setID(int val) { ID = val; }
    public String getTitle() { return title; }
    public void setTitle(String val) { title = val; }
    public int getColor() { return color; }
    public void setColor(int val) { color = val; }
    public boolean isFree() { return free; }
    public void setFree(boolean val) { free = val; }
}
