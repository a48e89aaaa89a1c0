/*
 * A base overview screen that subclasses fill in: they supply the period types, the stat items,
 * the icon button images and an optional gesture handler, and this class turns them into a grouped
 * expandable list under a period label. initDatas must run before initControls, because
 * initControls reads tabTypes. refreshDatas works out today's period for the current tab type and
 * rebuilds groups, and refreshControls shows the period text and binds a fresh adapter over
 * groups. Period switches and "transaction" data changes both go through animateOrRefresh. After
 * the first load, that method fades the content out instead of refreshing at once.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.StatPeriod;
import com.renmevo.littlestore.PreferenceKeys;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.biz.notification.DataChangeListener;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.util.PreferenceHelper;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivityForOverview;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.option.LSMoreOptionListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivityForOverview;
import com.moneywise.common.utils.DateFields;
import com.moneywise.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class LSOverviewFragment extends LSFragment implements View.OnClickListener, View.OnTouchListener, DataChangeListener {

    /**
     * A preference key: while its stored boolean is false, which is the default, initControls puts
     * a badge on the more button, and once it is true onFragmentResume hides that badge.
     */
    public static String BADGE_KEY ="NewFunctionBadge_ver1.1.3";
    protected Date periodStart;
    protected Date periodEnd;

    // 当前周期的类型：0 年，1 季度，2 月，3 时不显示周期
    protected int periodType = 0;

    // 可切换的周期类型序列，取值与 periodType 相同
    protected int[] tabTypes;
    /**
     * The position in tabTypes; refreshDatas copies tabTypes[tabTypeIndex] into periodType, and
     * switchTabType cycles it.
     */
    protected int tabTypeIndex = 0;

    /**
     * Stays true until the first animateOrRefresh, so that call refreshes directly instead of
     * starting the fade-out.
     */
    protected boolean firstLoad = true;
    protected boolean needRefresh = false;

    protected LinearLayout contentLayout;
    protected TextView titleView;
    protected LinearLayout periodSwitchLayout;
    protected TextView periodNumberView;
    protected TextView periodUnitView;
    /**
     * refreshDatas computes this text and refreshControls copies it into the period views; for the
     * month type it is the month field with the unit 月.
     */
    protected String periodNumber;
    protected String periodUnit;

    protected ExpandableListView listView;
    protected LinearLayout iconButtonsLayout;

    // icon buttons
    protected ImageButton moreButton;
    protected ImageButton bbsButton;

    protected ObjectAnimator fadeOutAnimator;
    protected ObjectAnimator fadeInAnimator;

    /**
     * Holds OverviewGroup objects; buildGroups clears and refills this same list, and each new
     * adapter is given it.
     */
    protected ArrayList groups;
    protected OverviewListAdapter adapter;

    /**
     * Null unless a subclass's createGestureHandler returns one; every touch listener in this
     * class is installed only in that case.
     */
    protected GestureHandler gestureHandler;
    protected GestureDetector gestureDetector;

    /**
     * refreshDatas rebuilds today from its year, month and day fields, so the current time of day
     * is not passed to the period lookups.
     */
    protected Date currentDate;

    /**
     * Created only when the badge preference is false, which is why onFragmentResume checks it for
     * null.
     */
    protected BadgeView overviewBadge;
    private boolean showBadge;

    public LSOverviewFragment() {
        gestureHandler = null;
    }

    /**
     * Only the month type by default; with a single type, initControls adds no click listener to
     * the period layout, so tapping it does nothing.
     */
    protected int[] getTabTypes() {
        int[] types = {2};
        return types;
    }

    /**
     * buildGroups iterates this result directly, so any subclass that reaches a refresh must
     * return a non-null list.
     */
    protected ArrayList getStatItems() {
        return null;
    }

    protected GestureHandler createGestureHandler() {
        return null;
    }

    /**
     * Pairs the i-th resource id with the i-th child of iconButtonsLayout; ids beyond the child
     * count are ignored. For example, two ids and four buttons leave buttons 0–1 visible and 2–3
     * hidden.
     */
    protected void refreshIconButtons() {

        ArrayList iconResIds = getIconResIds();
        // A null list counts as empty, which hides every button.
        if (iconResIds == null) {
            iconResIds = new ArrayList();
        }

        int iconCount = iconResIds.size();
        int displayCount = iconButtonsLayout.getChildCount();
        for (int i = 0; i < displayCount; i++) {
            ImageButton button = (ImageButton) iconButtonsLayout.getChildAt(i);
            if (i < iconCount) {
                button.setImageResource((Integer) iconResIds.get(i));
                button.setOnClickListener(this);
                if (gestureHandler != null) {
                    // onTouch calls gestureDetector, which exists only when a handler was created,
                    // so the touch listener is attached only then.
                    button.setOnTouchListener(this);
                }
                button.setVisibility(View.VISIBLE);
            } else {
                button.setOnClickListener(null);
                button.setOnTouchListener(null);
                // INVISIBLE rather than GONE keeps the hidden buttons' space in the layout.
                button.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Wraps around after the last type: with tabTypes {0,1,2} and index 2, the next index is 0.
     */
    protected void switchTabType() {
        //切换年，季度，月
        if (tabTypeIndex < tabTypes.length - 1) {
            ++ tabTypeIndex;
        } else {
            tabTypeIndex = 0;
        }

        animateOrRefresh();
    }

    protected ArrayList getIconResIds() {
        return null;
    }

    @Override
    public String getNavBarTitle() {
        return null;
    }

    @Override
    public int getTabIndex() {
        return 0;
    }

    @Override
    public int getViewResId() {
        return R.layout.inner_overview_all;
    }

    /**
     * Refreshes at once on first load or when tabIndex and currTabIndex differ; otherwise it
     * restarts the fade-out animator, whose listener is handed this fragment.
     */
    protected void animateOrRefresh() {
        if (firstLoad || tabIndex != currTabIndex) {
            refresh();
            firstLoad = false;
        } else {
            if (fadeOutAnimator.isRunning()) {
                fadeOutAnimator.cancel();
            }
            fadeOutAnimator.start();
        }
    }

    /**
     * The refresh runs first, so the content that fades from alpha 0 to 1 is the new content.
     */
    protected void refreshWithFadeIn() {
        refresh();
        if (fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        fadeInAnimator.start();
    }

    /**
     * An empty hook; onClick routes all four icon button ids here.
     */
    protected void onItemClicked(View view) {

    }

    @Override
    public void initControls() {
        super.initControls();

        // 控件的初始化
        moreButton = (ImageButton) view.findViewById(R.id.iView_more);
        showBadge = PreferenceHelper.getBoolean(context, BADGE_KEY, false);
        if (!showBadge){
            overviewBadge = buildingOverViewBadgeView(context,moreButton);
            overviewBadge.show();
        }
        moreButton.setOnClickListener(this);

        bbsButton = (ImageButton) view.findViewById(R.id.iView_bbs);
        bbsButton.setOnClickListener(this);

        contentLayout = (LinearLayout) view.findViewById(R.id.lView_overview_content);
        titleView = (TextView) view.findViewById(R.id.tView_title);
        titleView.setText(getNavBarTitle());

        periodSwitchLayout = (LinearLayout) view.findViewById(R.id.lView_period);
        // A click listener is only useful when there is more than one period type to switch
        // between.
        if (tabTypes.length > 1) {
            periodSwitchLayout.setOnClickListener(this);
        }
        periodNumberView = (TextView) view.findViewById(R.id.period_number_text);
        periodUnitView = (TextView) view.findViewById(R.id.period_unit_text);
        listView = (ExpandableListView) view.findViewById(R.id.listView);

        iconButtonsLayout = (LinearLayout) view.findViewById(R.id.lView_icon_buttons);

        // 动画的初始化
        fadeOutAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.addListener(new FadeOutListener(this));

        fadeInAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(400);
        fadeInAnimator.addListener(new FadeInListener(this));

        // 手势的初始化
        gestureHandler = createGestureHandler();
        if (gestureHandler != null) {
            gestureDetector = new GestureDetector(context, gestureHandler);
            view.setOnTouchListener(this);
            periodSwitchLayout.setOnTouchListener(this);
        }

        refreshIconButtons();

        // Because firstLoad is still true here, this first call refreshes without animating.
        animateOrRefresh();
    }

    @Override
    public void initDatas() {
        super.initDatas();

        // The notifier calls back onDataChanged on this fragment; onResume registers it.
        refCompare = new DataChangeNotifier();
        refCompare.listener = this;

        // Must be set before initControls, which reads tabTypes.length.
        tabTypes = getTabTypes();

        groups = new ArrayList();
    }

    /**
     * Starts a new group each time an item's group id differs from the previous item's, so items
     * must arrive ordered by group. For example, ids 1,1,2,1 give three groups: {1,1}, {2} and
     * {1}.
     */
    protected void buildGroups() {

        groups.clear();

        OverviewGroup group = null;
        int groupID = -1;
        ArrayList items = getStatItems();
        for (Object object : items) {
            LSStatItemForOverview item = (LSStatItemForOverview) object;

            if (groupID != item.getGroupID()) {
                group = new OverviewGroup(this);
                group.setGroupId(item.getGroupID());
                groups.add(group);
                groupID = item.getGroupID();
            }

            // groupID starts at -1, so leading items whose id is -1 find no group and are skipped.
            if (group != null) {
                group.addItem(item);
            }
        }
    }

    @Override
    public void onDataChanged(String notiChannel) {
        // Only the "transaction" channel triggers a reload; other channels are ignored.
        if (notiChannel.equals("transaction")) {
            // 一次记账，总帐改变
            animateOrRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iView_more:
                startActivityWithFragment(new LSMoreOptionListFragment(), LSUIOptionActivityForOverview.class,
                        LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_LEFT_TO_RIGHT);
                break;
            case R.id.iView_bbs:
                startActivityWithFragment(new LSBBSFragment(), LSUIBBSActivityForOverview.class,
                        LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
                break;
            case R.id.lView_period:
                //切换年，季度，月
                switchTabType();
                break;
            case R.id.lView_icon_button1:
            case R.id.lView_icon_button2:
            case R.id.lView_icon_button3:
            case R.id.lView_icon_button4:
                onItemClicked(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResume() {

        showBadge =  PreferenceHelper.getBoolean(context, BADGE_KEY, false);
        // Hides the badge once the preference has been set to true elsewhere.
        if (overviewBadge != null && showBadge){
            overviewBadge.hide();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        needRefresh = false;

        refCompare.register();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Events on the root view are always consumed, so the view keeps receiving the rest of the
        // gesture. Other views return the detector's result, so a touch that is not a gesture can
        // still reach their click listeners.
        if (view.equals(this.view)) {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        } else {
            return gestureDetector.onTouchEvent(motionEvent);
        }
    }

    @Override
    public void refreshControls() {

        // Type 3 hides the switch but keeps its space; any other value shows whatever text
        // refreshDatas set, which is empty for unknown types.
        if (periodType == 3) {
            periodSwitchLayout.setVisibility(View.INVISIBLE);
            periodNumberView.setText("");
            periodUnitView.setText("");
        } else {
            periodSwitchLayout.setVisibility(View.VISIBLE);
            periodNumberView.setText(periodNumber);
            periodUnitView.setText(periodUnit);
        }

        // A new adapter is bound on each refresh, and every group is expanded, so all items stay
        // visible under the blank group rows.
        adapter = new OverviewListAdapter(this, activity, groups);
        listView.setAdapter(adapter);

        for (int i = 0; i < groups.size(); ++i) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void refreshDatas() {

        currentDate = new Date();

        DateFields fields = DateUtils.fieldsOf(currentDate);
        int year = fields.getYear();
        int month = fields.getMonth();
        int day = fields.getDay();
        int quarter = fields.getQuarter();
        currentDate = DateUtils.create(year, month, day);

        StatPeriod statPeriod;
        // For example, tabTypes {0,2} with index 1 selects the month period.
        periodType = tabTypes[tabTypeIndex];
        switch (periodType) {
            case 0: // 年
                statPeriod = PreferenceKeys.getYearPeriod(currentDate);
                periodNumber = (new Integer(year)).toString();
                periodUnit = "年";
                break;
            case 1: // 季度
                statPeriod = PreferenceKeys.getQuarterPeriod(currentDate);
                periodNumber = (new Integer(quarter)).toString();
                periodUnit = "季度";
                break;
            case 2: // 月
                statPeriod = PreferenceKeys.getMonthPeriod(currentDate);
                periodNumber = (new Integer(month)).toString();
                periodUnit = "月";
                break;
            default:
                statPeriod = null;
                periodNumber = "";
                periodUnit = "";
                break;
        }
        // When no period applies, periodStart and periodEnd keep their previous values.
        if (statPeriod != null) {
            periodStart = statPeriod.getStartDate();
            periodEnd = statPeriod.getEndDate();
        }

        buildGroups();
    }
}
