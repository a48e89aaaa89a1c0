/*
 * Profit overview page: it shows stat items for the current period from the profit business layer
 * and three icon buttons that open charts. A button click creates a chart fragment and picks its
 * host activity: an LSLineColumnChartFragment opens in LSBaseLineChartActivity and any other
 * LSChartFragment in LSUIChartActivity. Swipe gestures are handed to a
 * ProfitOverviewGestureHandler built for this page.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.chart.LSBaseLineChartActivity;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSUIChartActivity;
import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsPriceTagChartListFragment;

import java.util.ArrayList;

public class LSProfitOverviewFragment extends LSOverviewFragment {
    @Override
    public int getTabIndex() {
        return 1;
    }

    @Override
    protected void onItemClicked(View view) {

        int id = view.getId();

        LSChartFragment childFrag = null;
        Class childActClass = null;

        // Every chart opened from this page uses the same bottom-to-top animation.
        LSActivityAnimationType animationType = LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP;
        if (id == R.id.lView_icon_button1) {// 净利变化
            childFrag = new LSProfitLineChartFragment();
        } else if (id == R.id.lView_icon_button2) {// 收支构成
            childFrag = new LSProfitPieChartFragment();
        } else if (id == R.id.lView_icon_button3) {// 价签分析
            childFrag = new LSGoodsPriceTagChartListFragment();
        }

        // The runtime type picks the host: line/column charts need the dedicated line chart
        // activity, other chart fragments go to the general chart activity.
        if (childFrag instanceof LSLineColumnChartFragment)
            startActivityWithFragment(childFrag, LSBaseLineChartActivity.class, animationType);
        else {
            if (childFrag instanceof LSChartFragment)
                childActClass = LSUIChartActivity.class;
            startActivityWithFragment(childFrag, childActClass, animationType);
        }
    }

    @Override
    protected int[] getTabTypes() {
        return new int[]{2, 0, 1};
    }

    @Override
    protected ArrayList getStatItems() {
        // Stat items are read for periodStart to periodEnd, the period this page currently shows.
        return bizApp.getProfitBiz().getOverviewItems(periodStart, periodEnd);
    }

    @Override
    protected GestureHandler createGestureHandler() {
        return new ProfitOverviewGestureHandler(this);
    }

    @Override
    protected ArrayList getIconResIds() {
        ArrayList list = new ArrayList();
        list.add(R.drawable.ls_ui_main_tab_icon_profit_green);
        list.add(R.drawable.ls_ui_main_tab_icon_pricetag_green);
        list.add(R.drawable.ls_ui_main_tab_icon_setup);
        return list;
    }

    @Override
    public String getNavBarTitle() {
        return "利润";
    }

    @Override
    protected int getBackgroundColorResId() {
        return R.color.bg_profit_blue;
    }
}
