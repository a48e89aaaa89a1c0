/*
 * Tabbed goods screen with stock, sales and purchase tabs, plus a transfer tab when pro
 * verification passes and there is more than one storage. The add and search actions look at the
 * tab index: createAddFragment opens an order edit for the activity type of that tab, and
 * createSearchFragment builds the matching search list. The sale and purchase searches copy the
 * list mode of the tab they start from.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.Menu;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingSearchDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.storage.LSGoodsStockRecordListFragment;

import java.util.ArrayList;

public class LSGoodsListTabFragment extends LSRecordListTabFragment {

    @Override
    public ArrayList createTabs() {
        ArrayList array = new ArrayList();

        // Tab order matters: createAddFragment and createSearchFragment pick the activity and search
        // type by index (0 stock, 1 sale, 2 purchase, 3 transfer).
        FragmentTab stockTab = new FragmentTab();
        stockTab.setTitle("库存");
        stockTab.setFragment(new LSGoodsStockRecordListFragment());
        array.add(stockTab);

        FragmentTab saleTab = new FragmentTab();
        saleTab.setTitle("销售");
        LSGoodsPurchaseSellRecordListFragment saleList = new LSGoodsPurchaseSellRecordListFragment();
        saleList.setShowType(LSeGoodsListShowType.kGoodsListSell);
        saleTab.setFragment(saleList);
        array.add(saleTab);

        FragmentTab purchaseTab = new FragmentTab();
        purchaseTab.setTitle("采购");
        LSGoodsPurchaseSellRecordListFragment purchaseList = new LSGoodsPurchaseSellRecordListFragment();
        purchaseList.setShowType(LSeGoodsListShowType.kGoodsListPurchase);
        purchaseTab.setFragment(purchaseList);
        array.add(purchaseTab);

        //调拨
        if (!bizApp.getStorageBiz().isSingleStorage() && proVerification.isVerified()) {
            FragmentTab flittingTab = new FragmentTab();
            flittingTab.setTitle("调拨");
            LSGoodsFlittingDetailGroupListFragment flittingList = new LSGoodsFlittingDetailGroupListFragment();
            flittingTab.setFragment(flittingList);
            flittingTab.getFragment().setSubFragment(true);
            array.add(flittingTab);
        }

        return array;
    }

    @Override
    public LSFragment createAddFragment(int index) {
        LSGoodsOrderEditTabFragment editFragment = new LSGoodsOrderEditTabFragment();

        // Indexes 0 and 1 open a sale, 2 a purchase and 3 a transfer. Adding from the stock tab
        // therefore starts a sale.
        LSeActivityType type = LSeActivityType.eActXiaoShou;

        if (index == 2) {
            type = LSeActivityType.eActCaiGou;
        } else if (index == 3) {
            type = LSeActivityType.eActDiaoBo;
        }

        editFragment.setParams(0, type);
        return editFragment;
    }

    @Override
    protected int getTabBackgroundColor() {
        return 0xffcdcfd9;
    }

    @Override
    protected int getIndicatorColor() {
        return 0xffdedfe6;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff585e80;
    }

    @Override
    public String getNavBarTitle() {
        return "商品";
    }

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

    @Override
    public LSSearchBaseRecordGroupListFragment createSearchFragment() {
        int idx = this.viewPager.getCurrentItem();
        // The transfer tab uses its own search list, with no show type or list mode.
        if (idx == 3) { // 调拨
            return new LSGoodsFlittingSearchDetailGroupListFragment();
        }
        LSGoodsSearchRecordGroupListFragment fragment = new LSGoodsSearchRecordGroupListFragment();
        if (idx == 0) {
            fragment.setShowType(LSeGoodsListShowType.kGoodsListStock);
        } else {
            fragment.setShowType(idx == 1 ? LSeGoodsListShowType.kGoodsListSell : LSeGoodsListShowType.kGoodsListPurchase);
            // This cast holds because tabs 1 and 2 hold LSGoodsPurchaseSellRecordListFragment, so
            // the search uses the same list mode as the visible tab.
            LSTabRecordGroupListFragment records = (LSTabRecordGroupListFragment) ((FragmentTab) this.tabs.get(idx)).getFragment();
            fragment.setListMode(records.getListMode());
        }
        return fragment;
    }
}
