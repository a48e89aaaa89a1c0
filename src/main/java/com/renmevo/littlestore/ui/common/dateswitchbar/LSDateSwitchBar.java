/*
 * Provides a horizontal bar that steps a date range back and forward by year, month or day, or
 * shows a fixed custom range with the arrows hidden. The constructors only store settings. setUp
 * then builds the menu from dateShowTypesFlag and inflates the views; until it runs, the views and
 * popup menu are null. Arrow clicks move year, month and day, and updateDate turns them into
 * currentDate, beginDate, endDate and the title before the delegate is told. Day and custom modes
 * go through a date picker or a list dialog that edit pendingBeginDate and pendingEndDate, and
 * applyPendingRange copies those into the live range.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import static com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt.kDateBarTitleDay;
import static com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt.kDateBarTitleDefined;
import static com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt.kDateBarTitleMonth;
import static com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt.kDateBarTitleYear;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.moneywise.common.utils.DateHelper;
import com.moneywise.common.utils.DateParts;
import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.common.ui.popupmenu.SFPopupMenu;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.PreferenceKeys;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;
import com.renmevo.littlestore.ui.common.datepicker.LSDatePickerFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LSDateSwitchBar extends LinearLayout implements View.OnClickListener, PopupMenuDelegate {

    protected LSUIBaseActivity activity;

    protected DateSwitchDelegate delegate;

    /**
     * This bit set of offered modes is read by initDefaults, and at least one bit must be set
     * because the mode fallback there reads the first menu item.
     */
    protected int dateShowTypesFlag;
    protected int year;
    /**
     * Months run from 1 to 12, and the arrow handlers wrap 0 to 12 and 13 to 1 while adjusting
     * year.
     */
    protected int month;
    /**
     * Month mode leaves day untouched when stepping, so it can exceed the month's length;
     * computeRange clamps it only when building currentDate.
     */
    protected int day;
    /**
     * This holds the length of the current month and is written only by computeRange in month
     * mode.
     */
    protected int dayCount;

    private Date date; // 代表的是当前页面关联的具体日期
    private Date beginDate;
    private Date endDate;
    protected int defineTitleType;

    protected LSeDateBarTitleFmt dateShowType;      // 时间显示格式

    protected ImageButton prevButton;
    protected ImageButton nextButton;
    protected LinearLayout titleLayout;
    protected Button titleButton;
    protected SFPopupMenu popupMenu;
    /**
     * Holds MenuItem2 entries whose id is the LSeDateBarTitleFmt ordinal, so values()[id] recovers
     * the mode.
     */
    protected ArrayList menuItems;
    protected SFPopupViewShowDirection menuShowDirection;

    protected LSDatePickerFragment datePickerFragment;
    /**
     * pendingBeginDate and pendingEndDate hold edits made in the picker or range dialog, and they
     * reach beginDate and endDate only through applyPendingRange. currentDate is the day the title
     * shows in year, month and day modes.
     */
    Date pendingBeginDate, pendingEndDate, currentDate;

    /**
     * Stores settings only, with defineTitleType 0; views, menu and defaults are built later by
     * setUp.
     */
    public LSDateSwitchBar(LSFragment fragment,
                           int dateShowTypesFlag,
                           LSeDateBarTitleFmt dateShowType,
                           Date date,
                           Date beginDate,
                           Date endDate,
                           SFPopupViewShowDirection menuShowDirection,
                           DateSwitchDelegate delegate) {
        super(fragment.getActivity());

        activity = (LSUIBaseActivity) fragment.getActivity();

        this.setTag(4097);

        this.setDateShowTypesFlag(dateShowTypesFlag);
        this.setDateShowType(dateShowType);

        this.setDate(date);
        this.setBeginDate(beginDate);
        this.setEndDate(endDate);

        this.setMenuShowDirection(menuShowDirection);
        this.setDelegate(delegate);

        this.setDefineTitleType(0); // 默认
    }

    public LSDateSwitchBar(LSFragment fragment,
                           int dateShowTypesFlag,
                           LSeDateBarTitleFmt dateShowType,
                           Date date,
                           Date beginDate,
                           Date endDate,
                           SFPopupViewShowDirection menuShowDirection,
                           DateSwitchDelegate delegate,
                           int defineTitleType) {
        super(fragment.getActivity());

        activity = (LSUIBaseActivity) fragment.getActivity();

        this.setTag(4097);

        this.setDateShowTypesFlag(dateShowTypesFlag);
        this.setDateShowType(dateShowType);

        this.setDate(date);
        this.setBeginDate(beginDate);
        this.setEndDate(endDate);

        this.setMenuShowDirection(menuShowDirection);
        this.setDelegate(delegate);
        this.setDefineTitleType(defineTitleType);
    }

    /**
     * Points the picker's callback at this bar and the list that opened it, then seeds the picker
     * by row. Outside day mode, row 0 edits the begin date and row 1 the end date, each starting
     * from the row's label text. In day mode the single row starts from pendingEndDate. view and
     * textView are null only on the day menu path, where position is 0 and the label is not read.
     */
    private void showDatePicker(AdapterView view, int position, TextView textView) {
        datePickerFragment.listener = new DatePickerListener(this, view);

        if (position == 0) {
            datePickerFragment.setDisplayType(dateShowType == kDateBarTitleDay ? 1 : 0);

            if (dateShowType == kDateBarTitleDay) {
                datePickerFragment.setDate(pendingEndDate);
            } else {
                String titleText = textView.getText().toString();
                Date date = AppUtils.parseDate(titleText);

                datePickerFragment.setDate(date);
            }
        } else if (position == 1) {
            datePickerFragment.setDisplayType(1);

            String titleText = textView.getText().toString();
            Date date = AppUtils.parseDate(titleText);

            datePickerFragment.setDate(date);
        }

        FragmentManager fm = activity.getFragmentManager();
        datePickerFragment.show(fm, "datePicker");
    }

    /**
     * Gives the current mode's position in the year, month, day, custom order, used as the popup's
     * initial selection, and -1 for any other mode.
     */
    private int getDateTypeMenuSeletedIndex() {
        return dateShowType == kDateBarTitleYear ? 0 : dateShowType == kDateBarTitleMonth ? 1
                : dateShowType == kDateBarTitleDay ? 2 : dateShowType == kDateBarTitleDefined ? 3 : -1;
    }

    /**
     * Builds the list dialog used by showCustomRangeDialog, which adds the positive button and
     * shows it.
     */
    protected AlertDialog createDateListDialog(SimpleAdapter simpleAdapter) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ListView listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(1);
        listView.setAdapter(simpleAdapter);
        linearLayout.addView(listView);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setView(linearLayout)
                .setNegativeButton("", new CancelClickListener(this))
                .create();

        listView.setOnItemClickListener(new ListItemClickListener(this));

        return dialog;
    }

    // 在调用set方法后调用这个来初始化数据
    public void setUp() {
        this.initDefaults();
        this.initViews();
    }

    protected void onTitleClicked(View v) {
        // When custom is the only offered mode the menu has nothing to choose, so the title opens
        // the range dialog directly with the live range.
        if (menuItems.size() == 1 && ((MenuItem2) menuItems.get(0)).getId() == kDateBarTitleDefined.ordinal()) {
            this.showCustomRangeDialog(beginDate, endDate);
        } else {
            this.popupMenu.show();
        }
    }

    /**
     * The cellLabel view holds the date text that createDialogAdapter bound from the row's
     * subtitle, and showDatePicker parses it back into a Date.
     */
    protected void onListItemClicked(AdapterView l, View v, int position, long id) {
        TextView textView = (TextView) v.findViewById(R.id.cellLabel);

        this.showDatePicker(l, position, textView);
    }

    /**
     * Steps back one unit of the current mode and borrows across month and year ends. Custom mode
     * moves no field, but the delegate is still called. For example, in day mode day 1 of month 3
     * becomes month 2, and day becomes that February's day count.
     */
    protected void onPreviousClicked(ImageButton btn) {
        if (this.dateShowType == kDateBarTitleYear) {
            this.year--;
        } else if (this.dateShowType == kDateBarTitleMonth) {
            this.month--;

            if (this.month < 1) {
                this.month = 12;
                this.year--;
            }
        } else if (this.dateShowType == kDateBarTitleDay) {
            this.day--;

            if (this.day < 1) {
                this.month--;

                if (this.month < 1) {
                    this.month = 12;
                    this.year--;
                }

                // Borrowing lands on the last day of the new month; for example, day 1 of month 1
                // becomes day 31 of month 12 of the year before.
                this.day = AppUtils.getDaysInMonth(this.year, this.month);
            }
        }

        // updateDate runs before the delegate calls so the delegate reads the recomputed
        // beginDate, endDate and title.
        this.updateDate();
        this.delegate.onArrowClicked(btn);
        this.delegate.onDateChanged(this);
    }

    @Override
    public void onMenuItemSelected(SFPopupMenu popupMenu) {
        // getTempSelectedIndex is the row just tapped, and it becomes the committed selection only
        // through commitSelection. Year and month commit now, while day mode commits in
        // applyPendingRange once a day is picked.
        MenuItem2 menuItem = (MenuItem2) popupMenu.getItems().get(popupMenu.getTempSelectedIndex());
        LSeDateBarTitleFmt dateBarTitleFormat = LSeDateBarTitleFmt.values()[menuItem.getId()];

        // The mode switches before any picker or dialog result arrives, so showDatePicker and
        // getCustomDialogItems already see the new mode.
        this.dateShowType = dateBarTitleFormat;

        switch (dateBarTitleFormat) {
            case kDateBarTitleYear:
            case kDateBarTitleMonth:
                popupMenu.commitSelection();

                // Resets year, month and day from the stored date field, which the arrows never
                // change, so switching to year or month mode starts from that date.
                this.updateFields(date);
                this.updateDate();
                this.delegate.onDateChanged(this);
                break;
            case kDateBarTitleDay:
                // Seeds the day picker, since showDatePicker reads pendingEndDate in day mode.
                pendingEndDate = date;

                this.updateFields(date);
                this.showDatePicker(null, 0, null);

                break;
            case kDateBarTitleDefined:
                this.showCustomRangeDialog(beginDate, endDate);
                break;
        }
    }

    @Override
    public void onPopupViewShown(SFPopupView popupView) {

    }

    /**
     * Copies the date's year, month and day parts into the fields that computeRange and the arrow
     * handlers work on.
     */
    protected void updateFields(Date date) {
        DateParts parts = DateHelper.split(date);
        this.year = parts.getYear();
        this.month = parts.getMonth();
        this.day = parts.getDay();
    }

    /**
     * Copies the given range into the pending fields so the dialog rows show it, and edits leave
     * the live range alone until applyPendingRange copies them.
     */
    protected void showCustomRangeDialog(Date beginDate, Date endDate) {
        this.pendingBeginDate = beginDate;
        this.pendingEndDate = endDate;

        SimpleAdapter simpleAdapter = createDialogAdapter();
        AlertDialog dialog = this.createDateListDialog(simpleAdapter);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new ConfirmClickListener(this));

        dialog.setOnKeyListener(new KeyDismissListener(this));
        // Stops a stray touch outside the dialog from dropping pending edits, so closing goes
        // through the buttons or the key listener.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    protected void setArrowsHidden(boolean hidden) {
        int visibility = hidden ? GONE : VISIBLE;

        this.prevButton.setVisibility(visibility);
        this.nextButton.setVisibility(visibility);
    }

    /**
     * Fills in missing dates, using now for date and date for either bound, then splits date into
     * year, month and day. It builds one menu item per set bit, in year, month, day, custom order.
     * If the requested mode is not among the items, the first item's mode is used; for example,
     * flag 6 with year requested starts in month mode.
     */
    public void initDefaults() {
        this.date = this.date == null ? new Date() : this.date;
        this.beginDate = this.beginDate == null ? this.date : this.beginDate;
        this.endDate = this.endDate == null ? this.date : this.endDate;
        this.currentDate = this.date;

        this.updateFields(this.date);

        menuItems = new ArrayList();

        // 标志位: 1 年, 2 月, 4 日, 8 自定义
        if ((dateShowTypesFlag & 1) > 0) {
            MenuItem2 menuItem = MenuItem2.createItem(kDateBarTitleYear.ordinal(), "按年份", R.drawable.ledger_popup_by_year_icon);
            menuItems.add(menuItem);
        }

        if ((dateShowTypesFlag & 2) > 0) {
            MenuItem2 menuItem = MenuItem2.createItem(kDateBarTitleMonth.ordinal(), "按月份", R.drawable.ledger_popup_by_month_icon);
            menuItems.add(menuItem);
        }

        if ((dateShowTypesFlag & 4) > 0) {
            MenuItem2 menuItem = MenuItem2.createItem(kDateBarTitleDay.ordinal(), "按日", R.drawable.ledger_popup_by_day_icon);
            menuItems.add(menuItem);
        }

        if ((dateShowTypesFlag & 8) > 0) {
            // With custom as the only mode, the default range ends on date's day and starts one
            // month earlier; day 15 of month 3 gives a begin of month 2, day 15.
            if (dateShowTypesFlag == 8) {
                // 只显示自定义
                this.beginDate = DateHelper.makeDate(year, month - 1, day);
                this.endDate = DateHelper.makeDate(year, month, day);
            }

            MenuItem2 menuItem = MenuItem2.createItem(kDateBarTitleDefined.ordinal(), getDefineTitle(), R.drawable.ledger_popup_by_range_icon);
            menuItems.add(menuItem);
        }

        boolean dateShowTypeExits = false;

        // Stops at the first item whose mode matches the requested one.
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem2 menuItem = (MenuItem2) menuItems.get(i);

            LSeDateBarTitleFmt dateShowType = LSeDateBarTitleFmt.values()[menuItem.getId()];

            if (dateShowType != null && dateShowType == this.dateShowType) {
                dateShowTypeExits = true;
                break;
            }
        }

        if (!dateShowTypeExits) {
            this.dateShowType = LSeDateBarTitleFmt.values()[((MenuItem2) menuItems.get(0)).getId()];
        }
    }

    /**
     * Steps forward and carries past month and year ends. For example, day 31 of month 1 gives day
     * 32, which is more than 31, so it becomes day 1 of month 2. Month 12 plus one becomes month 1
     * of the next year.
     */
    protected void onNextClicked(ImageButton btn) {
        if (this.dateShowType == kDateBarTitleYear) {
            this.year++;
        } else if (this.dateShowType == kDateBarTitleMonth) {
            this.month++;

            if (this.month > 12) {
                this.year++;
                this.month = 1;
            }
        } else if (this.dateShowType == kDateBarTitleDay) {
            this.day++;

            int daysCountOfMonth = AppUtils.getDaysInMonth(this.year, this.month);
            if (this.day > daysCountOfMonth) {

                this.day = 1;
                this.month++;

                if (this.month > 12) {
                    this.year++;
                    this.month = 1;
                }
            }
        }

        this.updateDate();
        this.delegate.onArrowClicked(btn);
        this.delegate.onDateChanged(this);
    }

    @Override
    public void onPopupViewDismissed(SFPopupView popupView) {

    }

    /**
     * Inflates the bar into itself and tags each control for onClick: 0 for previous, 1 for next
     * and 2 for both title views. It then builds the popup over titleButton with this bar as its
     * delegate. It needs menuItems from initDefaults, which is why setUp runs that first.
     */
    public void initViews() {
        LayoutInflater.from(activity).inflate(R.layout.panel_date_switch_bar, this, true);
        this.setBackgroundResource(R.drawable.sf_common_switchbar_background);

        prevButton = (ImageButton) this.findViewById(R.id.prevButton);
        prevButton.setTag(0);
        prevButton.setOnClickListener(this);

        nextButton = (ImageButton) this.findViewById(R.id.nextButton);
        nextButton.setTag(1);
        nextButton.setOnClickListener(this);

        titleLayout = (LinearLayout) this.findViewById(R.id.titleLayoutView);
        titleLayout.setTag(2);
        titleLayout.setOnClickListener(this);

        titleButton = (Button) this.findViewById(R.id.title);
        titleButton.setTag(2);
        titleButton.setOnClickListener(this);

        prevButton.setImageResource(R.drawable.sf_common_previous_normal);
        nextButton.setImageResource(R.drawable.sf_common_next_normal);

        popupMenu = new SFPopupMenu(activity, titleButton, this, this, menuItems, this.menuShowDirection, false, this.getDateTypeMenuSeletedIndex());
        popupMenu.setupViews();

        // With only custom offered, the title views are forced enabled and clickable so a tap
        // reaches onTitleClicked, which opens the range dialog.
        if (menuItems.size() == 1 && ((MenuItem2) menuItems.get(0)).getId() == kDateBarTitleDefined.ordinal()) {
            //父容器 titleLayout 要设置可以点击，不然孩子点击没用，会把父层的背景也加上
            titleLayout.setEnabled(true);
            titleLayout.setClickable(true);

            titleButton.setEnabled(true);
            titleButton.setClickable(true);
        }

        // showDatePicker replaces this fragment's listener each time it opens it, so the callback
        // always targets the list that opened it.
        datePickerFragment = new LSDatePickerFragment();
    }

    /**
     * Order matters here: updateTitle formats currentDate or the range that computeRange has just
     * set.
     */
    public void updateDate() {
        this.computeRange();
        this.updateTitle();
    }

    /**
     * Derives beginDate and endDate from year, month and day. Custom mode keeps the stored range
     * and only refreshes currentDate. A day past the month's end (month mode keeps day 31 when
     * stepping into a shorter month) counts as the month's last day.
     */
    public void computeRange() {
        // For example, month mode with day 31 stepped to month 4 builds currentDate on day 30.
        currentDate = DateHelper.makeDate(year, month, Math.min(day, AppUtils.getDaysInMonth(year, month)));

        if (dateShowType == kDateBarTitleYear) {
            this.beginDate = DateHelper.makeDate(year, 1, 1);
            this.endDate = DateHelper.makeDate(year, 12, 31);
        } else if (dateShowType == kDateBarTitleDay) {
            this.beginDate = DateHelper.makeDate(year, month, day);
            this.endDate = DateHelper.makeDate(year, month, day);
        } else if (this.dateShowType == kDateBarTitleMonth) {
            // dayCount comes from the clamped currentDate, so endDate is the month's last day,
            // such as 29 for month 2 in a leap year.
            dayCount = DateHelper.split(currentDate).getDayCountOfMonth();
            this.beginDate = DateHelper.makeDate(year, month, 1);
            this.endDate = DateHelper.makeDate(year, month, dayCount);
        }
    }

    /**
     * Custom mode joins both range ends in yyyy-MM-dd with a separator word. Year and month modes
     * format currentDate through PreferenceKeys, and day mode shows currentDate in yyyy-MM-dd.
     * Arrows are hidden only in custom mode.
     */
    public void updateTitle() {
        String title = null;

        if (this.dateShowType == kDateBarTitleDefined) {
            title = String.format("%s 到 %s",
                    AppUtils.formatDate("yyyy-MM-dd", this.beginDate),
                    AppUtils.formatDate("yyyy-MM-dd", this.endDate));
        } else if (this.dateShowType == kDateBarTitleYear) {
            title = PreferenceKeys.formatYear(currentDate);
        } else if (this.dateShowType == kDateBarTitleMonth) {
            title = PreferenceKeys.formatMonth(currentDate);
        } else if (this.dateShowType == kDateBarTitleDay) {
            title = String.format("%s", AppUtils.formatDate("yyyy-MM-dd", currentDate));
        }

        this.setArrowsHidden(this.dateShowType == kDateBarTitleDefined);
        this.titleButton.setText(title);
    }

    /**
     * Commits the popup's tentative mode, copies the pending pair into the live range, recomputes
     * and notifies the delegate. In custom mode computeRange keeps the copied bounds. In day mode
     * it rebuilds both bounds from year, month and day, which DatePickerListener sets through
     * updateFields first.
     */
    protected void applyPendingRange() {
        this.popupMenu.commitSelection();

        this.beginDate = pendingBeginDate;
        this.endDate = pendingEndDate;

        this.updateDate();
        this.delegate.onDateChanged(this);
    }

    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * Outside day mode there is a begin row with id 0 and an end row with id 1, so each row's
     * position equals its id. Day mode has only the end row, at position 0, which showDatePicker
     * maps back to pendingEndDate.
     */
    protected ArrayList getCustomDialogItems() {
        ArrayList arrayList = new ArrayList();

        if (dateShowType != kDateBarTitleDay) {
            MenuItem2 menuItem = new MenuItem2();
            menuItem.setId(0);
            menuItem.setTitle("开始时间");
            menuItem.setSubtitle(AppUtils.formatDate("yyyy-MM-dd", pendingBeginDate));

            arrayList.add(menuItem);
        }

        MenuItem2 menuItem = new MenuItem2();
        menuItem.setId(1);
        menuItem.setTitle(dateShowType == kDateBarTitleDay ? "时间" : "结束时间");
        menuItem.setSubtitle(AppUtils.formatDate("yyyy-MM-dd", pendingEndDate));

        arrayList.add(menuItem);

        return arrayList;
    }

    public Date getDate() {
        return date;
    }

    public LSeDateBarTitleFmt getDateShowType() {
        return dateShowType;
    }

    public int getDateShowTypesFlag() {
        return dateShowTypesFlag;
    }

    public int getDay() {
        return day;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getDefineTitle() {
        return "自定义时间段";
    }

    public int getDefineTitleType() {
        return defineTitleType;
    }

    public DateSwitchDelegate getDelegate() {
        return delegate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public SFPopupViewShowDirection getMenuShowDirection() {
        return menuShowDirection;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Builds one map per row, with keys name and value bound to cellName and cellLabel.
     * DatePickerListener rebuilds this adapter after each pick so the rows show the updated
     * pending dates.
     */
    protected SimpleAdapter createDialogAdapter() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        ArrayList arr = getCustomDialogItems();

        for (int i = 0; i < arr.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("name", ((MenuItem2) arr.get(i)).getTitle());
            map.put("value", ((MenuItem2) arr.get(i)).getSubtitle());
            list.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(
                activity,
                list,
                R.layout.cell_common_value1,
                new String[]{"name", "value"},
                new int[]{R.id.cellName, R.id.cellLabel});

        return simpleAdapter;
    }

    @Override
    public void onClick(View view) {
        // The tags were autoboxed through Integer.valueOf in initViews, and values 0 to 2 come
        // from Integer's cache, so these identity comparisons meet the same objects.
        if (view.getTag() == Integer.valueOf(0)) {
            this.onPreviousClicked((ImageButton) view);
        } else if (view.getTag() == Integer.valueOf(1)) {
            this.onNextClicked((ImageButton) view);
        } else if (view.getTag() == Integer.valueOf(2)) {
            this.onTitleClicked(view);
        }
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * The new date reaches year, month and day only when initDefaults or a year or month menu
     * choice calls updateFields.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setDateShowType(LSeDateBarTitleFmt dateShowType) {
        this.dateShowType = dateShowType;
    }

    public void setDateShowTypesFlag(int dateShowTypesFlag) {
        this.dateShowTypesFlag = dateShowTypesFlag;
    }

    /**
     * Changes only the field; updateDate must follow to refresh currentDate, the range and the
     * title.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setDefineTitleType(int defineTitleType) {
        this.defineTitleType = defineTitleType;
    }

    public void setDelegate(DateSwitchDelegate delegate) {
        this.delegate = delegate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setMenuShowDirection(SFPopupViewShowDirection menuShowDirection) {
        this.menuShowDirection = menuShowDirection;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Like setMonth and setDay, this changes the field alone and needs updateDate afterwards.
     */
    public void setYear(int year) {
        this.year = year;
    }
}
