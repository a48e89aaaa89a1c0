/*
 * Capital-stock list screen with three tabs. Two tabs use the dividend/change list fragment, one
 * with the dividend list type and one with the change list type; the third is the initial
 * registration list. The add action opens LSCSEditTabFragment for a new record, preselecting the
 * activity type from the current tab position. It also supplies the screen's colours and title.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.view.Menu;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCapitalListType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;

import java.util.ArrayList;

/**
 * 股本记录列表。
 *
 */
public class LSCSListTabFragment extends LSRecordListTabFragment{

    protected LSFragment currentFragment;

    @Override
    public ArrayList createTabs() {
        ArrayList tabs = new ArrayList();
        FragmentTab tabDividend = new FragmentTab();
        tabDividend.setTitle("分红");
        LSCSDividendChangeRecordListFragment dividendFragment = new LSCSDividendChangeRecordListFragment();
        // The list type is set here, before the fragment loads any data.
        dividendFragment.setListType(LSeCapitalListType.kCapListDividend);
        tabDividend.setFragment(dividendFragment);
        tabs.add(tabDividend);

        FragmentTab tabChange = new FragmentTab();
        tabChange.setTitle("股本增减");
        LSCSDividendChangeRecordListFragment changeFragment = new LSCSDividendChangeRecordListFragment();
        changeFragment.setListType(LSeCapitalListType.kCapListChange);
        tabChange.setFragment(changeFragment);
        tabs.add(tabChange);

        FragmentTab tabReg = new FragmentTab();
        tabReg.setTitle("初始登记");
        tabReg.setFragment(new LSCSRegListFragment());
        tabs.add(tabReg);

        return tabs;
    }

    @Override
    public LSFragment createAddFragment(int position) {
        currentFragment = new LSCSEditTabFragment();
        // Position 1, the change tab, preselects an increase; positions 0 and 2 preselect a
        // dividend. The id passed is 0.
        currentFragment.setParams(0,
                position == 1 ? LSeActivityType.eActGuBenZengJia
                        : LSeActivityType.eActFenHong);
        return currentFragment;
    }

    @Override
    protected int getIndicatorColor() {
        // The indicator and tab text colours are light tints that go with the brown nav bar colour
        // below.
        return 0xffe5d1cb;
    }

    @Override
    protected int getTabTextColor() {
        return 0xffede0dc;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xffa76450;
    }

    @Override
    public String getNavBarTitle() {
        return "股本";
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        setMenuItemVisible(menu, R.id.action_add, true);
        // It has no search screen.
        setMenuItemVisible(menu, R.id.option_search, false);
    }

}
