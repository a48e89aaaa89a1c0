/*
 * Tab host that maps its colour and scroll hooks onto LSTabFragment's: by default the selected
 * text and the indicator use the theme colour, and tabs are fixed, since isTabScrollable returns
 * the inverse of isTabFixed.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSTabFragment;

/**
 * Tabs of choice lists; the page of the chosen tab returns the picked item. selectedTabIndex is the
 * tab shown, set before initControls to open on another tab.
 */
public class LSListTabFragment extends LSTabFragment {

    protected int selectedTabIndex;

    @Override
    public int getViewResId() {
        return R.layout.fragment_record_list_tab;
    }

    @Override
    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    @Override
    public void onTabSelected(int position) {
        // Stored before the superclass runs, so getSelectedTabIndex already reports the new tab
        // during super.onTabSelected; onTabChanged is the subclass hook that follows.
        selectedTabIndex = position;
        super.onTabSelected(position);
        onTabChanged(position);
    }

    public void onTabChanged(int index) {
    }

    protected int getTabSelectedColor() {
        return getThemeColor();
    }

    protected int getTabUnselectedColor() {
        return getTabTextColor();
    }

    protected int getTabIndicatorColor() {
        return getThemeColor();
    }

    protected int getTabDividerColor() {
        return getTabTextColor();
    }

    protected boolean isTabFixed() {
        return true;
    }

    @Override
    protected int getSelectedTextColor() {
        return getTabSelectedColor();
    }

    @Override
    protected int getIndicatorColor() {
        return getTabIndicatorColor();
    }

    @Override
    protected boolean isTabScrollable() {
        return !isTabFixed();
    }
}
