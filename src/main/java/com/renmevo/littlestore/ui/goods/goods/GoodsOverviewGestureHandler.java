package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;

/**
 * Gesture handler of the goods overview page.
 */
class GoodsOverviewGestureHandler extends GestureHandler {

    GoodsOverviewGestureHandler(LSGoodsOverviewFragment fragment) {
        // All gesture behaviour comes from GestureHandler; nothing is overridden here.
        super(fragment);
    }
}
