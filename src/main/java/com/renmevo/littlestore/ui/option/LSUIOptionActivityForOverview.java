/*
 * An LSUIActivity that changes only its transition, using the push_right_in and push_right_out
 * animations.
 */
package com.renmevo.littlestore.ui.option;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIOptionActivityForOverview
    extends LSUIActivity
{

    public LSUIOptionActivityForOverview()
    {
    }

    @Override
    public void applyTransition()
    {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
