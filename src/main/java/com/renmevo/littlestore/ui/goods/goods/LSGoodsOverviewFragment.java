/*
 * Drives the goods overview page. Its statistics come from the invoicing biz for the current
 * period, and each of four icon buttons opens a goods chart in its own activity. Line or column
 * charts open in LSBaseLineChartActivity, and other chart fragments open in LSUIChartActivity. The
 * screen enters with a bottom-to-top animation.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.chart.LSBaseLineChartActivity;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSUIChartActivity;
import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;

import java.util.ArrayList;

public class LSGoodsOverviewFragment extends LSOverviewFragment {

    @Override
    public int getTabIndex() {
        return 1;
    }

    @Override
    public String getNavBarTitle() {
        return "商品";
    }

    @Override
    protected void onItemClicked(View view) {
        LSActivityAnimationType animationType = LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP;
        LSChartFragment fragment;
        // The pie, line, turnover and price charts map to buttons 1 to 4; an unknown view id
        // leaves the fragment null.
        switch (view.getId()) {
            case R.id.lView_icon_button1:
                fragment = new LSGoodsPieChartFragment();
                break;
            case R.id.lView_icon_button2:
                fragment = new LSGoodsLineChartFragment();
                break;
            case R.id.lView_icon_button3:
                fragment = new LSGoodsTurnoverLineChartFragment();
                break;
            case R.id.lView_icon_button4:
                fragment = new LSGoodsPriceLineChartFragment();
                break;
            default:
                fragment = null;
                break;
        }
        // The instanceof test picks the activity: line or column chart fragments go to the
        // line-chart activity, and any other chart fragment goes to the generic chart activity.
        if (fragment instanceof LSLineColumnChartFragment) {
            startActivityWithFragment(fragment, LSBaseLineChartActivity.class, animationType);
        } else {
            startActivityWithFragment(fragment, fragment instanceof LSChartFragment ? LSUIChartActivity.class : null, animationType);
        }
    }

    @Override
    protected int[] getTabTypes() {
        return new int[]{2, 0, 1};
    }

    @Override
    protected ArrayList getStatItems() {
        // The list is bounded by periodStart and periodEnd, so the figures follow the period
        // chosen in the base fragment.
        return this.bizApp.getInvoicingBiz().getOverviewItems(this.periodStart, this.periodEnd);
    }

    @Override
    protected GestureHandler createGestureHandler() {
        return new GoodsOverviewGestureHandler(this);
    }

    @Override
    protected ArrayList getIconResIds() {
        // The four icons are pie, line, turnover and price, in that order.
        ArrayList resIds = new ArrayList();
        resIds.add(R.drawable.ic_overview_pie);
        resIds.add(R.drawable.ic_overview_line);
        resIds.add(R.drawable.ic_overview_turnover);
        resIds.add(R.drawable.ic_overview_price);
        return resIds;
    }

    @Override
    protected int getBackgroundColorResId() {
        return R.color.bg_goods_overview;
    }
}
