/*
 * Hosts three goods tabs in a fixed order: stock, sales, purchases. The page index decides what
 * the add-page and search actions open. The sales and purchase tabs share one fragment class and
 * differ only by show type. createPage opens an order editor, and createSearchFragment builds a
 * search list scoped to the visible tab.
 */
package com.renmevo.littlestore.ui.goods;

import android.view.Menu;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

import java.util.ArrayList;

public class LSGoodsListTabFragment extends LSRecordListTabFragment {

    @Override
    public ArrayList createTabs() {
        ArrayList fragments = new ArrayList();

        LSGoodsStockRecordListFragment   stockList;
        FragmentTab  tab;

        // 库存
        tab = new FragmentTab();
        tab.setTitle("库存");
        stockList = new LSGoodsStockRecordListFragment();
        tab.setFragment(stockList);
        // Tab order here fixes the indices that createPage and createSearchFragment test: 0 stock,
        // 1 sales, 2 purchases.
        fragments.add(tab);

        // 销售
        tab = new FragmentTab();
        tab.setTitle("销售");
        LSGoodsPurchaseSellRecordListFragment sellList = new LSGoodsPurchaseSellRecordListFragment();
        sellList.setShowType(LSeGoodsListShowType.kGoodsListSell);
        tab.setFragment(sellList);
        fragments.add(tab);

        // 采购
        tab = new FragmentTab();
        tab.setTitle("采购");
        LSGoodsPurchaseSellRecordListFragment purchaseList = new LSGoodsPurchaseSellRecordListFragment();
        purchaseList.setShowType(LSeGoodsListShowType.kGoodsListPurchase);
        tab.setFragment(purchaseList);
        fragments.add(tab);

        return fragments;
    }

    @Override
    public LSFragment createPage(int i) {
        pageFragment = new LSGoodsOrderEditTabFragment();
        // Index 2, the purchase tab, opens a purchase order; every other index, including 0 for
        // stock, opens a sales order.
        LSeActivityType type = (2 == i ? LSeActivityType.eActCaiGou : LSeActivityType.eActXiaoShou);
        pageFragment.setParams(0, type);

        return pageFragment;
    }

    @Override
    protected int getTabTextColor() {
        return 0xFFCDCFD9;
    }

    @Override
    protected int getTabIndicatorColor() {
        return 0xFFDEDFE6;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF585E80;
    }

    @Override
    public String getNavBarTitle() {
        return "商品";
    }

    @Override
    public LSSearchRecordGroupListFragment createSearchFragment() {
        LSGoodsSearchRecordGroupListFragment fragment = new LSGoodsSearchRecordGroupListFragment();
        // The pager is read at the moment search is opened, so the scope follows the current tab,
        // and any index beyond 1 is treated as purchases.
        int pageIdx = viewPager.getCurrentItem();
        if(0 == pageIdx) {
            fragment.setShowType(LSeGoodsListShowType.kGoodsListStock);
        } else if(1 == pageIdx) {
            fragment.setShowType(LSeGoodsListShowType.kGoodsListSell);
        } else {
            fragment.setShowType(LSeGoodsListShowType.kGoodsListPurchase);
        }

        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

}
