package com.renmevo.littlestore.ui.common.overview.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the overview content has faded out, reloads it and fades it back in; a cancelled fade
 * (restarted by a newer change) reloads nothing.
 */
class FadeOutListener extends AnimatorListenerAdapter {

    final LSOverviewFragment overviewFragment;
    private boolean cancelled;

    FadeOutListener(LSOverviewFragment fragment) {
        this.overviewFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset on each start so one listener can serve repeated fades; an earlier cancel does not
        // block the next reload.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel; this flag is what stops the reload
        // then.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            overviewFragment.refreshWithFadeIn();
        }
    }
}
