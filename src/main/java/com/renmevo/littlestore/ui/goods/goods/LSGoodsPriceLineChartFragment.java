package com.renmevo.littlestore.ui.goods.goods;

import android.content.Intent;

import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

/**
 * 商品价格变化的折线图界面
 */
public class LSGoodsPriceLineChartFragment extends LSLineChartFragment{
    protected LSGoods goods;

    /**
     * Keeps the previous goods when the "result_data" extra is missing or is not an LSGoods.
     */
    @Override
    protected void handleResult(Intent intent) {
        Object object = intent.getExtras().get("result_data");
        if(object!=null && object instanceof LSGoods){
            goods = (LSGoods)object;
        }
    }

    @Override
    protected LSeShowDataType getShowDataType() {
        LSeShowDataType showType;
        // The menu index picks the data type; index 0 and any unknown index both fall back to
        // purchase.
        switch (dataTypeIndex) {
            case 0:
            default:
                showType = LSeShowDataType.kPieJXCPurchase;
                break;
            case 1:
                showType = LSeShowDataType.kPieJXCSell;
                break;
        }

        return showType;
    }

    protected ArrayList getPopupMenuItems() {
        ArrayList arrayList = new ArrayList();
        // The item ids 0 and 1 match the cases of the switch in d().
        arrayList.add(PopupMenuItem.createItem(0, "采购价格变化", 2130837818));
        arrayList.add(PopupMenuItem.createItem(1, "销售价格变化", R.drawable.ic_display_item_lirun));

        return arrayList;
    }

    @Override
    protected String getChartTitle() {
        return "";
    }

    @Override
    protected ArrayList loadChartData() {
        // With no goods chosen, ID 0 is passed; the last argument is true only when the date bar
        // is in year format.
        return bizApp.getGoodsAnalysisBiz().getPriceData(startDate, endDate, goods==null ? 0 : goods.getID(), dateUnit, getDateBarTitleFmt() == LSeDateBarTitleFmt.kDateBarTitleYear);
    }

    @Override
    public String getNavBarTitle() {
        return "采购价格变化";
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.title_chartcaigoujiage;
    }

    @Override
    protected LSFragment createOptionFragment() {
        return new LSGoodsChartListFragment();
    }

}
