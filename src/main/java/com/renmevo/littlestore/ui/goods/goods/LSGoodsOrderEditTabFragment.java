/*
 * Builds the tab set for the goods order editor. A new record gets sale, purchase, purchase return
 * and sale return tabs, each an LSGoodsOrderEditFragment set to its activity type. A transfer tab
 * is added when storage is not single and the pro check passes. An existing record gets only the
 * tab matching its type, with the same id passed through. getSelectedTabIndex picks the tab to
 * open from the type.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingOrderEditFragment;

import java.util.ArrayList;

public class LSGoodsOrderEditTabFragment extends LSTransEditTabFragment {
    @Override
    public ArrayList createTabs() {
        ArrayList result = new ArrayList();
        // Each test takes the new-record case or an exact type match, so an existing record gets
        // one tab at most.
        if (this.newRecord || this.type == LSeActivityType.eActXiaoShou) {
            FragmentTab saleTab = new FragmentTab();
            saleTab.setTitle("销售");
            saleTab.setFragment(new LSGoodsOrderEditFragment());
            saleTab.getFragment().setParams(this.id, LSeActivityType.eActXiaoShou);
            result.add(saleTab);
        }
        if (this.newRecord || this.type == LSeActivityType.eActCaiGou) {
            FragmentTab purchaseTab = new FragmentTab();
            purchaseTab.setTitle("采购");
            purchaseTab.setFragment(new LSGoodsOrderEditFragment());
            purchaseTab.getFragment().setParams(this.id, LSeActivityType.eActCaiGou);
            result.add(purchaseTab);
        }
        if (this.newRecord || this.type == LSeActivityType.eActCaiGouTuiHuo) {
            FragmentTab purchaseReturnTab = new FragmentTab();
            purchaseReturnTab.setTitle("退购");
            purchaseReturnTab.setFragment(new LSGoodsOrderEditFragment());
            purchaseReturnTab.getFragment().setParams(this.id, LSeActivityType.eActCaiGouTuiHuo);
            result.add(purchaseReturnTab);
        }
        if (this.newRecord || this.type == LSeActivityType.eActXiaoShouTuiHuo) {
            FragmentTab saleReturnTab = new FragmentTab();
            saleReturnTab.setTitle("退售");
            saleReturnTab.setFragment(new LSGoodsOrderEditFragment());
            saleReturnTab.getFragment().setParams(this.id, LSeActivityType.eActXiaoShouTuiHuo);
            result.add(saleReturnTab);
        }
        // The transfer tab needs more than one storage and a verified pro check, whether the
        // record is new or is a transfer.
        if (!this.bizApp.getStorageBiz().isSingleStorage() && this.proVerification.isVerified() && (this.newRecord || this.type == LSeActivityType.eActDiaoBo)) {
            FragmentTab flittingTab = new FragmentTab();
            flittingTab.setTitle("调拨");
            flittingTab.setFragment(new LSGoodsFlittingOrderEditFragment());
            flittingTab.getFragment().setParams(this.id, LSeActivityType.eActDiaoBo);
            result.add(flittingTab);
        }
        return result;
    }

    @Override
    public String getNavBarTitle() {
        return "商品";
    }

    @Override
    public int getSelectedTabIndex() {
        // The indexes follow the order tabs are appended for a new record: sale 0, purchase 1,
        // purchase return 2, sale return 3 and transfer 4. Any other type selects 0.
        switch ((LSeActivityType) this.type) {
            case eActCaiGou:
                return 1;
            case eActCaiGouTuiHuo:
                return 2;
            case eActDiaoBo:
                return 4;
            case eActXiaoShou:
                return 0;
            case eActXiaoShouTuiHuo:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    protected int getIndicatorColor() {
        return -10985856;
    }
}
