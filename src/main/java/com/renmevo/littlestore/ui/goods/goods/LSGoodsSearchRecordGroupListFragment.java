/*
 * Keyword search over goods records for the sale, purchase or stock view chosen by setShowType.
 * For stock it lists stock records up to endDate; otherwise listMode picks a by-goods or by-party
 * query for the sale or purchase side. A tapped record opens a stock record list or a purchase and
 * sale detail list, set up with the record, period and listMode. Stock records open only when the
 * pro version check passes.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.storage.LSGoodsStorageRecordListFragment;

import java.util.ArrayList;

public class LSGoodsSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {
    protected LSeGoodsListShowType showType;

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new GoodsSearchRecordListAdapter(this, activity, records);
    }

    @Override
    protected ArrayList loadRecords() {
        if (showType == LSeGoodsListShowType.kGoodsListStock) {
            // Stock search uses only endDate and the keyword; startDate and listMode are not used.
            return bizApp.getInvoicingStockBiz().getGoodsStockRecords(endDate, keyword);
        }
        // Any show type other than sell or stock, including null, falls back to purchase.
        int activityType = (showType == LSeGoodsListShowType.kGoodsListSell ? LSeActivityType.eActXiaoShou : LSeActivityType.eActCaiGou).getIndex();
        return listMode == 1 ? new SellRecordByGoodsQuery(activityType).query(startDate, endDate, keyword)
                : new SellRecordByPartyQuery(activityType).query(startDate, endDate, keyword);
    }

    public void setShowType(LSeGoodsListShowType showType){
        this.showType = showType;
    }

    protected String getSearchHint() {
        // Stock search always hints goods and model, since its query is not split by counterparty.
        return (showType != LSeGoodsListShowType.kGoodsListStock ? (listMode == 1 ? "货品 / 型号..." : "对方...") : "货品 / 型号...");
    }

    protected LSRecordDetailGroupListFragment createDetailFragment() {
        LSRecordDetailGroupListFragment baseTransListFragment;
        if(showType==LSeGoodsListShowType.kGoodsListStock){
            baseTransListFragment = new LSGoodsStorageRecordListFragment();
        }else{
            baseTransListFragment = new LSGoodsPurchaseSellDetailGroupListFragment();
        }

        return baseTransListFragment;
    }

    public boolean onChildClick(final ExpandableListView expandableListView, final View view, final int groupPosition, final int childPosition, final long id) {
        boolean consumed = false;

        // Stock records open only when proVerification.isProVersion() passes; non-stock records always open.
        if((proVerification.isProVersion() && showType==LSeGoodsListShowType.kGoodsListStock) || showType!=LSeGoodsListShowType.kGoodsListStock){
            LSUITransListRecord detail = (LSUITransListRecord)getChildItem(expandableListView, view, groupPosition, childPosition, id);

            LSRecordDetailGroupListFragment fragment = createDetailFragment();
            // Stock details get a null type; sale and purchase details get the show type, which
            // the detail list uses to choose its activity type.
            fragment.setParams(0, (showType == LSeGoodsListShowType.kGoodsListStock ? null : showType));
            fragment.setQueryParams(detail, startDate, endDate);
            fragment.setFilter(listMode);

            this.startActivityWithFragment(fragment);

            consumed = true;
        }

        // Stays false when a stock record is not opened, so the tap is left unhandled.
        return consumed;
    }
}
