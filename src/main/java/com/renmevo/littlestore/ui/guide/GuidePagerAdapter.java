package com.renmevo.littlestore.ui.guide;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renmevo.littlestore.R;

import java.util.List;

/**
 * Pager adapter over a fixed list of prebuilt page views; pages are added and removed, never
 * recreated.
 */
class GuidePagerAdapter extends PagerAdapter
{

    public GuidePagerAdapter(LSGuideActivity lsguideactivity, List list, Activity activity)
    {
        super();
        guideActivity = lsguideactivity;
        pageViews = list;
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // A null page list is treated as empty.
        if(pageViews != null)
            return pageViews.size();
        else
            return 0;
    }

    @Override
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)pageViews.get(i), 0);
        // Only the last page gets the enter button listener, which leads out of the guide.
        if(i == -1 + pageViews.size())
            ((ImageView)view.findViewById(R.id.guide_enter_button)).setOnClickListener(new GuideEnterClickListener(this));
        return pageViews.get(i);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    @Override
    public void startUpdate(View view)
    {
    }

    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)pageViews.get(i));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // instantiateItem returns the page view itself, so identity comparison matches pages.
        return view == obj;
    }

    @Override
    public Parcelable saveState()
    {
        // No state is saved; page views are rebuilt by the activity.
        return null;
    }

    @Override
    public void finishUpdate(View view)
    {
    }

    private List pageViews;
    private Activity activity;
    final LSGuideActivity guideActivity;
}
