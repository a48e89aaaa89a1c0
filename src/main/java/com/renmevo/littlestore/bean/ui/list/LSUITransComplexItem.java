package com.renmevo.littlestore.bean.ui.list;

import com.renmevo.littlestore.bean.LSBaseBean;

import java.util.ArrayList;

/**
 * A group of list rows with a title; in reports a group may be a (indented) total.
 */
public class LSUITransComplexItem extends LSBaseBean {
    protected String title;
    /**
     * Starts empty, and the getter returns this list itself, so callers add rows to it directly.
     */
    protected ArrayList elements = new ArrayList();
    /**
     * Both flags default to false. indentation marks a total that is drawn indented.
     */
    protected boolean total;
    protected boolean indentation;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList getElements() { return elements; }
    public void setElements(ArrayList elements) { this.elements = elements; }
    public boolean isTotal() { return total; }
    public void setTotal(boolean total) { this.total = total; }
    public boolean isIndentation() { return indentation; }
    public void setIndentation(boolean indentation) { this.indentation = indentation; }
}
