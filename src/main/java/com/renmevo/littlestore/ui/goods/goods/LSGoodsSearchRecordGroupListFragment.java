package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.storage.LSGoodsStorageRecordListFragment;

public class LSGoodsSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {
    protected LSeGoodsListShowType showType;

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected ListAdapter2 f() {
        return new GoodsSearchRecordListAdapter(this, activity, i);
    }

    public void setShowType(LSeGoodsListShowType showType){
        this.showType = showType;
    }

    protected String e() {
        // Stock lists always hint goods; other lists hint goods or the other party, depending on
        // the tab.
        return (showType != LSeGoodsListShowType.kGoodsListStock ? (w == 1 ? "货品 / 型号..." : "对方...") : "货品 / 型号...");
    }

    protected LSBaseTransListFragment g() {
        LSBaseTransListFragment baseTransListFragment;
        if(showType==LSeGoodsListShowType.kGoodsListStock){
            baseTransListFragment = new LSGoodsStorageRecordListFragment();
        }else{
            baseTransListFragment = new LSGoodsPurchaseSellDetailGroupListFragment();
        }

        return baseTransListFragment;
    }

    public boolean onChildClick(final ExpandableListView expandableListView, final View view, final int groupPosition, final int childPosition, final long id) {
        boolean consumed = false;

        // Stock records open only when proVerification.a() passes; non-stock records always open.
        if((proVerification.a() && showType==LSeGoodsListShowType.kGoodsListStock) || showType!=LSeGoodsListShowType.kGoodsListStock){
            LSUITransListRecord detail = (LSUITransListRecord)a(expandableListView, view, groupPosition, childPosition, id);

            t = g();
            // Stock detail screens get a null show type.
            t.a(detail, (showType == LSeGoodsListShowType.kGoodsListStock ? null : showType), p, q);
            t.a(w);

            this.startActivityWithFragment(t);

            consumed = true;
        }

        // Returns false when the click is not handled, so the list falls back to its default
        // handling.
        return consumed;
    }
}
