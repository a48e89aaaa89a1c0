package com.renmevo.littlestore.ui.guide;

import android.view.View;

/**
 * Enter button of the guide's last page: leaves the guide for the main activity.
 */
class GuideEnterClickListener implements View.OnClickListener
{

    GuideEnterClickListener(GuidePagerAdapter pagerAdapter)
    {
        this.pagerAdapter = pagerAdapter;
    }

    public void onClick(View view)
    {
        // The activity is reached through the pager adapter, so the listener needs nothing else.
        pagerAdapter.guideActivity.goToMain();
    }

    final GuidePagerAdapter pagerAdapter;
}
