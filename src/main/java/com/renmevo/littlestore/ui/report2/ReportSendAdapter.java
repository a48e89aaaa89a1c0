/*
 * Adapter for the report request items waiting to be sent. Each row gets an icon and a title
 * chosen by report type, a period line built from the item's year, month or begin and end strings,
 * an optional name, and a clear button wired to a ReportSendClickListener. Rows are never enabled,
 * and the clear button shows only while the owning fragment's hasReportData is true.
 */
package com.renmevo.littlestore.ui.report2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.enumtype.LSeReportExportTitleFmt;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class ReportSendAdapter extends ItemListAdapter {
    /**
     * Read on every bind for hasReportData.
     */
    protected LSReportSendFragment fragment;
    protected LSUIActivity activity;

    public ReportSendAdapter(LSReportSendFragment fragment, ArrayList items) {
        super(fragment.getActivity(), items);

        this.fragment = fragment;
        // The host activity has to be an LSUIActivity or the cast throws.
        this.activity = (LSUIActivity) fragment.getActivity();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.lv_report_item;
    }

    /**
     * Paired types share one icon; a type not listed returns 0.
     */
    protected int getIconResId(LSReportRequestItem item) {
        int resId = 0;

        switch (item.getType()) {
            case kReportProfit:
                resId = R.drawable.ic_report_profit;
                break;
            case kReportBalanceSheet:
                resId = R.drawable.ic_report_balance_sheet;
                break;
            case kReportIncome:
                resId = R.drawable.ic_report_income_detail;
                break;
            case kReportFee:
                resId = R.drawable.ic_report_fee_detail;
                break;
            case kReportGoodsSell:
                resId = R.drawable.ic_report_goods_sell;
                break;
            case kReportGoodsSellByCustomer:
            case kReportGoodsSellWithCustomer:
                resId = R.drawable.ic_report_customer_sell;
                break;
            case kReportDebitCredit:
            case kReportDebitCreditDetails:
                resId = R.drawable.ic_report_debit;
                break;
            case kReportGoodsStock:
                resId = R.drawable.ic_report_goods_stock;
                break;
            case kReportStoredValueMember:
            case kReportStoredValueMemberDetails:
                resId = R.drawable.ic_stored_value_table;
                break;
        }

        return resId;
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        LSReportRequestItem item = (LSReportRequestItem) getItem(position);

        // createHolder makes a ReportSendViewHolder, so this cast holds.
        ReportSendViewHolder vh = (ReportSendViewHolder) holder;

        vh.iconView.setImageResource(getIconResId(item));
        vh.titleView.setText(getTitle(item));
        vh.subtitleView.setText(getPeriodText(item));
        // The row position is stored as the clear button's tag.
        vh.clearButton.setTag(position);

        // A new listener is made on each bind so it refers to the item now shown in this recycled
        // row.
        vh.clearButton.setOnClickListener(new ReportSendClickListener(this, item));
        vh.clearButton.setVisibility((fragment.hasReportData) ? View.VISIBLE : View.GONE);

        // A null or empty name hides the name view rather than leaving a blank line.
        if ((item.getRname() == null) || (item.getRname().length() == 0)) {
            vh.nameView.setVisibility(View.GONE);
        } else {
            vh.nameView.setVisibility(View.VISIBLE);
            vh.nameView.setText(item.getRname());
        }
    }

    @Override
    protected void initHolder(View view) {
        super.initHolder(view);

        ReportSendViewHolder vh = (ReportSendViewHolder) holder;

        vh.iconView = (ImageView) view.findViewById(R.id.iv_image_one);
        vh.titleView = (TextView) view.findViewById(R.id.tv_text_one);
        vh.subtitleView = (TextView) view.findViewById(R.id.tv_text_three);
        vh.nameView = (TextView) view.findViewById(R.id.tv_text_four);
        vh.clearButton = (ImageButton) view.findViewById(R.id.ibtn_item_clear);
    }

    @Override
    protected ListItemHolder createHolder() {
        return new ReportSendViewHolder(this);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * A type not listed returns an empty title.
     */
    protected String getTitle(LSReportRequestItem item) {
        String title = "";
        switch (item.getType()) {
            case kReportProfit:
                title = "损益表";
                break;
            case kReportBalanceSheet:
                title = "资产负债表";
                break;
            case kReportIncome:
                title = "收入明细表";
                break;
            case kReportFee:
                title = "费用明细表";
                break;
            case kReportGoodsSell:
                title = "商品销售明细表";
                break;
            case kReportGoodsSellByCustomer:
            case kReportGoodsSellWithCustomer:
                title = "客户销售统计表";
                break;
            case kReportDebitCredit:
            case kReportDebitCreditDetails:
                title = "应收应付统计表";
                break;
            case kReportGoodsStock:
                title = "商品库存统计表";
                break;
            case kReportStoredValueMember:
            case kReportStoredValueMemberDetails:
                title = "客户储值统计表";
                break;
        }

        return title;
    }

    /**
     * Year and month formats are built from the item's numbers. Any other format builds text from
     * the begin and end strings with the characters at 4 and 7 replaced, so "yyyy-MM-dd" becomes
     * "yyyy年MM月dd" before "日" is added. A string of fewer than seven characters makes replace
     * throw.
     */
    protected String getPeriodText(LSReportRequestItem item) {
        StringBuilder builder = new StringBuilder();

        if (item.getExportFormatType() == LSeReportExportTitleFmt.kReportTitleYear) {
            builder.append(String.format("%d年", item.year()));
        } else if (item.getExportFormatType() == LSeReportExportTitleFmt.kReportTitleMonth) {
            builder.append(String.format("%d年%d月", item.year(), item.month()));
        } else {
            StringBuilder temps = new StringBuilder();
            temps.append(item.getRbt());
            temps.replace(4, 5, "年");
            temps.replace(7, 8, "月");
            String dateBegin = temps.toString();

            // The builder is emptied and reused for the end string.
            temps.delete(0, temps.length());
            temps.append(item.getRet());
            temps.replace(4, 5, "年");
            temps.replace(7, 8, "月");
            String dateEnd = temps.toString();

            // Equal begin and end show one day instead of a range.
            if (!dateBegin.equals(dateEnd)) {
                builder.append(String.format("%s日-%s日", dateBegin, dateEnd));
            } else {
                builder.append(String.format("%s日", dateBegin));
            }
        }

        return builder.toString();
    }
}
