/*
 * An activity whose transition is the push-left in and out animation pair, applied through
 * overridePendingTransition.
 */
package com.renmevo.littlestore.ui.common.list;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUITransListTabActivity extends LSUIActivity {
    @Override
	public void applyTransition() {
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
