/*
 * List adapter for the pie chart's legend: each row shows a PieItem's color swatch, name, optional
 * subtitle, remark and amount, and the row at the selected position is highlighted.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class PieChartAdapter extends ItemListAdapter {

    final LSPieChartFragment fragment;
    /**
     * Position of the highlighted row; -1 matches no row, so nothing is highlighted until the
     * fragment sets a position.
     */
    private int selectedPosition = -1;

    public PieChartAdapter(final LSPieChartFragment fragment, Context context, ArrayList items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_pie_chart;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {

        PieItem itemInfo = (PieItem) getItem(position);

        holder.colorView.setBackgroundColor(itemInfo.getColor());

        holder.nameText.setText(itemInfo.getName());

        String subTitle = itemInfo.getSubTitle();
        // Unlike the fragment's detail panel, an empty subtitle here is removed with GONE, so the
        // row collapses.
        if (subTitle == null || subTitle.length() == 0) {
            holder.subtitleText.setVisibility(View.GONE);
        }
        else {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(itemInfo.getSubTitle());
        }

        holder.remarkText.setText(itemInfo.getRemark());
        holder.amountText.setText(itemInfo.getAmount());

        // Rows are recycled, so the selected state is set on every bind, which turns the highlight
        // off as well as on.
        view.setSelected(position == selectedPosition);

        ViewGroup v = (ViewGroup)view;
        // The light grey or transparent background is applied to the root's only child; a root
        // with any other child count gets no background change.
        if (v.getChildCount() == 1)
            v.getChildAt(0).setBackgroundColor(view.isSelected() ? 0xFFEAEAEA : Color.TRANSPARENT);
    }

    @Override
    protected void initHolder(View view) {
        holder.colorView = (ImageView) view.findViewById(R.id.color_symbol);
        holder.nameText = (TextView)view.findViewById(R.id.text_name);
        holder.subtitleText = (TextView)view.findViewById(R.id.text_subtitle);
        holder.remarkText = (TextView)view.findViewById(R.id.text_remark);
        holder.amountText = (TextView)view.findViewById(R.id.text_amount);
    }
}
