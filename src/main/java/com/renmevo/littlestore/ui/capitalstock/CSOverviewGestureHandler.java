package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;

/**
 * Gesture handler of the capital overview page.
 */
class CSOverviewGestureHandler extends GestureHandler {

    /**
     * All gesture behaviour comes from GestureHandler; this only binds the capital overview
     * fragment.
     */
    CSOverviewGestureHandler(LSCSOverviewFragment fragment) {
        super(fragment);
    }
}
