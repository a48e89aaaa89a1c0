package com.renmevo.littlestore.ui.report2;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSGroupListFragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * Base screen for a grouped report list. initControls binds the header and date button, and
 * initDatas sets up the structure used in the title and in request items. On each refresh,
 * refreshDatas reloads records from selectedItems and appends a summary row. Subclasses override
 * the default hooks for structure ID, year mode, button state and value formatting.
 */
public class LSReportFragment extends LSGroupListFragment {

    protected LinearLayout titleBar;
    protected TextView titleText;
    protected Button dateButton;
    protected Space spacer;
    protected boolean dataLoaded = false;

    public Object tag;
    /**
     * loadRecords returns this list itself, so whatever callers put here becomes the rows.
     */
    public ArrayList selectedItems = new ArrayList();

    // 报表来源类型
    public LSeReportSource reportSource;
    // 汇总、明细时间单位
    public LSeDateBarTitleFmt dateTitleFormat;
    public Date reportDate;
    // 汇总、明细时间【开始】
    public Date beginDate;
    // 汇总、明细时间【结束】
    public Date endDate;
    // 查询某租户或商户信息汇总表究极用户或商户ID
    public LSStructure structure;
    //正在刷新
    protected boolean refreshing;

    @Override
    protected ArrayList loadRecords() { return selectedItems; }

    public boolean isDataLoaded() { return dataLoaded; }

    @Override
    protected ListAdapter2 createAdapter() {
        return new ReportTransComplexAdapter(activity, records);
    }

    @Override
    public int getViewResId() {
        return R.layout.fragment_report;
    }

    /**
     * Reads dateButton's enabled state, so it needs initControls to have run. It needs initDatas
     * too, because getTitleSuffix reads structure.
     */
    protected void updateHeader() {
        titleText.setText(getTitleSuffix());
        titleBar.setBackgroundResource(dateButton.isEnabled() ? R.drawable.bg_title_gray : R.drawable.bg_title_gray_lite);
        spacer.setVisibility(dateButton.isEnabled() ? View.VISIBLE : View.GONE);
    }

    protected String getTitleSuffix() {
        // The default structure ID -1 and any positive ID give "明细". Zero and other negative IDs
        // give "对方".
        return structure.getID() == -1 || structure.getID() > 0 ? "明细" : "对方";
    }

    @Override
    protected void initControls() {

        super.initControls();

        titleBar = (LinearLayout) view.findViewById(R.id.fragment_report_title_linearlayout);

        titleText = (TextView) view.findViewById(R.id.fragment_report_title_textview);

        dateButton = (Button) view.findViewById(R.id.fragment_report_date_btn);

        // The selected state means year mode, and getDateButtonText reads it: selected shows
        // "本年数", unselected "本月数".
        dateButton.setSelected(isYearModeByDefault());
        dateButton.setOnClickListener(new DateButtonClickListener(this));
        dateButton.setEnabled(isDateButtonEnabledByDefault());

        spacer = (Space) view.findViewById(R.id.fragment_report_spacer);

        listView.setBackgroundResource(R.drawable.bg_paint_white);

    }

    @Override
    protected void initDatas() {
        super.initDatas();

        dataLoaded = true;
        // The structure is created here with only its ID set, so it exists only after initDatas.
        structure = new LSStructure();
        structure.setID(getStructureId());

    }

    protected int getStructureId() {
        return -1;
    }

    protected boolean isYearModeByDefault() {

        return true;
    }

    public LSReportRequestItem buildRequestItem() {
        LSReportRequestItem requestItem = new LSReportRequestItem();
        requestItem.setType(reportSource);
        // Day format is sent as 2, and every other format is sent as its own enum index.
        // dateTitleFormat must be set before this is called, because any value other than day
        // calls getIndex on it.
        requestItem.setExportFormatType(dateTitleFormat == LSeDateBarTitleFmt.kDateBarTitleDay ? 2 : dateTitleFormat.getIndex());
        requestItem.setStructureId(structure.getID());
        Log.i("error", structure.getName());
        requestItem.setRname(structure.getName());
        // The boolean marks which end of the range is set: true for endDate, false for beginDate.
        requestItem.setDate(endDate, true);
        requestItem.setDate(beginDate, false);

        return requestItem;
    }

    protected boolean isDateButtonEnabledByDefault() {

        return true;
    }

    protected String getDateButtonText() {
        return dateButton.isSelected() ? "本年数" : "本月数";
    }

    protected LSUITransComplexItem createSummaryItem() {

        LSUITransComplexItem transComplexItem = new LSUITransComplexItem();
        // ID -100 marks the summary row, and it starts with an empty element list.
        transComplexItem.setID(-100);
        transComplexItem.setElements(new ArrayList<>());

        return transComplexItem;
    }

    @Override
    public void refreshControls() {
        updateHeader();
        super.refreshControls();
    }

    @Override
    public void refreshDatas() {
        dateButton.setText(getDateButtonText());

        records.clear();
        // Records are replaced on each refresh, and the summary row is always appended last.
        records.addAll(loadRecords());

        if (records != null) {
            records.add(createSummaryItem());
        }
    }

    protected String formatValue(double value) {
        return "";
    }

    /**
     * Example: label "收入" with formatted value "12.00" gives "收入 / 12.00". With the default
     * formatValue, which returns "", only the label is returned.
     */
    protected String formatValueWithLabel(double value, String label) {
        String valueText = formatValue(value);
        if (valueText == null || valueText.length() == 0) {
            return label;
        }
        return String.format("%s / %s", label, valueText);
    }

    protected void toggleSelected(Button button) {
        button.setSelected(!button.isSelected());
        // refreshing is true only while refresh() runs, so code called from that refresh can tell
        // a toggle caused it.
        refreshing = true;
        refresh();
        refreshing = false;
        return;
    }

}
