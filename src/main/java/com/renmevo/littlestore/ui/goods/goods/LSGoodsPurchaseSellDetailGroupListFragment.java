/*
 * Detail list of purchase or sale orders over a period, for one selected goods item, one
 * counterparty, or all goods. loadRecords derives activityType from the show type, chooses a query
 * from the selected item's ID and listMode, and sets totalAmount for the header.
 * setupSearchFragment later passes activityType and listMode to the search screen. Tapping an
 * order, here or in that search screen, opens it for editing through openOrder.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSGoodsPurchaseSellDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    private LSeActivityType activityType = LSeActivityType.eActNone;

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected LSFragment createEditTabFragment() {
        editTabFragment = new LSGoodsOrderEditTabFragment();
        // The edit screen gets ID 0 and the purchase activity for the purchase list; every other
        // type gets the sale activity.
        editTabFragment.setParams(0, (type == LSeGoodsListShowType.kGoodsListPurchase ? LSeActivityType.eActCaiGou : LSeActivityType.eActXiaoShou));

        return editTabFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSGoodsSearchDetailGroupListFragment();
    }

    protected void setupSearchFragment(LSSearchBaseRecordGroupListFragment searchRecordGroupListFragment) {
        super.setupSearchFragment(searchRecordGroupListFragment);

        searchRecordGroupListFragment.setActivityTypeIndex(activityType.getIndex());
        // The search screen gets listMode as well, so it runs the same goods or party query as
        // this list.
        searchRecordGroupListFragment.setListMode(listMode);
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList list = null;

        // activityType must be set here before setupSearchFragment() hands its index to the search fragment.
        if (type == LSeGoodsListShowType.kGoodsListSell) {
            // Any show type other than sell or purchase gets eActNone.
            activityType = LSeActivityType.eActXiaoShou;
        } else if (type == LSeGoodsListShowType.kGoodsListPurchase) {
            activityType = LSeActivityType.eActCaiGou;
        } else {
            activityType = LSeActivityType.eActNone;
        }

        // A negative ID means all goods. Otherwise listMode 1 queries by goods and any other value
        // queries by the other party.
        if (selectedItem.getID() >= 0) {
            if (listMode == 1) {
                // totalAmount gets the total for the header (less the returns); list gets the grouped records.
                totalAmount = GoodsOrderQuery.netGoodsTotal(startDate, endDate, activityType.getIndex(), selectedItem.getID());

                list = new GoodsDetailRecordQuery(activityType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
            } else {
                // Returns of the matching kind, given by GoodsOrderQuery.returnType, are
                // subtracted from the party total. For example, 1000 sold and 200 returned gives
                // 800.
                totalAmount = bizApp.getInvoicingBiz().getPartyTotal(startDate, endDate, activityType.getIndex(), selectedItem.getID())
                        - bizApp.getInvoicingBiz().getPartyTotal(startDate, endDate, GoodsOrderQuery.returnType(activityType.getIndex()), selectedItem.getID());

                list = new PartyDetailRecordQuery(activityType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
            }
        } else {
            // For all goods, the ID passed to the total is 0 rather than the negative selected ID.
            totalAmount = GoodsOrderQuery.netGoodsTotal(startDate, endDate, activityType.getIndex(), 0);

            list = new AllGoodsRecordQuery(activityType.getIndex()).query(startDate, endDate, "");
        }

        return list;
    }

    @Override
    protected String getTotalTitle() {
        if (type == LSeGoodsListShowType.kGoodsListSell) {
            return "当期销售总额";
        } else {
            return "采购总额";
        }
    }

    protected ListAdapter2 createAdapter() {
        return new GoodsDetailListAdapter(this, activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returns true so the list treats the tap as handled.
        openOrder(this, (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }

    /**
     * 打开一张销售或采购单来修改
     */
    static void openOrder(LSFragment from, LSUITransListRecord record) {
        LSGoodsOrderEditTabFragment fragment = new LSGoodsOrderEditTabFragment();
        // The activity type comes from the record itself, so one method opens both sale and
        // purchase orders.
        fragment.setParams(record.getID(), LSeActivityType.find(record.getActivityID()));
        from.startActivityWithFragment(fragment);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initControls() {
        super.initControls();
    }
}
