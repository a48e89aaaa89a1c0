/*
 * Shows or hides the value view of a numeric input cell depending on whether it is a pro cell and
 * the pro check has passed.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;

/**
 * Numeric input cell; as a pro cell it keeps its input hidden until the pro version is verified.
 */
public class LSEditCustomInputCell extends LSEditInputCell
{
    public LSEditCustomInputCell(Context context)
    {
        super(context);
    }

    public LSEditCustomInputCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LSEditCustomInputCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Hook subclasses can extend to show further input views.
     */
    protected void showInputViews()
    {
        valueView.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the value's space in the layout, and the arrow is shown instead only when
     * this layout has one.
     */
    protected void updateInputState()
    {
        if (getIsProCell() && !ProVerificationManager.getInstance().isVerified())
        {
            valueView.setVisibility(INVISIBLE);
            if (arrowView != null)
            {
                arrowView.setVisibility(VISIBLE);
            }
        }
        else
        {
            showInputViews();
        }
    }

    @Override
    public void refreshProState()
    {
        super.refreshProState();
        // Runs after the base refresh, so the visibility set here is the last one applied.
        updateInputState();
    }
}
