/*
 * Its constructors only pass their arguments to TextView, so it looks and behaves exactly like a
 * TextView.
 */
package com.renmevo.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used in the maker's layouts.
 */
public class SFTextView extends TextView {

    public SFTextView(Context context) {
        super(context);
    }

    public SFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
