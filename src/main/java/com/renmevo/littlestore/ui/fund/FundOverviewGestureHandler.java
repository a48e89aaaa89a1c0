package com.renmevo.littlestore.ui.fund;

import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;

/**
 * Gesture handler of the fund overview page.
 */
class FundOverviewGestureHandler extends GestureHandler {

	FundOverviewGestureHandler(LSFundOverviewFragment fragment) {
		super(fragment);
	}
}
