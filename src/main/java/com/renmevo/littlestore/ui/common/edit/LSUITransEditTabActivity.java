package com.renmevo.littlestore.ui.common.edit;

import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Activity whose only change from its base is the animation pair played when it closes.
 */
public class LSUITransEditTabActivity extends LSUIActivity {
    @Override
    public void applyTransition() {
        // The two numbers are animation resource IDs, the first for the incoming screen and the
        // second for the outgoing one.
        overridePendingTransition(2130968579, 2130968593);
    }
}
