package com.renmevo.littlestore.ui.fund;

import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;

/**
 * Gesture handler of the fund overview page.
 */
class LSFundOverviewAdapter extends GestureHandler {

	/**
	 * Adds nothing to GestureHandler; it only narrows the page type to the fund overview.
	 */
	LSFundOverviewAdapter(LSFundOverviewFragment fragment) {
		super(fragment);
	}
}
