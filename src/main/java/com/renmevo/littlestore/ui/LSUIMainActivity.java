/*
 * Main screen: a ViewPager of four overview fragments above a row of entry buttons. The buttons
 * are rebuilt on every resume from the stored main page order. A tap on an entry opens a list
 * fragment chosen by the entry's ID; in the default case the fragment also depends on the page now
 * shown. Pager positions, indexes in tabs and each page's tab index all share the order of the
 * pages array.
 */
package com.renmevo.littlestore.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.capitalstock.LSCSListTabFragment;
import com.renmevo.littlestore.ui.capitalstock.LSCSOverviewFragment;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.FragmentTabAdapter;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.LSUITransListTabActivity;
import com.renmevo.littlestore.ui.fund.LSFundOverviewFragment;
import com.renmevo.littlestore.ui.fund.LSFundRecordListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsListTabFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOverviewFragment;
import com.renmevo.littlestore.ui.loan.LSLoanListTabFragment;
import com.renmevo.littlestore.ui.mainpage.LSMainPageItem;
import com.renmevo.littlestore.ui.mainpage.MainPageOrderStore;
import com.renmevo.littlestore.ui.option.LSSettingOptionListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.password.LoginModeHelper;
import com.renmevo.littlestore.ui.profit.LSProfitListTabFragment;
import com.renmevo.littlestore.ui.profit.LSProfitOverviewFragment;

import java.util.ArrayList;

/**
 * 主界面：利润、商品、资金、股本四个概览页，下面是按“页面排序”保存的主页入口。
 */
public class LSUIMainActivity extends LSUIActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    protected ViewPager viewPager;
    protected LinearLayout entriesLayout;
    /**
     * One FragmentTab per page in pager order, so a pager position indexes this list directly, as
     * getCurrentPage and onPageSelected rely on.
     */
    protected ArrayList tabs;

    @Override
    public int getLayoutId()
    {
        return R.layout.ls_ui_main;
    }

    @Override
    public void initViews()
    {
        // getActionBar is null when the window has no action bar, so it is hidden only when
        // present.
        if (getActionBar() != null)
        {
            getActionBar().hide();
        }

        // The order sets pager positions 0 to 3, which the switch in createRecordListFragment
        // depends on.
        LSFragment[] pages = { new LSProfitOverviewFragment(), new LSGoodsOverviewFragment(),
                new LSFundOverviewFragment(), new LSCSOverviewFragment() };
        tabs = new ArrayList();
        for (int i = 0; i < pages.length; i++)
        {
            pages[i].setSubFragment(true);
            // Each page's tab index equals its array index and so its pager position.
            pages[i].setTabIndex(i);
            FragmentTab tab = new FragmentTab();
            tab.setTitle(pages[i].getNavBarTitle());
            tab.setFragment(pages[i]);
            tabs.add(tab);
        }

        viewPager = (ViewPager) findViewById(R.id.main_pager);
        // A limit equal to the page count, 4 here, keeps every page alive off screen while the
        // user swipes.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentTabAdapter(getFragmentManager(), tabs));
        viewPager.setOnPageChangeListener(this);
        // 概览页给出主界面开始时显示的页
        viewPager.setCurrentItem(pages[0].getTabIndex());
        // Called by hand so that every page learns the starting position even if the pager sends
        // no callback for it.
        onPageSelected(viewPager.getCurrentItem());

        // onResume fills this layout, so it must be found before the first resume.
        entriesLayout = (LinearLayout) findViewById(R.id.main_entries);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // 设了密码而本次还没有输入正确时，先显示密码锁
        LoginModeHelper.showLoginIfLocked(this);

        // 每次回到主界面都按保存的顺序重建入口，页面排序的修改立即可见
        entriesLayout.removeAllViews();
        // The stored items are checked before they are read, so the buttons are built from the
        // checked list.
        MainPageOrderStore.getInstance().validateItems();
        ArrayList items = MainPageOrderStore.getInstance().readItems();
        for (int i = 0; i < items.size(); i++)
        {
            LSMainPageItem item = (LSMainPageItem) items.get(i);
            Button button = new Button(this);
            button.setText(item.getTitle());
            button.setTag(item);
            button.setOnClickListener(this);
            // A width of 0 with weight 1 splits the row equally, e.g. four entries each take a
            // quarter.
            entriesLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    protected LSFragment getCurrentPage()
    {
        // The current pager position picks the matching tab, given that tabs follows the pager
        // order.
        return ((FragmentTab) tabs.get(viewPager.getCurrentItem())).getFragment();
    }

    /**
     * 当前概览页的记录列表
     */
    protected LSFragment createRecordListFragment()
    {
        // Positions follow the pages array in initViews: 0 profit, 1 goods, 2 fund, and any other
        // position gives the capital-stock list.
        switch (viewPager.getCurrentItem())
        {
            case 0:
                return new LSProfitListTabFragment();
            case 1:
                return new LSGoodsListTabFragment();
            case 2:
                return new LSFundRecordListFragment();
            default:
                return new LSCSListTabFragment();
        }
    }

    @Override
    public void onClick(View view)
    {
        LSFragment fragment;
        Class activityClass = LSUITransListTabActivity.class;
        // The tag set in onResume holds the LSMainPageItem. IDs without a case, such as 4, fall to
        // default; for example, ID 4 with page 2 showing opens the fund record list.
        switch (((LSMainPageItem) view.getTag()).getID())
        {
            case 1: // 会员：往来单位的应收应付和会员储值
                fragment = new LSLoanListTabFragment();
                break;
            case 2: // 仓库、货品：库存、销售、采购、调拨
            case 3:
                fragment = new LSGoodsListTabFragment();
                break;
            case 5: // 设置
                fragment = new LSSettingOptionListFragment();
                activityClass = LSUIOptionActivity.class;
                break;
            default: // 记账、统计
                fragment = createRecordListFragment();
                break;
        }
        // The launch goes through the page now shown, with LSUITransListTabActivity unless the
        // settings case chose LSUIOptionActivity.
        getCurrentPage().startActivityWithFragment(fragment, activityClass);
    }

    @Override
    public void onPageSelected(int position)
    {
        // Every page gets the same position, including those not shown.
        for (int i = 0; i < tabs.size(); i++)
        {
            ((FragmentTab) tabs.get(i)).getFragment().setCurrTabIndex(position);
        }
    }

    /**
     * Only onPageSelected matters here; the scroll callbacks are required by the interface and do
     * nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
