/*
 * Base screen for one report: a single tab holding an LSReportFragment, a date switch bar, a
 * filter button, a no-data hint and a send box. initDatas sets the default flags, the dates, the
 * structure and the report source, and initControls builds the date bar from those values, so
 * initDatas must run first. Date changes from the bar are copied into fields and trigger refresh,
 * which starts a ReportLoadTask on the shared AsyncTask pool, guarded by the loading flag.
 * updateReportFragments pushes the dates, source, structure and data list into each tab's report
 * fragment. The send box, the report menu and the report_save action depend on the Pro state.
 */
package com.renmevo.littlestore.ui.report2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.moneywise.common.utils.DateUtils;
import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.common.ui.popupmenu.SFPopupMenu;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.LSTabFragment;
import com.renmevo.littlestore.ui.common.dateswitchbar.DateSwitchDelegate;
import com.renmevo.littlestore.ui.common.dateswitchbar.LSDateSwitchBar;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSReportTabFragment extends LSTabFragment implements View.OnClickListener, PopupMenuDelegate, DateSwitchDelegate {
    protected LinearLayout headerContainer;

    /**
     * Copied from the date switch bar in initControls and onDateChanged.
     */
    protected int year;
    protected int month;
    protected int day;

    protected LinearLayout dateBarContainer;
    protected LSDateSwitchBar dateSwitchBar;
    protected Button filterButton;

    /**
     * The index picked in the popup menu; onMenuItemSelected updates it before refreshing.
     */
    protected int selectedIndex = 0;
    protected Date startDate;
    /**
     * Bit flags for the date bar; the default is 15, and initControls checks the value 4
     * separately.
     */
    protected int dateBarFlags;
    protected LSeDateBarTitleFmt dateTitleFmt;
    protected Date beginDate;
    protected Date endDate;
    /**
     * Taken from the LSReportCategoryItem passed as "data" in the params; stays null when none is
     * given.
     */
    protected LSeReportSource reportSource;
    protected LSStructure structure;
    /**
     * Shared by reference with every report fragment as selectedItems, so appending to or clearing
     * it changes what those fragments see.
     */
    protected ArrayList dataList;
    /**
     * While true, refreshData returns at once, so a second refresh during a load is dropped.
     */
    protected boolean loading = false;

    protected LinearLayout contentLayout;
    protected LSDataHintView noDataView;
    protected LSReportSendBox sendBox;

    protected void showNoData() {
        this.showHint(LSDataHintView.LSDatasProcHintType.NoData);
    }

    /**
     * Text passed to the hint view along with the hint type; empty by default.
     */
    protected String getEmptyHint() {
        return "";
    }

    /**
     * One tab: the report (LSReportFragment) under the screen's title.
     */
    @Override
    public ArrayList createTabs() {
        ArrayList data = new ArrayList();
        FragmentTab tab = new FragmentTab();
        tab.setFragment(new LSReportFragment());
        tab.setTitle(getNavBarTitle());
        data.add(tab);
        return data;
    }

    protected void onFilterClick(Button btn) {

    }

    @Override
    public void onArrowClicked(ImageButton sender) {

    }

    @Override
    public void onMenuItemSelected(SFPopupMenu sender) {
        // The temporary index is read and refresh is started before commitSelection is called on
        // the popup.
        selectedIndex = sender.getTempSelectedIndex();
        this.refresh();
        sender.commitSelection();
    }

    @Override
    public void onPopupViewShown(SFPopupView sender) {

    }

    /**
     * Which view is visible depends only on dataList, not on hintType. With an empty list a
     * Loading hint shows the hint view; with three items the content layout is shown, even for
     * NoData.
     */
    protected void showHint(LSDataHintView.LSDatasProcHintType hintType) {
        noDataView.setDataHintView(hintType, getEmptyHint());

        if (dataList == null || dataList.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The format and dates come from the sender, while year, month and day are read from the
     * dateSwitchBar field.
     */
    @Override
    public void onDateChanged(LSDateSwitchBar sender) {
        this.dateTitleFmt = sender.getDateShowType();
        this.startDate = sender.getDate();
        this.beginDate = sender.getBeginDate();
        this.endDate = sender.getEndDate();

        year = dateSwitchBar.getYear();
        month = dateSwitchBar.getMonth();
        day = dateSwitchBar.getDay();

        this.refresh();
    }

    protected void addHeaderView(Object sender) {

    }

    /**
     * Without Pro, opens the upgrade screen for the report function. With Pro, the first tab's
     * report fragment builds a request item and the send box receives it. btn is not read, so the
     * null passed by onOptionsItemSelected is accepted.
     */
    protected void sendReport(Button btn) {
        if (!ProVerificationManager.getInstance().isProVersion()) { // show upgrade guide.
            LSProUpgradeFragment fragment = new LSProUpgradeFragment();
            fragment.setParams(0, LSProFuncType.Report);
            startActivityWithFragment(fragment);
        } else {
            FragmentTab fragmentTab = (FragmentTab) tabs.get(0);
            LSReportFragment reportFragment = (LSReportFragment) fragmentTab.getFragment();
            sendBox.addReport(reportFragment.buildRequestItem());
        }
    }

    @Override
    public void onPopupViewDismissed(SFPopupView sender) {

    }

    protected void applyResult(Object result) {

    }

    /**
     * The report menu is inflated only for Pro; other users get the placeholder menu.
     */
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        int menuId = R.menu.report_place_holder_menu;
        if (proVerification.isProVersion()) {
            menuId = R.menu.report_menu;
        }
        menuInflater.inflate(menuId, menu);
    }

    @Override
    protected int getHeaderResId() {
        return 0;
    }

    @Override
    public String getNavBarTitle() {
        return "";
    }

    @Override
    public int getViewResId() {
        return R.layout.activity_report_tab;
    }

    /**
     * createTabs adds one tab, so this is false for the base class.
     */
    @Override
    protected boolean hasMultipleTabs() {
        return (tabs != null && tabs.size() > 1);
    }

    @Override
    protected void initControls() {
        super.initControls();

        headerContainer = (LinearLayout) view.findViewById(R.id.header_report_tab);
        filterButton = (Button) view.findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(this);

        // Built from the defaults set in initDatas and inserted at index 0, so it is the first
        // child of its container.
        this.dateSwitchBar = new LSDateSwitchBar(this, dateBarFlags, this.dateTitleFmt, startDate, beginDate, endDate, SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop, this);
        this.dateSwitchBar.setTag(1);
        this.dateSwitchBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.dateBarContainer = (LinearLayout) view.findViewById(R.id.date_bar_container);
        dateBarContainer.addView(this.dateSwitchBar, 0);

        this.dateSwitchBar.setUp();

        // hasDateBar is false in the base class, so the header container is hidden unless a
        // subclass overrides it. The filter button is shown only when the tab strip is hidden.
        if (this.hasDateBar()) { // 如果需要时间范围条。
            if (this.isCompactMode()) { // 简洁模式
                this.tabStrip.setVisibility(View.GONE);
                addHeaderView(this.createHeader());
            } else
                this.tabStrip.setVisibility(View.VISIBLE);

            if (this.tabStrip.getVisibility() == View.VISIBLE)
                filterButton.setVisibility(View.GONE);
            else
                filterButton.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }

        // The bar is updated first so the dates and the year, month and day read back below
        // reflect its current state.
        this.dateSwitchBar.updateDate();

        this.startDate = this.dateSwitchBar.getDate();
        this.beginDate = this.dateSwitchBar.getBeginDate();
        this.endDate = this.dateSwitchBar.getEndDate();

        year = dateSwitchBar.getYear();
        month = dateSwitchBar.getMonth();
        day = dateSwitchBar.getDay();

        // Applies only when the flags are exactly 4. Then beginDate is built with month minus one
        // and endDate with the same year, month and day. With the default of 15 the bit test
        // passes but the equality fails, so the bar's range is kept.
        if ((this.dateBarFlags & 4) > 0) {
            if (this.dateBarFlags == 4) {
                this.beginDate = DateUtils.createDate(year, month - 1, day);
                this.endDate = DateUtils.createDate(year, month, day);
            }
        }

        // set defaults.
        this.dateTitleFmt = this.getDateTitleFmt();

        sendBox = (LSReportSendBox) view.findViewById(R.id.report_send_box);
        sendBox.setFragment(this);

        noDataView = (LSDataHintView) view.findViewById(R.id.td_item_list_no_data);
        contentLayout = (LinearLayout) view.findViewById(R.id.lv_item_list);

        // Runs last, after noDataView and contentLayout are found, which showHint needs.
        this.refresh();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // -1 makes the first onResume compare against the current switch count, so the menu and
        // the send box visibility are set, unless getSwitchCount returns -1.
        this.proVersionSwitchCount = -1;

        dataList = new ArrayList();

        // Only an LSReportCategoryItem stored under "data" sets reportSource.
        Bundle bundle = this.getParams();
        if (bundle != null) {
            if (bundle instanceof Bundle) {
                Object data = bundle.getSerializable("data");
                if (data instanceof LSReportCategoryItem) {
                    LSReportCategoryItem item = (LSReportCategoryItem) data;
                    this.reportSource = item.getReportSource();
                }
            }
        }

        AppState.getInstance().reportIndex = 0;

        // The structure id comes from getStructureId, which is -1 unless a subclass overrides it.
        this.structure = new LSStructure();
        this.structure.setID(this.getStructureId());

        // set defaults.
        this.selectedIndex = 0;
        this.dateBarFlags = getDefaultDateFlags();
        // All three fields point to one Date object holding the current time.
        this.endDate = this.beginDate = this.startDate = new Date();
    }

    protected int getStructureId() {
        return -1;
    }

    protected boolean isCompactMode() {
        return false;
    }

    protected boolean hasDateBar() {
        return false;
    }

    protected Object createHeader() {
        return new Object();
    }

    @Override
    public void refresh() {
        this.refreshData();
    }

    /**
     * Appends to dataList without clearing it; showLoading clears it, so a reload without it would
     * add the rows again.
     */
    @Override
    public void refreshDatas() {
        this.loadDataList();
    }

    /**
     * Only a non-null extras bundle with "result_data" triggers applyResult and a refresh;
     * requestCode and resultCode are not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (data.getExtras() != null) {
                Bundle params = data != null ? data.getExtras() : null;
                Object item = params != null ? params.getSerializable("result_data") : null;
                if (item != null) {
                    this.applyResult(item);
                    this.refresh();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                this.onFilterClick((Button) v);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.report_save:
                sendReport(null);
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The menu and the send box visibility are updated only when the Pro switch count has
        // changed since the last resume.
        if (proVersionSwitchCount != proVerification.getSwitchCount()) {
            proVersionSwitchCount = proVerification.getSwitchCount();
            activity.invalidateOptionsMenu();

            if (proVerification.isProVersion()) {
                sendBox.setVisibility(View.VISIBLE);
            } else {
                sendBox.setVisibility(View.GONE);
            }
        }

        // The badge is refreshed on every resume while Pro is active.
        if (proVerification.isProVersion()) {
            sendBox.refreshBadge();
        }
    }

    /**
     * 15 sets the bits 1, 2, 4 and 8.
     */
    protected int getDefaultDateFlags() {
        return 15;
    }

    protected LSeDateBarTitleFmt getDateTitleFmt() {
        return this.dateSwitchBar.getDateShowType();
    }

    /**
     * A new ReportLoadTask is created for each call because an AsyncTask can run only once.
     */
    public void refreshData() {
        if (this.loading)
            return;
        this.loading = true;

        ReportLoadTask task = new ReportLoadTask(this);
        // Runs on AsyncTask's shared pool, so no thread is left behind per load.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Each tab's fragment is cast to LSReportFragment. Fields are assigned even to fragments not
     * yet loaded, but only loaded ones are refreshed now.
     */
    public void updateReportFragments() {
        for (FragmentTab fragmentTab : (ArrayList<FragmentTab>) tabs) {
            LSReportFragment reportFragment = (LSReportFragment) fragmentTab.getFragment();

            reportFragment.reportDate = startDate;
            reportFragment.beginDate = this.beginDate;
            reportFragment.endDate = this.endDate;
            reportFragment.dateTitleFormat = this.dateTitleFmt;
            reportFragment.reportSource = reportSource;
            reportFragment.structure = structure;
            reportFragment.selectedItems = dataList;
            reportFragment.tag = structure;

            if (reportFragment.isDataLoaded()) {
                reportFragment.refresh();
            }
        }
    }

    /**
     * With no startDate nothing is queried; a null or empty result leaves dataList as it is.
     */
    protected void loadDataList() {
        if (this.startDate == null) {
            return;
        }

        ArrayList list = queryData();
        if ((list != null) && (list.size() != 0)) {
            dataList.addAll(list);
        }
    }

    /**
     * Recreates the list when it is null, so callers can rely on it being non-null afterwards.
     */
    protected void clearDataList() {
        if (dataList == null)
            dataList = new ArrayList();
        if (dataList.size() > 0)
            dataList.clear();
    }

    /**
     * The base class returns null, which loadDataList treats as no data.
     */
    protected ArrayList queryData() {
        return null;
    }

    /**
     * The list is cleared before the hint is shown, so showHint makes the hint view visible.
     */
    protected void showLoading() {
        this.clearDataList();

        this.showHint(LSDataHintView.LSDatasProcHintType.Loading);
    }
}
