/*
 * Plots receivable and payable trends as a line chart, either as totals or for one chosen account.
 * loadChartData asks the loan biz for total trend data when no account with a non-zero ID is set,
 * and for per-account data otherwise, with yearly buckets when the date bar format is the year
 * format. A click opens an account list fragment in the option activity, and handleResult stores
 * an LSAccount result as the account. Lines alternate in sign and the Y axis is built symmetric
 * around zero.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Intent;
import android.view.View;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.AxisValue;

public class LSLoanLineChartFragment extends LSLineChartFragment {

    protected LSAccount account;

    @Override
    protected float getValueSign(int line, int point) {
        float sign;
        if(line % 2 == 0)
            sign = 1.0F;
        else
            sign = -1F;
        return sign;
    }

    @Override
    protected void handleResult(Intent intent) {
        Object result = intent.getExtras().get("result_data");
        // A result that is not an LSAccount leaves the current account unchanged.
        if(result != null && result instanceof LSAccount)
            account = (LSAccount)result;
    }

    @Override
    protected int getChartType(int line) {
        return 1;
    }

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList items = new ArrayList();
        items.add(MenuItem2.createItem(0, "\u5E94\u6536\u548C\u5E94\u4ED8\u53D8\u5316", R.drawable.icon_action_trend));
        return items;
    }

    @Override
    public String getNavBarTitle() {
        return "\u5E94\u6536\u548C\u5E94\u4ED8\u53D8\u5316";
    }

    @Override
    protected ArrayList loadChartData() {
        ArrayList chartData;
        boolean yearly;
        if(dateBarTitleFmt == LSeDateBarTitleFmt.kDateBarTitleYear)
            yearly = true;
        else
            yearly = false;
        // An account ID of 0 is treated like no account and selects the totals.
        if(account == null || account.getID() == 0)
            chartData = bizApp.getLoanBiz().getTotalTrendData(startDate, endDate, yearly);
        else
            chartData = bizApp.getLoanBiz().getTrendData(startDate, endDate, yearly, LSeObjectType.kObjAccount.getIndex(), account.getID());
        return chartData;
    }

    @Override
    protected LSFragment createOptionFragment() {
        return new LSLoanChartAccountListFragment();
    }

    @Override
    public void onClick(View view) {
        // Starts the account list in the option activity with this fragment's request code.
        startActivityWithFragment(createOptionFragment(), getRequestCode(), com.renmevo.littlestore.ui.option.LSUIOptionActivity.class);
    }

    // Seven symmetric axis values: minimum, two steps below zero, zero, two steps above zero, maximum
    @Override
    protected ArrayList createYAxisValues() {
        ArrayList values = new ArrayList();
        // The minimum mirrors the maximum so zero sits in the middle, and step is a third of the
        // maximum, e.g. a maximum of 300 gives a minimum of -300 and a step of 100.
        minAxisValue = -1D * maxAxisValue;
        float step = (float)(maxAxisValue - 0.0D) / 3.0F;
        for(int k = 0; k < 7; k++) {
            if(k == 0) {
                values.add((new AxisValue((float)minAxisValue)).setLabel(AppUtils.formatNumber(minAxisValue)));
            } else if(k == 6) {
                values.add((new AxisValue((float)maxAxisValue)).setLabel(AppUtils.formatNumber(maxAxisValue)));
            } else if(k == 3) {
                values.add((new AxisValue(0.0F)).setLabel("0"));
            } else
                if(k < 3) {
                    // For k=1,2 this gives -step and -2 * step, so the lower values are not in ascending
                    // order.
                    values.add((new AxisValue((float)k * step * -1F)).setLabel(""));
                } else {
                    // For k=4 and 5 this gives step and 2 * step, e.g. 100 and 200 for a maximum
                    // of 300; only the two ends and zero carry labels.
                    values.add((new AxisValue((float)(k - 3) * step)).setLabel(""));
                }
        }
        return values;
    }

    @Override
    protected String getChartTitle() {
        String title;
        // The account name is the title only for an account with a positive ID.
        if(account != null && account.getID() > 0)
            title = account.getName();
        else
            title = "\u603B\u5E94\u6536\u5E94\u4ED8\u53D8\u5316";
        return title;
    }
}
