/*
 * Shows the report menu as a list and opens the matching report screen when an entry is tapped.
 * loadRecords builds the entries in display order, and onItemClick maps each entry's report source
 * to a tab fragment. That fragment is launched inside LSUIOptionActivity with the tapped item as
 * its parameters. A send box at the bottom is shown only in the pro version, and its badge is
 * refreshed on resume.
 */
package com.renmevo.littlestore.ui.report2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.report.debitandcredit.LSARAndAPReportTabFragment;
import com.renmevo.littlestore.ui.report.fixedassets.LSLiabilitiesReportTabFragment;
import com.renmevo.littlestore.ui.report.goods.LSGoodsSalesByUserReportTabFragment;
import com.renmevo.littlestore.ui.report.goods.LSGoodsSalesReportTabFragment;
import com.renmevo.littlestore.ui.report.goods.LSGoodsStocksReportTabFragment;
import com.renmevo.littlestore.ui.report.member.LSMemberStoredValueReportTabFragment;
import com.renmevo.littlestore.ui.report.profit.LSIncAndExpReportTabFragment;
import com.renmevo.littlestore.ui.report.profit.LSProfitAndLossReportTabFragment;

import java.util.ArrayList;

public class LSReportCategoryFragment extends LSListFragment {

    /**
     * Found in initControls and given this fragment there, so onFragmentResume relies on
     * initControls having run first.
     */
    protected LSReportSendBox sendBox;

    /**
     * The list is rebuilt from scratch on each call, and the order of the add calls is the
     * on-screen order.
     */
    @Override
    protected ArrayList loadRecords() {
        ArrayList<LSReportCategoryItem> items = new ArrayList<LSReportCategoryItem>();

        LSReportCategoryItem category = new LSReportCategoryItem();
        category.setIconResId(R.drawable.report_type_icon_bs);
        category.setTitle("资产负债表");
        category.setReportSource(LSeReportSource.kReportBalanceSheet);
        items.add(category);

        category = new LSReportCategoryItem();
        category.setReportSource(LSeReportSource.kReportProfit);
        category.setIconResId(R.drawable.report_type_icon_pa);
        category.setTitle("损益表");
        items.add(category);

        category = new LSReportCategoryItem();
        category.setReportSource(LSeReportSource.kReportIncome);
        category.setIconResId(R.drawable.report_type_icon_inc);
        category.setTitle("收入明细表");
        items.add(category);

        category = new LSReportCategoryItem();
        category.setReportSource(LSeReportSource.kReportFee);
        category.setIconResId(R.drawable.report_type_icon_exp);
        category.setTitle("费用明细表");
        items.add(category);

        category = new LSReportCategoryItem();
        category.setReportSource(LSeReportSource.kReportGoodsSell);
        category.setIconResId(R.drawable.report_type_icon_sell);
        category.setTitle("商品销售明细表");
        items.add(category);

        category = new LSReportCategoryItem();
        category.setReportSource(LSeReportSource.kReportGoodsSellByCustomer);
        category.setIconResId(R.drawable.report_type_icon_ucs);
        category.setTitle("客户销售统计表");
        items.add(category);

        // The stored-value member report appears only when the member feature is enabled, so
        // positions after it shift by one when it is off.
        if (bizApp.getStructureBiz().isMemberEnabled()) {

            category = new LSReportCategoryItem();
            category.setReportSource(LSeReportSource.kReportStoredValueMember);
            category.setIconResId(R.drawable.report_type_icon_mb);
            category.setTitle("客户储值统计表");
            items.add(category);

        }


        category = new LSReportCategoryItem();
        category.setReportSource(LSeReportSource.kReportDebitCredit);
        category.setIconResId(R.drawable.report_type_icon_da);
        category.setTitle("应收应付统计表");
        items.add(category);

        category = new LSReportCategoryItem();
        category.setReportSource(LSeReportSource.kReportGoodsStock);
        category.setIconResId(R.drawable.report_type_icon_stk);
        category.setTitle("商品库存统计表");
        items.add(category);

        return items;
    }

    @Override
    public int getViewResId() {
        return R.layout.fragment_summary_activity;
    }

    @Override
    public String getNavBarTitle() {
        return "报表";
    }

    @Override
    protected ItemListAdapter createAdapter() {
        return new ReportRecordAdapter(activity, records);
    }

    @Override
    protected void initControls() {

        super.initControls();

        // setFragment also takes bizApp from this fragment and adds the floating label to this
        // fragment's root view. That is why it runs here, after the layout view exists.
        sendBox = (LSReportSendBox) view.findViewById(R.id.fragment_summary_activity_sendbox);
        sendBox.setFragment(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // -1 makes the first onFragmentResume see a mismatch and refresh, unless getSwitchCount
        // itself returns -1.
        proVersionSwitchCount = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFragmentResume() {

        // The list refreshes when the pro-version switch count has changed since the last refresh,
        // or when hasRefreshData asks for one. The count is then saved, the send box is shown or
        // hidden, and the flag is cleared.
        if (proVersionSwitchCount != proVerification.getSwitchCount() || hasRefreshData) {
            refresh();

            proVersionSwitchCount = proVerification.getSwitchCount();
            sendBox.setVisibility(proVerification.isProVersion() ? View.VISIBLE : View.GONE);
            hasRefreshData = false;
        }
        // The badge is refreshed on every resume in the pro version, even when the list is not
        // refreshed.
        if (proVerification.isProVersion()) {
            sendBox.refreshBadge();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        super.onItemClick(parent, view, position, id);

        // The item comes from the adapter's own list by position, which matches loadRecords' order
        // only after the latest refresh.
        LSReportCategoryItem item = (LSReportCategoryItem) ((ItemListAdapter) listView.getAdapter()).getItems().get(position);

        LSFragment fragment = null;

        // The income and fee entries open the same tab fragment, and the item passed through
        // setParams carries the report source.
        switch (item.getReportSource()) {
            case kReportBalanceSheet:
                fragment = new LSLiabilitiesReportTabFragment();
                break;
            case kReportProfit:
                fragment = new LSProfitAndLossReportTabFragment();
                break;
            case kReportIncome:
                fragment = new LSIncAndExpReportTabFragment();
                break;
            case kReportFee:
                fragment = new LSIncAndExpReportTabFragment();
                break;
            case kReportGoodsSell:
                fragment = new LSGoodsSalesReportTabFragment();
                break;
            case kReportGoodsSellByCustomer:
                fragment = new LSGoodsSalesByUserReportTabFragment();
                break;
            case kReportDebitCredit:
                fragment = new LSARAndAPReportTabFragment();
                break;
            case kReportGoodsStock:
                fragment = new LSGoodsStocksReportTabFragment();
                break;
            case kReportStoredValueMember:
                fragment = new LSMemberStoredValueReportTabFragment();
                break;
            default:
                // super.onItemClick was already called above, so for an unknown source it runs
                // twice and fragment stays null.
                super.onItemClick(parent, view, position, id);
                break;
        }

        if (fragment != null) {
            fragment.setParams(item);
            // The chosen fragment is hosted in LSUIOptionActivity, and 0 is the request code
            // passed along.
            startActivityWithFragment(fragment, 0, LSUIOptionActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();



    }


}
