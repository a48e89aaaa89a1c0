/*
 * Provides a tappable box that collects report requests and shows how many are queued. setFragment
 * must be called first, because it supplies bizApp and creates the floating label inside the
 * fragment's view. addReport rejects duplicates and otherwise queues the item through the
 * report-send biz layer. It then flies a title label toward the box while the box pulses, and
 * refreshBadge shows the queue size.
 */
package com.renmevo.littlestore.ui.report2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.ui.common.LSFragment;

import java.util.ArrayList;

public class LSReportSendBox extends FrameLayout implements View.OnClickListener {

    protected LSFragment fragment;
    protected AppState bizApp;

    /**
     * Created lazily in setFragment and added to the fragment's root view rather than to this box,
     * so it can move across the screen.
     */
    protected TextView flyLabel;

    /**
     * Starts fully transparent. refreshBadge fades it in and out by alpha rather than by
     * visibility.
     */
    private TextView badgeView;

    public LSReportSendBox(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LSReportSendBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LSReportSendBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // The returned TypedArray is not read, only recycled.
        getContext().obtainStyledAttributes(
                attrs, R.styleable.LSReportSendBox, defStyle, 0).recycle();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root puts the layout directly inside the box, which is why
        // findViewById on the next line can find the badge.
        inflater.inflate(R.layout.view_report_sendbox, this);

        badgeView = (TextView) findViewById(R.id.view_report_sendbox_badge_textview);
        badgeView.setAlpha(0);

        this.setOnClickListener(this);
    }

    /**
     * bizApp must already be set, through setFragment or setBizApp. A null item list counts as
     * zero.
     */
    protected void refreshBadge() {
        int count = 0;
        ArrayList items = bizApp.getReportSendBiz().getRequestItems();
        if (items != null) {
            count = items.size();
        }

        if (count > 0) {
            // The badge fades in only from alpha 0 and is hidden only from alpha 1, so a badge
            // caught mid-fade is left as it is.
            if (badgeView.getAlpha() == 0) {
                badgeView.animate().alpha(1).start();
            }
            badgeView.setText(String.format("%d", count));
        } else if (badgeView.getAlpha() == 1) {
            badgeView.setAlpha(0);
        }
    }

    /**
     * A null item is ignored. An item the biz layer already holds shows a toast instead of being
     * added again.
     */
    public void addReport(LSReportRequestItem item) {
        if (item != null) {
            if (bizApp.getReportSendBiz().contains(item)) {
                ToastHelper.show(fragment.getActivity(), "已添加过该报表了");
            } else {
                addAndAnimate(item);
            }
        }
    }

    /**
     * The label moves from where it is now to the destination over 600 ms, shrinking to half size
     * and half opacity. BadgeAnimationListener receives the animator's events.
     */
    public void flyToBadge(String msg, float destX, float destY) {
        flyLabel.setText(msg);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", flyLabel.getX(), destX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", flyLabel.getY(), destY);
        PropertyValuesHolder pvhscalX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f);
        PropertyValuesHolder pvhscalY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f);
        PropertyValuesHolder pvhalpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.5f);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(flyLabel, pvhX, pvhY, pvhscalX, pvhscalY, pvhalpha).setDuration(600);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatCount(0);
        anim.addListener(new BadgeAnimationListener(this));
        anim.start();

        // The box grows to 1.1x around its centre after a 400 ms delay and reverses once. Each
        // half lasts 120 ms, so the pulse ends at 400 + 2 × 120 = 640 ms, just after the 600 ms
        // flight.
        ScaleAnimation _scale = new ScaleAnimation(
                1, 1.1f, 1, 1.1f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        _scale.setDuration(120);
        _scale.setRepeatCount(1);

        _scale.setInterpolator(new AccelerateDecelerateInterpolator());
        _scale.setRepeatMode(Animation.REVERSE);
        _scale.setStartOffset(400);
        this.startAnimation(_scale);


    }

    protected void addAndAnimate(LSReportRequestItem item) {
        // The item is queued before the animation starts, so the queue already holds it when the
        // flight begins.
        bizApp.getReportSendBiz().add(item);
        flyToBadge(getItemTitle(item), this.getX(), this.getY());

    }

    protected String getItemTitle(LSReportRequestItem item) {
        String txtTitle = "";

        // The detail variants share the title of their summary report. Any type not listed returns
        // an empty string.
        switch (item.getType()) {
            case kReportBalanceSheet:
                txtTitle = "资产负债表";
                break;
            case kReportProfit:
                txtTitle = "损益表";
                break;
            case kReportGoodsSell:
                txtTitle = "商品销售明细表";
                break;
            case kReportIncome:
                txtTitle = "收入明细表";
                break;
            case kReportFee:
                txtTitle = "费用明细表";
                break;
            case kReportGoodsStock:
                txtTitle = "商品库存统计表";
                break;
            case kReportDebitCredit:
            case kReportDebitCreditDetails:
                txtTitle = "应收应付统计表";
                break;
            case kReportGoodsSellByCustomer:
            case kReportGoodsSellWithCustomer:
                txtTitle = "客户销售统计表";
                break;
            case kReportStoredValueMemberDetails:
            case kReportStoredValueMember:
                txtTitle = "客户储值统计表";
                break;
        }

        return txtTitle;
    }

    @Override
    public void onClick(View view) {
        // Clicking stays off once the press starts, and ClickAnimationListener receives the press
        // animation's events.
        setClickable(false);
        // A press effect that shrinks the box to 0.9x around its centre for 80 ms and then
        // reverses back to full size.
        ScaleAnimation _scale = new ScaleAnimation(
                1, 0.9f, 1, 0.9f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        _scale.setDuration(80);
        _scale.setRepeatCount(1);

        _scale.setInterpolator(new AccelerateDecelerateInterpolator());
        _scale.setRepeatMode(Animation.REVERSE);
        _scale.setAnimationListener(new ClickAnimationListener(this));
        this.startAnimation(_scale);

    }

    public AppState getBizApp() {
        return bizApp;
    }

    public void setBizApp(AppState bizApp) {
        this.bizApp = bizApp;
    }

    public LSFragment getFragment() {
        return fragment;
    }

    public void setFragment(LSFragment fragment) {
        this.fragment = fragment;
        // The fragment must already provide its bizApp, and its getView() must be a ViewGroup
        // because the label is added to it.
        this.bizApp = fragment.getBizApp();
        // The label is created only on the first call, so later calls change fragment and bizApp
        // but leave the label in the first fragment's view.
        if (flyLabel == null) {
            flyLabel = new TextView(this.fragment.getActivity());
            flyLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            flyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_xl));
            flyLabel.setTextColor(getResources().getColor(R.color.text_highlight));
            ViewGroup fragLayout = (ViewGroup) fragment.getView();
            setNewTitleStatus();
            fragLayout.addView(flyLabel);
        }
    }


    /**
     * Puts the label 15 dp from the left and 44 dp above the top edge of the fragment's layout,
     * because the Y value is negative.
     */
    public void setNewTitleStatus() {
        float titleHeight = AppUtils.dipToPx(fragment.getContext(), -44.0f);
        flyLabel.setX(AppUtils.dipToPx(fragment.getContext(), 15));
        flyLabel.setY(titleHeight);
    }
}
