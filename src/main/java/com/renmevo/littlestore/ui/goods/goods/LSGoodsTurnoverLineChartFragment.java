/*
 * Line chart of inventory turnover days over the selected period. initDatas sets goods to an
 * all-goods entry with ID -1. loadChartData sends that ID, the dates, and a flag for whether the
 * date bar uses year format to the goods analysis biz. createOptionFragment offers a goods chart
 * list that includes an all-goods row, and the popup menu has a single turnover item.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Intent;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

/**
 * 商品周转天数折线图
 */
public class LSGoodsTurnoverLineChartFragment extends LSLineChartFragment {
    protected LSGoods goods;

    @Override
    protected void handleResult(Intent intent) {
        // Only an LSGoods result replaces goods; any other result keeps the current one.
        Object object = intent.getExtras().get("result_data");
        if(object!=null && object instanceof LSGoods){
            goods = (LSGoods)object;
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // The goods is always replaced by an "all goods" entry with ID -1, so any goods read in
        // handleResult(Intent) does not stay in effect here.
        goods = new LSGoods();
        goods.setName("所有商品");
        goods.setID(-1);
    }

    protected ArrayList getPopupMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(MenuItem2.createItem(0, "存货周转天数", R.drawable.ic_display_item_xiaoshoukeshihua));

        return arrayList;
    }

    @Override
    protected String getChartTitle() {
        return "";
    }

    @Override
    protected ArrayList loadChartData() {
        // A null goods sends ID 0; after initDatas the ID sent is -1.
        return bizApp.getGoodsAnalysisBiz().getTurnoverData(startDate, endDate, goods==null ? 0 : goods.getID(),
                getDateBarTitleFmt() == LSeDateBarTitleFmt.kDateBarTitleYear);
    }

    @Override
    public String getNavBarTitle() {
        return "存货周转天数";
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.title_chartcurrentstock;
    }

    @Override
    protected LSFragment createOptionFragment() {
        LSGoodsChartListFragment chartListFragment = new LSGoodsChartListFragment();
        // With showNoneItem set, GoodsChartListAdapter labels row 1 as all goods.
        chartListFragment.setShowNoneItem(true);

        return chartListFragment;
    }

}
