package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.indexpath.core.CellIndexPath;

/**
 * One row of a table screen. It inflates getViewResId() as its only child, then runs findViews,
 * initView and, with XML attributes, readAttributes, in that order.
 */
public class LSTableViewCell extends LinearLayout
{
    protected CellIndexPath indexPath;
    protected boolean isGroupItem;

    public LSTableViewCell(Context context)
    {
        super(context);
        setupCell(null);
    }

    public LSTableViewCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupCell(attrs);
    }

    public LSTableViewCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setupCell(attrs);
    }

    /**
     * Runs from the constructor, before a subclass's field initializers, so the overridden hooks
     * must not rely on subclass fields.
     */
    private void setupCell(AttributeSet attrs)
    {
        if (getViewResId() != 0)
        {
            // Attached to this cell, so the layout's root becomes its child.
            LayoutInflater.from(getContext()).inflate(getViewResId(), this, true);
        }
        // findViews runs before initView, and both before readAttributes, so later steps can use
        // the views found.
        findViews();
        initView();
        // Cells built in code (no attrs) or without a styleable never call readAttributes.
        if (attrs != null && getAttributesResId() != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, getAttributesResId());
            readAttributes(a);
            // A TypedArray must be recycled once its values are read.
            a.recycle();
        }
    }

    protected int getViewResId()
    {
        return 0;
    }

    protected int[] getAttributesResId()
    {
        return null;
    }

    protected void findViews()
    {
    }

    protected void initView()
    {
    }

    protected void readAttributes(TypedArray a)
    {
    }

    public CellIndexPath getIndexPath()
    {
        return indexPath;
    }

    public void setIndexPath(CellIndexPath indexPath)
    {
        this.indexPath = indexPath;
    }

    public void setIsGroupItem(boolean isGroupItem)
    {
        this.isGroupItem = isGroupItem;
    }

    /**
     * A cell ends its group when the next table cell in the same container is a group item, or
     * when no table cell follows.
     */
    public boolean isGroupEnd()
    {
        // Only valid once the cell sits in a ViewGroup.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = parent.indexOfChild(this) + 1; i < parent.getChildCount(); i++)
        {
            View next = parent.getChildAt(i);
            // Views that are not table cells are skipped when looking for the next cell.
            if (next instanceof LSTableViewCell)
            {
                return ((LSTableViewCell) next).isGroupItem;
            }
        }
        // The last cell in its container always ends its group.
        return true;
    }
}
