package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;

/**
 * 商品的采购、销售列表记录
 */
public class LSGoodsPurchaseSellRecordListFragment extends LSTabRecordGroupListFragment{
    protected LSeGoodsListShowType showType;

    public void setShowType(LSeGoodsListShowType type){
        this.showType = type;
    }

    @Override
    public String[] G(){
        return new String[]{"按货品", "按对方"};
    }

    @Override
    protected ArrayList d() {
        // Any show type other than sell is treated as purchase.
        u = (showType==LSeGoodsListShowType.kGoodsListSell ? LSeActivityType.eActXiaoShou : LSeActivityType.eActCaiGou);

        // The total always covers every goods item (ID 0), whichever tab is open.
        this.l =  bizApp.h().d(p, q, u.getIndex(), 0, "");

        ArrayList list;

        if(w==1){
            list = new SellRecordByGoodsQuery(u.getIndex()).b(p, q, "");
        }else{
            list = new SellRecordByPartyQuery(u.getIndex()).b(p, q, "");
        }

        b(list);

        return list;
    }

    @Override
    protected String u(){
        return super.u();
    }

    @Override
    protected String e() {
        if (showType==LSeGoodsListShowType.kGoodsListSell){
            return "当期销售总额";
        } else {
            return "采购总额";
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected ListAdapter2 f() {
        return new GoodsRecordListAdapter(this, activity, r, G(), this);
    }

    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        LSUITransListRecord detail = (LSUITransListRecord) a(expandableListView, view, groupPosition, childPosition, id);

        // The detail screen gets the tapped record, the show type, the p and q values and the
        // current tab.
        t = new LSGoodsPurchaseSellDetailGroupListFragment();
        t.a(detail, showType, p, q);
        t.a(w);
        t.a(v);
        this.startActivityWithFragment(t);

        return true;
    }
}
