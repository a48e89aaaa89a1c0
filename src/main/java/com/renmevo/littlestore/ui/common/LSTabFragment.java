/*
 * Base for tabbed screens. initControls builds the pages from createTabs, marks each page fragment
 * as a sub fragment with its own index, puts the pages in a ViewPager through FragmentTabAdapter,
 * and styles the PagerSlidingTabStrip from the overridable getters. Page changes reach
 * onPageSelected through the strip, and onTabSelected then passes the current index to
 * currTabIndex, to every page and to the tab title colours. initControls must run before
 * onTabSelected, which reads tabs and tabStrip.
 */
package com.renmevo.littlestore.ui.common;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.renmevo.littlestore.R;

import java.util.ArrayList;

/**
 * Screen made of tab pages: createTabs gives the FragmentTab pages, which are shown in the view
 * pager (R.id.tab_pager) under the tab strip (R.id.tab_strip) of the subclass's layout.
 */
public class LSTabFragment extends LSFragment implements ViewPager.OnPageChangeListener
{
    /**
     * Filled from createTabs in initControls; each element must be a FragmentTab.
     */
    protected ArrayList tabs;
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip tabStrip;

    /**
     * The default gives no pages; subclasses return their FragmentTab list.
     */
    public ArrayList createTabs()
    {
        return new ArrayList();
    }

    /**
     * Tab shown first; initControls clamps out-of-range values.
     */
    public int getSelectedTabIndex()
    {
        return 0;
    }

    protected int getThemeColor()
    {
        // Opaque ARGB colour that the selected text and the indicator both use unless their
        // getters are overridden.
        return 0xff585e80;
    }

    protected int getSelectedTextColor()
    {
        return getThemeColor();
    }

    protected int getIndicatorColor()
    {
        return getThemeColor();
    }

    protected int getIndicatorHeight()
    {
        return 6;
    }

    protected int getUnderlineHeight()
    {
        return 2;
    }

    protected int getDividerWidth()
    {
        return 1;
    }

    protected int getTabTextSize()
    {
        // In sp; initControls converts it to pixels before passing it to the strip.
        return 15;
    }

    protected int getTabTextColor()
    {
        return 0xff666666;
    }

    protected int getTabBackgroundColor()
    {
        return Color.WHITE;
    }

    protected boolean isTabScrollable()
    {
        // false makes the strip expand its tabs to fill its width.
        return false;
    }

    protected boolean hasMultipleTabs()
    {
        // Returning false hides the strip and leaves only the pager.
        return true;
    }

    protected int getHeaderResId()
    {
        // 0 means no header; a positive layout id is inflated and added above everything else in
        // the view.
        return 0;
    }

    /**
     * The pages become sub fragments, so they keep this screen's nav bar and menu.
     */
    protected void initControls()
    {
        super.initControls();

        if (getHeaderResId() > 0)
        {
            view.addView(inflater.inflate(getHeaderResId(), view, false), 0);
        }

        tabs = createTabs();
        // Clamps the start tab into 0..size-1. For example, index 5 with 3 tabs gives 2; with no
        // tabs, min gives -1 and max raises it to 0.
        int selected = Math.max(0, Math.min(getSelectedTabIndex(), tabs.size() - 1));
        for (int i = 0; i < tabs.size(); i++)
        {
            LSFragment fragment = ((FragmentTab) tabs.get(i)).getFragment();
            fragment.setSubFragment(true);
            fragment.setTabIndex(i);
            fragment.setCurrTabIndex(selected);
        }

        viewPager = (ViewPager) view.findViewById(R.id.tab_pager);
        // Keeps every page alive offscreen, with at least the ViewPager minimum of 1, so swiping
        // does not rebuild pages.
        viewPager.setOffscreenPageLimit(Math.max(1, tabs.size()));
        // The child fragment manager makes the pages belong to this fragment.
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), tabs));
        viewPager.setCurrentItem(selected);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_strip);
        tabStrip.setViewPager(viewPager);
        // The listener is set on the strip, not the pager, because PagerSlidingTabStrip passes the
        // pager's page changes on to it.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setBackgroundColor(getTabBackgroundColor());
        tabStrip.setIndicatorColor(getIndicatorColor());
        tabStrip.setIndicatorHeight(getIndicatorHeight());
        tabStrip.setUnderlineHeight(getUnderlineHeight());
        // The divider width only acts as a switch: above 0 the divider takes the tab text colour,
        // otherwise it is transparent.
        tabStrip.setDividerColor(getDividerWidth() > 0 ? getTabTextColor() : Color.TRANSPARENT);
        tabStrip.setTextColor(getTabTextColor());
        // Converts sp to pixels; for example, 15 sp at a scaled density of 2.0 gives 30 pixels.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getTabTextSize(), getResources().getDisplayMetrics()));
        tabStrip.setShouldExpand(!isTabScrollable());
        tabStrip.setVisibility(hasMultipleTabs() ? View.VISIBLE : View.GONE);

        // The strip's listener is attached after setCurrentItem, so the start tab is applied here
        // by hand.
        onTabSelected(selected);
    }

    /**
     * Tells every page which tab is current and marks the selected tab's title.
     */
    public void onTabSelected(int position)
    {
        currTabIndex = position;
        for (int i = 0; i < tabs.size(); i++)
        {
            ((FragmentTab) tabs.get(i)).getFragment().setCurrTabIndex(position);
        }
        // Child 0 of the strip is its row of tab views; children that are not TextViews are
        // skipped.
        ViewGroup titles = (ViewGroup) tabStrip.getChildAt(0);
        for (int i = 0; i < titles.getChildCount(); i++)
        {
            // For example, with position 1, title 1 gets getSelectedTextColor and every other
            // title gets getTabTextColor.
            if (titles.getChildAt(i) instanceof TextView)
            {
                ((TextView) titles.getChildAt(i)).setTextColor(i == position ? getSelectedTextColor() : getTabTextColor());
            }
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        onTabSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
