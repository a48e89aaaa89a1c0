package com.renmevo.littlestore.ui.common.overview.fragment;

import android.view.GestureDetector;

/**
 * Base of the overview pages' gesture handlers: gets the touches of the page, its period row and
 * its icon buttons; subclasses react to the gestures of their page.
 */
public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    /**
     * The page whose gestures this handler receives; subclasses reach the page through it.
     */
    protected LSOverviewFragment fragment;

    public GestureHandler(LSOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
