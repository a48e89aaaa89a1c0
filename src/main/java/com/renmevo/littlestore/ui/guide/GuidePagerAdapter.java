/*
 * Serves a fixed list of prebuilt page views to a ViewPager for the guide screen. instantiateItem
 * adds the page view itself to the pager and returns that same view as the page key, so
 * isViewFromObject can compare by identity, and destroyItem removes it again. On the last page it
 * wires the enter button to a GuideEnterClickListener built around this adapter.
 */
package com.renmevo.littlestore.ui.guide;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renmevo.littlestore.R;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter
{

    public GuidePagerAdapter(LSGuideActivity guideActivity, List pageViews, Activity activity)
    {
        super();
        this.guideActivity = guideActivity;
        this.pageViews = pageViews;
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // A null page list counts as zero pages.
        if(pageViews != null)
            return pageViews.size();
        else
            return 0;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView((View)pageViews.get(position), 0);
        // Only the last page's enter button gets the listener; -1 + size is the last index, e.g. 2
        // for three pages.
        if(position == -1 + pageViews.size())
            ((ImageView)container.findViewById(R.id.guide_enter_button)).setOnClickListener(new GuideEnterClickListener(this));
        return pageViews.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    @Override
    public void startUpdate(View container)
    {
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView((View)pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Parcelable saveState()
    {
        // No state is saved, and restoreState is empty to match.
        return null;
    }

    @Override
    public void finishUpdate(View container)
    {
    }

    private List pageViews;
    private Activity activity;
    final LSGuideActivity guideActivity;
}
