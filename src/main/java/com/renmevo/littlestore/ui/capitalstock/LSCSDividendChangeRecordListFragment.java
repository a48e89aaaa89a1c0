/*
 * Lists either dividend records or share-capital change records for the selected date range,
 * chosen by listType, which setListType must set before data loads. refreshDatas takes the
 * summaries from loadRecords, which also assigns records, and rebuilds the month groups.
 * refreshControls then writes each summary amount under its column title in the header. Tapping a
 * record opens LSCSEditTabFragment for that record with its activity type.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCapitalListType;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInCapital;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordOnlyGroupListFragment;

import java.util.ArrayList;

/**
 * 分红、股本增减列表
 *
 */
public class LSCSDividendChangeRecordListFragment extends LSRecordOnlyGroupListFragment {

    /**
     * Only kCapListDividend selects the dividend branches. Any other value picks the change
     * groups, titles and summary label in the ternaries below.
     */
    private LSeCapitalListType listType;

    /**
     * The month groups the list shows (the adapter is made on this list) and the four summary
     * figures under the column titles.
     */
    protected ArrayList groups = new ArrayList();
    protected ArrayList summaries = new ArrayList();
    protected boolean showIcons;

    public LSCSDividendChangeRecordListFragment() {
        // The fragment is shown inside a tab, so it is marked as a sub-fragment.
        isSubFragment = true;
    }

    public void setListType(LSeCapitalListType listType) {
        this.listType = listType;
    }

    /**
     * The return value is the summary list, not the records; records is filled as a side effect.
     */
    @Override
    protected ArrayList loadRecords() {
        if (listType == LSeCapitalListType.kCapListDividend)
            records = bizApp.getCapitalManager().findDividendRecords(startDate, endDate);
        else if (listType == LSeCapitalListType.kCapListChange)
            records = bizApp.getCapitalManager().findChangeRecords(startDate, endDate);

        return bizApp.getCapitalManager().getSummaries(listType, startDate, endDate);
    }

    protected String getSummaryTitle() {
        return listType == LSeCapitalListType.kCapListDividend ? "当期分红总额" : "当期增加";
    }

    @Override
    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        // Defaults to the yearly title format on the first call and keeps whatever value is set
        // after that.
        return dateBarTitleFmt == null ? (dateBarTitleFmt = LSeDateBarTitleFmt.kDateBarTitleYear)
                : dateBarTitleFmt;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        // showIcons is never assigned in this class, so it stays false here.
        return new CSRecordListAdapter(this, activity, showIcons);
    }

    protected ArrayList loadGroups() {
        return listType == LSeCapitalListType.kCapListDividend ? bizApp.getCapitalManager().findDividendGroups(
                startDate, endDate) : bizApp.getCapitalManager().findChangeGroups(startDate, endDate);
    }

    @Override
    public int getViewResId() {
        return super.getViewResId();
    }

    protected Boolean isHeaderVisible() {
        return true;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void refreshDatas() {
        summaries = loadRecords();
        // The list is refilled in place instead of being reassigned, so the same object keeps
        // receiving the new groups.
        groups.clear();
        groups.addAll(loadGroups());
    }

    @Override
    public void refreshControls() {
        super.refreshControls();

        String[] titles = getColumnTitles();
        LinearLayout header = (LinearLayout) view.findViewById(R.id.record_list_header);
        header.setVisibility(isHeaderVisible() ? View.VISIBLE : View.GONE);
        // The loop stops at the shorter of the header cells and summaries. With four cells and
        // four summaries, cell 0 reads "期初利润", a line break, then AppUtils.formatAmount of summary
        // 0's amount. titles has four entries, so more than four cells would need more titles.
        for (int i = 0; i < header.getChildCount() && i < summaries.size(); i++) {
            ((TextView) header.getChildAt(i)).setText(titles[i] + "\n"
                    + AppUtils.formatAmount(((LSUITransListRecord) summaries.get(i)).getAmount()));
        }
    }

    @Override
    protected String[] getColumnTitles() {
        return listType == LSeCapitalListType.kCapListDividend ?
                new String[] { "期初利润", "当期利润总额", "当期分红总额", "期末利润总额" }
                : new String[] { "期初股本", "当期增加", "当期减少", "期末股本" };
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The record's ID and its activity type decide which record and which tab the edit screen
        // opens.
        editFragment = new LSCSEditTabFragment();

        LSUITransListItemInCapital item = (LSUITransListItemInCapital) this
                .getChildItem(parent, v, groupPosition, childPosition, id);

        editFragment.setParams(item.getID(),
                LSeActivityType.find(item.getActivityID()));
        startActivityWithFragment(editFragment);

        return true;
    }
}
