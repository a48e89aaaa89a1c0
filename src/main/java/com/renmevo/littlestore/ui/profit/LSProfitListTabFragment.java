/*
 * Profit screen built from four pager tabs: income, expense, sales and other income and expenses.
 * The current pager index drives the options menu, the add action and the search. Tabs 0 and 1 are
 * both LSProfitIncExpRecordListFragment, told apart by categorySonType, and only they get the
 * filter item that switches their list mode. createSearchFragment builds a search that matches the
 * current tab and copies that tab's list mode, so results follow the view the user is on.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitListTabFragment extends LSRecordListTabFragment {

    protected int getNavTextColor() {
        return -2694162;
    }

    protected int getPagerTextColor() {
        return -4008475;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -13339736;
    }

    @Override
    public String getNavBarTitle() {
        return "利润";
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Search is hidden on the fourth tab (index 3) because createSearchFragment builds
        // no search for it.
        setMenuItemVisible(menu, R.id.option_search, viewPager.getCurrentItem() != 3);
        // The filter item shows only on tabs 0 and 1, the income and expense pages.
        setMenuItemVisible(menu, R.id.menu_ls_filter, viewPager.getCurrentItem() < 2);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        super.createOptionsMenu(menu, inflater);
        // The filter item is added in code under R.id.menu_ls_filter, the ID that
        // onPrepareOptionsMenu and onOptionsItemSelected look for.
        menu.add(Menu.NONE, R.id.menu_ls_filter, Menu.NONE, "按类别 / 明细项目");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 收入、费用两页在按类别和按明细项目之间切换
        LSFragment page = ((FragmentTab) tabs.get(viewPager.getCurrentItem())).getFragment();
        // Only the filter item on an income or expense page is consumed here; any other item, or
        // the filter on another page, goes to the base class.
        if (item.getItemId() == R.id.menu_ls_filter && page instanceof LSProfitIncExpRecordListFragment) {
            ((LSProfitIncExpRecordListFragment) page).switchListMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public LSFragment createAddFragment(int position) {
        LSFragment editTabFragment = new LSProfitEditTabFragment();
        // Position 1 opens a new expense; every other position, sales and other tabs included,
        // opens a new income record, both with ID 0.
        editTabFragment.setParams(0, position == 1 ? LSeActivityType.eActZhiChu : LSeActivityType.eActShouRu);
        return editTabFragment;
    }

    @Override
    public ArrayList createTabs() {
        ArrayList tabList = new ArrayList();

        FragmentTab tab1 = new FragmentTab();
        tab1.setTitle("收入");
        LSProfitIncExpRecordListFragment frag1 = new LSProfitIncExpRecordListFragment();
        // Both first tabs use the same class, and categorySonType is what makes one the income
        // page and the other the expense page.
        frag1.categorySonType = LSeCategorySonType.eCategorySonShouru;
        tab1.setFragment(frag1);
        tabList.add(tab1);

        FragmentTab tab2 = new FragmentTab();
        tab2.setTitle("费用");
        LSProfitIncExpRecordListFragment frag2 = new LSProfitIncExpRecordListFragment();
        frag2.categorySonType = LSeCategorySonType.eCategorySonZhichu;
        tab2.setFragment(frag2);
        tabList.add(tab2);

        FragmentTab tab3 = new FragmentTab();
        tab3.setTitle("销售");
        LSProfitSellRecordListFragment frag3 = new LSProfitSellRecordListFragment();
        frag3.setShowType(LSeGoodsListShowType.kGoodsListProfitSell);
        tab3.setFragment(frag3);
        tabList.add(tab3);

        FragmentTab tab4 = new FragmentTab();
        tab4.setTitle("其他收支");
        LSProfitOtherIncomeOutRecordListFragment frag4 = new LSProfitOtherIncomeOutRecordListFragment();
        tab4.setFragment(frag4);
        tabList.add(tab4);

        return tabList;
    }

    @Override
    public LSSearchBaseRecordGroupListFragment createSearchFragment() {
        LSSearchRecordGroupListFragment fragment = null;
        int curIndex = viewPager.getCurrentItem();
        // Tabs 0 and 1 get the profit search with their category son type and current list mode;
        // tab 2 gets the sales search with the same show type as its page; tab 3 gets null.
        if (curIndex == 0 || curIndex == 1) {
            LSProfitSearchRecordGroupListFragment searchFragment = new LSProfitSearchRecordGroupListFragment();
            searchFragment.setCategorySonType(curIndex == 0 ? LSeCategorySonType.eCategorySonShouru : LSeCategorySonType.eCategorySonZhichu);
            LSTabRecordGroupListFragment tabFragment = (LSTabRecordGroupListFragment) ((FragmentTab) tabs.get(curIndex)).getFragment();
            searchFragment.setListMode(tabFragment.getListMode());
            fragment = searchFragment;
        } else if (curIndex == 2) {
            fragment = new LSProfitSellSearchRecordGroupListFragment();
            ((LSProfitSellSearchRecordGroupListFragment) fragment).setShowType(LSeGoodsListShowType.kGoodsListProfitSell);
        }
        return fragment;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }
}
