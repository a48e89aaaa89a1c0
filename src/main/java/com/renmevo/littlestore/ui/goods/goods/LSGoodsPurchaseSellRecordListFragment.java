/*
 * Tabbed list of purchase or sale records for a period, grouped by goods or by counterparty.
 * setShowType picks the sale or purchase side. loadRecords computes the net total, runs the goods
 * or party query chosen by listMode, and puts a total group in front. The adapter gets this
 * fragment as its tab listener, so onTabClick switches listMode and reloads. Tapping a record
 * opens the detail list with the same side, period, tab and date format.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.TabClickListener;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;

/**
 * 商品的采购、销售列表记录
 */
public class LSGoodsPurchaseSellRecordListFragment extends LSTabRecordGroupListFragment implements TabClickListener {
    protected LSeGoodsListShowType showType;

    public LSGoodsPurchaseSellRecordListFragment() {
        // listMode 1 makes loadRecords use the by-goods query until a tab changes it.
        listMode = 1;
    }

    public void setShowType(LSeGoodsListShowType type){
        this.showType = type;
    }

    public String[] getTabTitles(){
        return new String[]{"按货品", "按对方"};
    }

    @Override
    protected ArrayList loadRecords() {
        // Any show type other than sell, including null, is treated as purchase.
        LSeActivityType activityType = (showType==LSeGoodsListShowType.kGoodsListSell ? LSeActivityType.eActXiaoShou : LSeActivityType.eActCaiGou);

        // The total always covers every goods item (ID 0), whichever tab is open, less the returns.
        this.totalAmount = GoodsOrderQuery.netGoodsTotal(startDate, endDate, activityType.getIndex(), 0);

        ArrayList list;

        if(listMode==1){
            // Both queries get an empty keyword, so no text filter is applied here.
            list = new SellRecordByGoodsQuery(activityType.getIndex()).query(startDate, endDate, "");
        }else{
            list = new SellRecordByPartyQuery(activityType.getIndex()).query(startDate, endDate, "");
        }

        // The total group is inserted after the query, so it is always group 0 and the record
        // groups move down by one.
        addTotalGroup(list);

        return list;
    }

    @Override
    protected String getDataHintText(){
        return super.getDataHintText();
    }

    @Override
    protected String getTotalTitle() {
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
    protected ListAdapter2 createAdapter() {
        return new GoodsRecordListAdapter(this, activity, records, getTabTitles(), this);
    }

    /**
     * 合计行为第一组（点开为全部单据），列表为第二组，其标题是“按货品 / 按对方”的切换按钮
     */
    protected void addTotalGroup(ArrayList list) {
        LSUITransListRecord total = new LSUITransListRecord();
        // Per the class comment, the total group opens all orders; the negative ID matches the
        // detail list's all-goods branch.
        total.setID(-1);
        total.setTitle(getTotalTitle());
        total.setAmount(totalAmount);
        LSUITransComplexItem group = new LSUITransComplexItem();
        group.getElements().add(total);
        list.add(0, group);
    }

    @Override
    public void onTabClick(View tab) {
        // The tab's view tag holds the new listMode as an Integer.
        listMode = ((Integer) tab.getTag()).intValue();
        refresh();
    }

    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        LSUITransListRecord detail = (LSUITransListRecord) getChildItem(expandableListView, view, groupPosition, childPosition, id);

        // The detail screen gets the tapped record, the show type, the period and the
        // current tab.
        LSGoodsPurchaseSellDetailGroupListFragment fragment = new LSGoodsPurchaseSellDetailGroupListFragment();
        fragment.setParams(0, showType);
        fragment.setQueryParams(detail, startDate, endDate);
        fragment.setFilter(listMode);
        fragment.setDateBarTitleFmt(getDateBarTitleFmt());
        // Started from the goods home, so that all its pages show the change when it closes.
        ((LSFragment) getParentFragment()).startActivityWithFragment(fragment);

        return true;
    }
}
