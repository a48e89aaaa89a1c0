/*
 * Shows the loan record lists in tabs, with an empty-state layout when the member feature is off.
 * The base class builds its tabs from createTabs, a single structure-type list. initOtherControls
 * separately builds two tabs with createTabFragments, the structure list and the member list, and
 * binds them to this fragment's own ViewPager and PagerSlidingTabStrip. getCurrentTab reads from
 * the two-tab set when members are enabled and from the base tabs otherwise, and onFragmentResume
 * swaps the data and no-data layouts on the same condition.
 */
package com.renmevo.littlestore.ui.loan;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.FragmentTabAdapter;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSLoanListTabFragment extends LSRecordListTabFragment {

    /**
     * This class's own strip and pager for the two-tab set; viewPager here hides the base class's
     * field of the same name, which getCurrentTab reaches through super.
     */
    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;
    protected FragmentTabAdapter pagerAdapter;
    /**
     * FragmentTab list from createTabFragments: index 0 is the structure list and index 1 the
     * member list.
     */
    protected ArrayList tabFragments;
    private LinearLayout noDataLayout;
    private LinearLayout dataLayout;

    @Override
    public ArrayList createTabs() {
        ArrayList tabs = new ArrayList();
        FragmentTab tab = new FragmentTab();
        tab.setTitle("\u5E94\u6536\u5E94\u4ED8");
        LSLoanRecordListFragment fragment = new LSLoanRecordListFragment();
        fragment.setObjectType(LSeObjectType.kObjStructure);
        fragment.setSubFragment(true);
        tab.setFragment(fragment);
        tabs.add(tab);
        return tabs;
    }

    @Override
    public LSFragment createAddFragment(int position) {
        LSFragment addFragment = new LSLoanEditTabFragment();
        // Every position opens the same edit tab fragment with parameter 0.
        addFragment.setParams(0);
        return addFragment;
    }

    protected int getDividerColor() {
        return 0xffd5d3cd;
    }

    @Override
    protected int getTabBackgroundColor() {
        return 0xffe3e1de;
    }

    @Override
    protected int getIndicatorColor() {
        return 0xff716a58;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff716a58;
    }

    @Override
    public String getNavBarTitle() {
        return "\u501F\u8D37";
    }

    @Override
    public int getViewResId() {
        return R.layout.loan_list_tab;
    }

    @Override
    protected boolean hasMultipleTabs() {
        // Multiple tabs need both the member feature enabled and the base class's own condition.
        return bizApp.getStructureBiz().isMemberEnabled() && super.hasMultipleTabs();
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();
        noDataLayout = (LinearLayout)view.findViewById(R.id.loan_no_data_layout);
        dataLayout = (LinearLayout)view.findViewById(R.id.loan_data_layout);
        tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.loan_tab_strip);
        tabFragments = createTabFragments();
        // Uses the child fragment manager, since these tab fragments live inside this fragment.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), tabFragments);
        pagerAdapter.setParentFragment(this);
        viewPager = (ViewPager)view.findViewById(R.id.loan_view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Page changes on the strip are reported to this fragment.
        tabStrip.setOnPageChangeListener(this);
        setupTabStrip(tabStrip);

        // Runs after the adapter is attached, so the pager opens on the tab from
        // getSelectedTabIndex.
        viewPager.setCurrentItem(getSelectedTabIndex());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Checked on every resume, so a change to the member setting shows the next time this
        // fragment resumes.
        if(!bizApp.getStructureBiz().isMemberEnabled()){
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }else{
            noDataLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected FragmentTab getCurrentTab() {
        FragmentTab tab;
        // Both branches use the current item of their pager as the index into their tab list.
        if(bizApp.getStructureBiz().isMemberEnabled())
            tab = (FragmentTab)tabFragments.get(viewPager.getCurrentItem());
        else
            tab = (FragmentTab)tabs.get(super.viewPager.getCurrentItem());
        return tab;
    }

    @Override
    public LSSearchBaseRecordGroupListFragment createSearchFragment() {
        LSLoanSearchRecordGroupListFragment fragment = new LSLoanSearchRecordGroupListFragment();
        LSeObjectType objectType;
        // Tab index 0 searches structure records and any other index searches member records,
        // matching the order in createTabFragments.
        if(currTabIndex == 0)
            objectType = LSeObjectType.kObjStructure;
        else
            objectType = LSeObjectType.kObjMember;
        fragment.setObjectType(objectType);
        return fragment;
    }

    /**
     * Colours come from the overridable getters, and setShouldExpand(true) spreads the tabs across
     * the strip width.
     */
    protected void setupTabStrip(PagerSlidingTabStrip strip) {
        strip.setBackgroundColor(getTabBackgroundColor());
        strip.setIndicatorColor(getIndicatorColor());
        strip.setDividerColor(getDividerColor());
        strip.setShouldExpand(true);
    }

    public ArrayList createTabFragments(){
        // The first tab matches the single tab from createTabs; the second lists member records.
        ArrayList<FragmentTab> tabFragments = new ArrayList<FragmentTab>();

        FragmentTab tab = new FragmentTab();
        tab.setTitle("\u5E94\u6536\u5E94\u4ED8");
        LSLoanRecordListFragment fragment = new LSLoanRecordListFragment();
        fragment.setObjectType(LSeObjectType.kObjStructure);
        fragment.setSubFragment(true);
        tab.setFragment(fragment);
        tabFragments.add(tab);

        tab = new FragmentTab();
        tab.setTitle("\u50A8\u503C");
        fragment = new LSLoanRecordListFragment();
        fragment.setObjectType(LSeObjectType.kObjMember);
        fragment.setSubFragment(true);
        tab.setFragment(fragment);
        tabFragments.add(tab);

        return tabFragments;
    }
}
