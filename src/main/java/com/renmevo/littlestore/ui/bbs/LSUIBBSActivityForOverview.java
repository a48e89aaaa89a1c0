/*
 * Activity that swaps in the overview flow's enter and exit animations for its transitions.
 */
package com.renmevo.littlestore.ui.bbs;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIBBSActivityForOverview extends LSUIActivity {

    @Override
    public void applyTransition() {
        overridePendingTransition(R.anim.activity_flow_overview_in, R.anim.activity_flow_overview_out);
    }

}
