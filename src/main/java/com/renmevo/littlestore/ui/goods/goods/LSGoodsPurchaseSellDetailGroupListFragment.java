package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSGoodsPurchaseSellDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    private LSeActivityType activityType = LSeActivityType.eActNone;

    @Override
    protected int getNavBarBackgroundColor() {
        // Same nav bar color as the other goods search and detail screens.
        return -10985856;
    }

    @Override
    protected LSFragment G() {
        s = new LSGoodsOrderEditTabFragment();
        ((LSGoodsOrderEditTabFragment) s).setParams(0, (type == LSeGoodsListShowType.kGoodsListPurchase ? LSeActivityType.eActCaiGou : LSeActivityType.eActXiaoShou));

        return s;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment H() {
        return new LSGoodsSearchDetailGroupListFragment();
    }

    protected void b(LSSearchBaseRecordGroupListFragment searchRecordGroupListFragment) {
        super.b(searchRecordGroupListFragment);

        searchRecordGroupListFragment.c(activityType.getIndex());
        searchRecordGroupListFragment.a(w);
    }

    @Override
    protected ArrayList d() {
        ArrayList list = null;

        // activityType must be set here before b() hands its index to the search fragment.
        if (type == LSeGoodsListShowType.kGoodsListSell) {
            activityType = LSeActivityType.eActXiaoShou;
        } else if (type == LSeGoodsListShowType.kGoodsListPurchase) {
            activityType = LSeActivityType.eActCaiGou;
        } else {
            activityType = LSeActivityType.eActNone;
        }

        // A negative ID means all goods. Otherwise w==1 queries by goods and any other value
        // queries by the other party.
        if (B.getID() >= 0) {
            if (w == 1) {
                // l gets the total for the header; list gets the grouped records.
                l = bizApp.h().d(p, q, activityType.getIndex(), B.getID(), "");

                list = new GoodsDetailRecordQuery(activityType.getIndex(), B.getID()).b(p, q, "");
            } else {
                l = bizApp.h().c(p, q, activityType.getIndex(), B.getID());

                list = new PartyDetailRecordQuery(activityType.getIndex(), B.getID()).b(p, q, "");
            }
        } else {
            l = bizApp.h().d(p, q, activityType.getIndex(), 0, "");

            list = new AllGoodsRecordQuery(activityType.getIndex()).b(p, q, "");
        }

        return list;
    }

    @Override
    protected String e() {
        if (type == LSeGoodsListShowType.kGoodsListSell) {
            return "当期销售总额";
        } else {
            return "采购总额";
        }
    }

    protected ListAdapter2 f() {
        return new GoodsDetailListAdapter(this, activity, r);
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
