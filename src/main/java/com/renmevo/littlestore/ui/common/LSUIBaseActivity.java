package com.renmevo.littlestore.ui.common;

import android.app.Activity;

import com.renmevo.littlestore.R;

/**
 * Base of the app's activities: plays the opening transition a caller asks for and, through
 * applyTransition, the one played when the screen closes.
 */
public class LSUIBaseActivity extends Activity
{
    /**
     * Called on the starting activity right after it started the next one.
     */
    public void setAnimationType(LSActivityAnimationType animationType)
    {
        // overridePendingTransition only affects the transition just requested, so this must be
        // called right after startActivity, or the default animation plays.
        if (animationType == LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_LEFT_TO_RIGHT)
        {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        else if (animationType == LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP)
        {
            // Exit animation 0 keeps the current screen still while the new one slides up over it.
            overridePendingTransition(R.anim.push_up_in, 0);
        }
        else
        {
            // Any other type, null included, plays the left push.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Transition played when this screen closes; the default undoes a right-to-left opening.
     */
    public void applyTransition()
    {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
