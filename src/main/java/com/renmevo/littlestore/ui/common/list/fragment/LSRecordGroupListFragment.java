/*
 * Builds a list page whose period comes from a date switch bar added at the top of the layout.
 * initControls seeds the bar with the startDate and endDate an opener set, then copies the bar's
 * format and dates back into the fields, so a subclass's loadRecords queries the bar's period.
 * Each date change on the bar copies the period again and calls refresh. refreshControls shows a
 * total row from totalAmount, which subclasses set while loading, and switches between the hint
 * view and the list by whether records is empty. Subclasses shape the page through
 * getColumnTitles, isTotalShown, getTotalTitle and getDataHintText.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.dateswitchbar.DateSwitchDelegate;
import com.renmevo.littlestore.ui.common.dateswitchbar.LSDateSwitchBar;

import java.util.Date;

/**
 * 期间记录列表: the grouped records of a period chosen on a date bar (year, month, day or a custom
 * range), with optional column titles and a total row.
 */
public class LSRecordGroupListFragment extends LSGroupListFragment implements DateSwitchDelegate {

    /**
     * Set by an opener before initControls. From then on both dates hold the date bar's period.
     * They are public so a search list can be seeded with them.
     */
    public Date startDate;
    public Date endDate;
    public LSeDateBarTitleFmt dateBarTitleFmt;
    /**
     * Subclasses fill this in loadRecords; refreshControls shows it only when isTotalShown returns
     * true.
     */
    protected double totalAmount;
    protected LSFragment detailFragment;
    protected LSDateSwitchBar dateSwitchBar;
    protected LSDataHintView dataHintView;

    @Override
    public int getViewResId() {
        return R.layout.ls_record_group_list_fragment;
    }

    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        // A list opened without a format falls back to the month view, both on the bar and when a
        // search is seeded from this list.
        return dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleMonth : dateBarTitleFmt;
    }

    public void setDateBarTitleFmt(LSeDateBarTitleFmt dateBarTitleFmt) {
        this.dateBarTitleFmt = dateBarTitleFmt;
    }

    /**
     * Titles of the columns shown above the list; null shows no header.
     */
    protected String[] getColumnTitles() {
        return null;
    }

    protected String getTotalTitle() {
        // Prefix of the total row; refreshControls adds a space and the formatted amount after it.
        return "合计";
    }

    protected Boolean isTotalShown() {
        return false;
    }

    protected String getDataHintText() {
        // Text of the hint view that replaces the list when records is empty.
        return "还没有记录";
    }

    @Override
    protected void initControls() {
        super.initControls();

        // Year, month, day and custom range; the period given by the opener is kept.
        dateSwitchBar = new LSDateSwitchBar(this, 15, getDateBarTitleFmt(), startDate, startDate, endDate,
                SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop, this);
        ((LinearLayout) view.findViewById(R.id.date_bar_container)).addView(dateSwitchBar, 0,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The bar is set up and its date shown before readPeriod, so the fields take what the bar
        // settled on rather than the raw values the opener passed.
        dateSwitchBar.setUp();
        dateSwitchBar.updateDate();
        readPeriod(dateSwitchBar);

        dataHintView = (LSDataHintView) view.findViewById(R.id.noDataView);
        String[] titles = getColumnTitles();
        LinearLayout header = (LinearLayout) view.findViewById(R.id.record_list_header);
        // With no titles the header row is hidden and the loop below adds nothing.
        header.setVisibility(titles == null ? View.GONE : View.VISIBLE);
        for (int i = 0; titles != null && i < titles.length; i++) {
            TextView column = new TextView(activity);
            column.setText(titles[i]);
            // Each column gets width 0 and weight 1, so the row is split evenly; with three
            // titles, each column takes a third.
            header.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void refreshControls() {
        super.refreshControls();

        TextView total = (TextView) view.findViewById(R.id.record_list_total);
        total.setVisibility(isTotalShown() ? View.VISIBLE : View.GONE);
        // The text is built even while the row is hidden, so totalAmount must already be set by
        // the load.
        total.setText(getTotalTitle() + " " + AppUtils.formatAmount(totalAmount));
        // Called on every refresh; the hint only becomes visible when the load returned no
        // records.
        updateDataHint(LSDatasProcHintType.NoData);
    }

    protected void updateDataHint(LSDatasProcHintType hintType) {
        dataHintView.setDataHintView(hintType, getDataHintText());
        // The hint view and the list are shown one at a time, never together; records must not be
        // null here.
        dataHintView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes the bar the source of the period. Both initControls and onDateChanged go through here,
     * so the fields always match the bar.
     */
    private void readPeriod(LSDateSwitchBar bar) {
        dateBarTitleFmt = bar.getDateShowType();
        startDate = bar.getBeginDate();
        endDate = bar.getEndDate();
    }

    /**
     * Arrow taps need nothing here; a period change arrives through onDateChanged.
     */
    @Override
    public void onArrowClicked(ImageButton button) {
    }

    @Override
    public void onDateChanged(LSDateSwitchBar bar) {
        // The period is copied before refresh so that the reload queries the new dates.
        readPeriod(bar);
        refresh();
    }
}
