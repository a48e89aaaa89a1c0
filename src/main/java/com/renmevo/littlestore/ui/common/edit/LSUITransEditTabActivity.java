package com.renmevo.littlestore.ui.common.edit;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Activity whose only change from its base is the animation pair played when it closes.
 */
public class LSUITransEditTabActivity extends LSUIActivity {
    @Override
    public void applyTransition() {
        // The first animation is for the incoming screen and the second for the outgoing one.
        overridePendingTransition(R.anim.fade_in, R.anim.push_down_out);
    }
}
