package com.renmevo.common.ui.slidePopupView;

import android.widget.TextView;

import java.util.HashMap;

/**
 * Told each time a slide-up popup hides, with its text view and attributes.
 */
public interface SlidePopupDelegate {
    /**
     * attributes is an untyped HashMap, so receivers cast its values themselves.
     */
    void onPopupHidden(SFSlidePopupView popupView, TextView textView, HashMap attributes);
}
