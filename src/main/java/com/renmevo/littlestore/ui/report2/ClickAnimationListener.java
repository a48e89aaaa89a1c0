package com.renmevo.littlestore.ui.report2;

import android.view.animation.Animation;

import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

/**
 * After the send box's press animation, makes it clickable again and opens the send screen.
 */
class ClickAnimationListener implements Animation.AnimationListener {
    final LSReportSendBox sendBox;

    ClickAnimationListener(LSReportSendBox sendBox) {
        this.sendBox = sendBox;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The box becomes clickable again only when the press animation ends. The send screen then
        // opens with request code 0.
        sendBox.setClickable(true);
        sendBox.getFragment().startActivityWithFragment(new LSReportSendFragment(), 0, LSUIOptionActivity.class);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
