package com.renmevo.littlestore.ui.report2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the label has flown into the send box, puts it back out of sight and updates the badge.
 */
class BadgeAnimationListener extends AnimatorListenerAdapter {
    final LSReportSendBox sendBox;

    BadgeAnimationListener(LSReportSendBox sendBox) {
        this.sendBox = sendBox;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the reset and the badge refresh
        // still run.
        sendBox.setNewTitleStatus();
        sendBox.refreshBadge();
    }
}
