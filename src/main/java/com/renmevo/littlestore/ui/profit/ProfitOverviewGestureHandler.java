package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;

/**
 * Gesture handler of the profit overview page.
 */
class ProfitOverviewGestureHandler extends GestureHandler {

    ProfitOverviewGestureHandler(LSProfitOverviewFragment fragment) {
        // This adds no behaviour to GestureHandler. It only fixes the fragment type.
        super(fragment);
    }
}
