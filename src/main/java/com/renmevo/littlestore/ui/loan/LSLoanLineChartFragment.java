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

    /**
     * Even series are drawn positive and odd series negative, so receivables plot above zero and
     * payables below.
     */
    @Override
    protected float getValueSign(int i, int j) {
        float f;
        if(i % 2 == 0)
            f = 1.0F;
        else
            f = -1F;
        return f;
    }

    @Override
    protected void handleResult(Intent intent) {
        // Assumes the intent carries extras; only an LSAccount result replaces the current
        // account.
        Object obj = intent.getExtras().get("result_data");
        if(obj != null && obj instanceof LSAccount)
            account = (LSAccount)obj;
    }

    @Override
    protected int getChartType(int i) {
        // Every series uses chart type 1.
        return 1;
    }

    @Override
    protected ArrayList getPopupMenuItems() {
        ArrayList arraylist = new ArrayList();
        arraylist.add(MenuItem2.createItem(0, "\u5E94\u6536\u548C\u5E94\u4ED8\u53D8\u5316", R.drawable.icon_action_trend));
        return arraylist;
    }

    @Override
    public String getNavBarTitle() {
        return "\u5E94\u6536\u548C\u5E94\u4ED8\u53D8\u5316";
    }

    @Override
    protected ArrayList loadChartData() {
        ArrayList arraylist;
        boolean flag;
        // Year format requests yearly grouping from the trend query.
        if(dateBarTitleFmt == LSeDateBarTitleFmt.kDateBarTitleYear)
            flag = true;
        else
            flag = false;
        // No account or ID 0 means the total across all accounts.
        if(account == null || account.getID() == 0)
            arraylist = bizApp.getLoanBiz().getTotalTrendData(startDate, endDate, flag);
        else
            arraylist = bizApp.getLoanBiz().getTrendData(startDate, endDate, flag, LSeObjectType.kObjAccount.getIndex(), account.getID());
        return arraylist;
    }

    @Override
    protected LSFragment createOptionFragment() {
        return new LSLoanChartAccountListFragment();
    }

    @Override
    public void onClick(View view) {
        startActivityWithFragment(createOptionFragment(), getRequestCode(), com.renmevo.littlestore.ui.option.LSUIOptionActivity.class);
    }

    // Seven symmetric axis values: minimum, two steps below zero, zero, two steps above zero, maximum
    @Override
    protected ArrayList createYAxisValues() {
        ArrayList arraylist = new ArrayList();
        // The axis is symmetric around zero, so the minimum is always the negative maximum.
        minAxisValue = -1D * maxAxisValue;
        // Step is a third of the maximum: with max 300 the values are -300, -100, -200, 0, 100,
        // 200, 300; only ends and zero are labelled.
        float f = (float)(maxAxisValue - 0.0D) / 3.0F;
        for(int k = 0; k < 7; k++) {
            if(k == 0) {
                arraylist.add((new AxisValue((float)minAxisValue)).setLabel(AppUtils.formatNumber(minAxisValue)));
            } else if(k == 6) {
                arraylist.add((new AxisValue((float)maxAxisValue)).setLabel(AppUtils.formatNumber(maxAxisValue)));
            } else if(k == 3) {
                arraylist.add((new AxisValue(0.0F)).setLabel("0"));
            } else
                if(k < 3) {
                    // For k=1,2 this gives -f and -2f, so the lower values are not in ascending
                    // order.
                    arraylist.add((new AxisValue((float)k * f * -1F)).setLabel(""));
                } else {
                    arraylist.add((new AxisValue((float)(k - 3) * f)).setLabel(""));
                }
        }
        return arraylist;
    }

    @Override
    protected String getChartTitle() {
        String s;
        // A named account shows its name; otherwise the overall title.
        if(account != null && account.getID() > 0)
            s = account.getName();
        else
            s = "\u603B\u5E94\u6536\u5E94\u4ED8\u53D8\u5316";
        return s;
    }
}
