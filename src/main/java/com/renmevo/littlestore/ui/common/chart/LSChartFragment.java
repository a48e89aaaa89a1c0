/*
 * Shows chart data for the period chosen on a date bar, with an optional menu that picks the data
 * set. initDatas builds one colour per legend entry; initControls then finds the hint and content
 * views, inserts and sets up the date bar, copies its period into startDate/endDate, and builds
 * the type menu from getPopupMenuItems. refreshDatas reads getShowDataType and refills dataItems
 * from loadChartData, and refresh then shows either the hint or the content depending on whether
 * dataItems is empty. A date change or a menu choice updates the stored period or type and calls
 * refresh again; subclasses supply data and labels by overriding the protected hooks.
 */
package com.renmevo.littlestore.ui.common.chart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.common.ui.popupmenu.SFPopupMenu;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.dateswitchbar.DateSwitchDelegate;
import com.renmevo.littlestore.ui.common.dateswitchbar.LSDateSwitchBar;

import java.util.ArrayList;
import java.util.Date;

import lecho.lib.hellocharts.util.ChartUtils;

/**
 * 图表Fragment: the chart data of a period chosen on a date bar; a menu button picks which data
 * set (getPopupMenuItems) is shown.
 */
public class LSChartFragment extends LSFragment implements DateSwitchDelegate, PopupMenuDelegate {

    /**
     * The period currently charted; readPeriod copies it from the date bar after setup and again
     * on each date change.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Null until readPeriod first runs, in which case getDateBarTitleFmt falls back to the month
     * format.
     */
    protected LSeDateBarTitleFmt dateBarTitleFmt;
    /**
     * The data set the chart is loaded for: getShowDataType() of the menu item chosen.
     */
    protected LSeShowDataType showDataType;
    /**
     * Id of the chosen menu item.
     */
    protected int dataTypeIndex;
    /**
     * Refilled by refreshDatas; whether it is empty decides if the hint or the chart content is
     * visible, and subclasses decide the type of its elements.
     */
    protected ArrayList dataItems = new ArrayList();
    /**
     * One colour per legend entry; data beyond getLegendCount() entries is not drawn.
     */
    protected int[] pieColors;
    protected LSDataHintView dataHintView;
    protected View contentView;
    protected LSDateSwitchBar dateSwitchBar;
    protected SFPopupMenu popupMenu;

    /**
     * Hook for subclasses; the default empty list makes updateDataHint show the hint, and
     * refreshDatas also accepts null, treating it as no data.
     */
    protected ArrayList loadChartData() {
        return new ArrayList();
    }

    /**
     * Items are read as MenuItem2; an empty list hides the type button and no popup menu is built.
     */
    protected ArrayList getPopupMenuItems() {
        return new ArrayList();
    }

    protected LSeShowDataType getShowDataType() {
        return null;
    }

    /**
     * By default one entry per palette colour, so every entry gets a distinct colour.
     */
    protected int getLegendCount() {
        return ChartUtils.COLORS.length;
    }

    protected String getEmptyHint() {
        return "还没有数据";
    }

    protected SFPopupViewShowDirection getPopupViewShowDirection() {
        return SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop;
    }

    /**
     * Periods the date bar offers: 1 year, 2 month, 4 day, 8 custom.
     */
    protected int getDateShowTypesFlag() {
        // 11 is 8 + 2 + 1, so the bar offers year, month and custom, but not day.
        return 11;
    }

    protected LSeDateBarTitleFmt getDateBarTitleFmt() {
        return dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleMonth : dateBarTitleFmt;
    }

    /**
     * Must run after dataItems is filled; with an empty list the hint is shown and the content is
     * hidden, and with any item the reverse.
     */
    protected void updateDataHint(LSDatasProcHintType hintType) {
        dataHintView.setDataHintView(hintType, getEmptyHint());
        dataHintView.setVisibility(dataItems.isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(dataItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Colours wrap around the palette: if getLegendCount exceeds the palette length, the entry
        // at that length gets the first colour again.
        pieColors = new int[getLegendCount()];
        for (int i = 0; i < pieColors.length; i++) {
            pieColors[i] = ChartUtils.COLORS[i % ChartUtils.COLORS.length];
        }
    }

    @Override
    protected void initControls() {
        super.initControls();

        // Looked up from the inflated view, so this needs the layout to exist before initControls
        // runs.
        dataHintView = (LSDataHintView) view.findViewById(R.id.noDataView);
        contentView = view.findViewById(R.id.contentLayout);

        // The bar is added at index 0 of the container, so it sits above the container's other
        // children.
        dateSwitchBar = new LSDateSwitchBar(this, getDateShowTypesFlag(), getDateBarTitleFmt(), startDate, startDate, endDate,
                SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop, this);
        ((LinearLayout) view.findViewById(R.id.date_bar_container)).addView(dateSwitchBar, 0,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // setUp and updateDate run before readPeriod, so the fields hold the bar's computed period
        // and not only what was passed in.
        dateSwitchBar.setUp();
        dateSwitchBar.updateDate();
        readPeriod(dateSwitchBar);

        final Button typeButton = (Button) view.findViewById(R.id.chart_type_button);
        ArrayList items = getPopupMenuItems();
        typeButton.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        if (!items.isEmpty()) {
            // The first item is the starting selection; its id is stored, not its position.
            dataTypeIndex = ((MenuItem2) items.get(0)).getId();
            typeButton.setText(((MenuItem2) items.get(0)).getTitle());
            // The button's parent is given as the container the menu shows in, and this fragment
            // receives onMenuItemSelected.
            popupMenu = new SFPopupMenu(activity, typeButton, (ViewGroup) typeButton.getParent(), this, items,
                    getPopupViewShowDirection(), false, 0);
            popupMenu.setupViews();
            typeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMenu.show();
                }
            });
        }
    }

    @Override
    public void refreshDatas() {
        // Read before loadChartData so the loader can use the current data set.
        showDataType = getShowDataType();
        ArrayList list = loadChartData();
        // Cleared before filling so items from the previous period or type do not remain.
        dataItems.clear();
        if (list != null) {
            dataItems.addAll(list);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // The hint type is always NoData here; only its visibility depends on the data.
        updateDataHint(LSDatasProcHintType.NoData);
    }

    private void readPeriod(LSDateSwitchBar bar) {
        dateBarTitleFmt = bar.getDateShowType();
        startDate = bar.getBeginDate();
        endDate = bar.getEndDate();
    }

    @Override
    public void onArrowClicked(ImageButton button) {
    }

    @Override
    public void onDateChanged(LSDateSwitchBar bar) {
        readPeriod(bar);
        refresh();
    }

    @Override
    public void onMenuItemSelected(SFPopupMenu menu) {
        // getTempSelectedIndex is the row just tapped; commitSelection makes it the menu's
        // selected row, which the id is read from before the refresh.
        dataTypeIndex = ((MenuItem2) menu.getItems().get(menu.getTempSelectedIndex())).getId();
        menu.commitSelection();
        refresh();
    }

    @Override
    public void onPopupViewShown(SFPopupView popupView) {
    }

    @Override
    public void onPopupViewDismissed(SFPopupView popupView) {
    }
}
