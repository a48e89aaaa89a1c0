/*
 * Capital-stock chart screen. It supplies the base overview with statistic items for the current
 * period from the capital manager, a background colour, a gesture handler and the screen title.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.overview.fragment.GestureHandler;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;

import java.util.ArrayList;

/**
 * 股本统计图表。
 *
 */
public class LSCSOverviewFragment extends LSOverviewFragment {

    @Override
    public String getNavBarTitle() {
        return "股本";
    }

    @Override
    protected int[] getTabTypes() {
        // A single tab type, while getTabIndex asks for index 1.
        return new int[] { 0 };
    }

    @Override
    protected ArrayList getStatItems() {
        // periodStart and periodEnd bound the statistics that the capital manager returns.
        return bizApp.getCapitalManager().getOverviewStatItems(periodStart, periodEnd);
    }

    @Override
    protected int getBackgroundColorResId() {
        return R.color.ls_mine_body;
    }

    /**
     * 处理手势
     */
    @Override
    protected GestureHandler createGestureHandler() {
        // The handler is given this fragment.
        return new CSOverviewGestureHandler(this);
    }

    @Override
    public int getTabIndex() {
        return 1;
    }
}
