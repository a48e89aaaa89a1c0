/*
 * Horizontal bar with a stretching title button on the left and a row of image buttons, built from
 * drawable ids, on the right. Every button sends its taps through this one OnClickListener to the
 * delegate, which tells the buttons apart by tag.
 */
package com.renmevo.littlestore.ui.common;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Custom view shown in the action bar: a title button (tag 0, back) on the left and optional
 * image buttons (tags 1, 2, ...) on the right.
 */
public class LSNavBar extends LinearLayout implements View.OnClickListener
{
    protected Button titleButton;
    /**
     * Rebuilt on each setRightButtonItems call; it wraps its content, so it is only as wide as its
     * buttons.
     */
    protected LinearLayout rightButtons;
    /**
     * May be null; taps are then dropped in onClick.
     */
    protected LSNavBarDelegate delegate;

    public LSNavBar(LSUIActivity activity)
    {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        titleButton = new Button(activity);
        titleButton.setBackgroundColor(Color.TRANSPARENT);
        titleButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleButton.setTag(0);
        titleButton.setOnClickListener(this);
        // Width 0 with weight 1 lets the title fill all the width the right buttons leave.
        addView(titleButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        rightButtons = new LinearLayout(activity);
        addView(rightButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Button getTitleButton()
    {
        return titleButton;
    }

    public void setDelegate(LSNavBarDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Each item is the drawable id of one right button; the buttons get the tags 1, 2, ... in order.
     */
    public void setRightButtonItems(ArrayList items)
    {
        // Old buttons are cleared first, so each call replaces the whole set; passing null leaves
        // the bar with none.
        rightButtons.removeAllViews();
        if (items == null)
        {
            return;
        }
        for (int i = 0; i < items.size(); i++)
        {
            ImageButton button = new ImageButton(getContext());
            button.setBackgroundColor(Color.TRANSPARENT);
            // Each item must be an Integer drawable id; anything else fails this cast.
            button.setImageResource((Integer) items.get(i));
            // Tags start at 1 because 0 belongs to the title button; for example, two items give
            // tags 1 and 2.
            button.setTag(i + 1);
            button.setOnClickListener(this);
            rightButtons.addView(button);
        }
    }

    @Override
    public void onClick(View button)
    {
        // With no delegate set, the tap is ignored.
        if (delegate != null)
        {
            delegate.LSNavBarButtonOnClick(this, button);
        }
    }
}
