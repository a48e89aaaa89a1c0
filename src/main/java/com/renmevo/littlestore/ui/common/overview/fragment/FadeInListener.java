package com.renmevo.littlestore.ui.common.overview.fragment;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the overview content's fade-in; the reload already ran before it started, so
 * nothing follows it.
 */
class FadeInListener extends AnimatorListenerAdapter {

    /**
     * Kept only as a reference; every callback keeps the adapter's empty default.
     */
    final LSOverviewFragment overviewFragment;

    FadeInListener(LSOverviewFragment fragment) {
        this.overviewFragment = fragment;
    }
}
