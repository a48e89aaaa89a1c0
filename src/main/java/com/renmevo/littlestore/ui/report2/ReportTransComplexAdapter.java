/*
 * Expandable adapter whose groups are LSUITransComplexItem rows and whose children are their
 * LSUIReportItem elements. getGroupView returns an empty view of height zero, or 100dp for ID -100
 * spacers, so only children show content. Each child shows a title, optional content and a value;
 * the last child gets a closing background that depends on isTotal and isIndentation.
 */
package com.renmevo.littlestore.ui.report2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.util.ArrayList;

public class ReportTransComplexAdapter extends ListAdapter2 {
    public ReportTransComplexAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition) {
        return R.layout.lv_simple_report_child_item;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                                 ViewGroup parent) {
        // Rows other than the last keep this background.
        int bgDrawableId = R.drawable.row_bg_full_normal;

        LSUITransComplexItem item = (LSUITransComplexItem) data.get(groupPosition);
        if (item == null) {
            return;
        }

        if (item.getElements() != null) {
            // Marks the last child. With three elements only position 2 matches, and positions 0
            // and 1 keep the default; with one element position 0 matches.
            if ((item.getElements().size() == 1)
                    || ((item.getElements().size() > 1) && ((item.getElements().size() - 1) == childPosition))) {
                if (item.isTotal()) {
                    // Total rows use a different background when indented.
                    if (item.isIndentation()) {
                        bgDrawableId = R.drawable.row_bg_duplicated_total_normal;
                    } else {
                        bgDrawableId = R.drawable.row_bg_total_normal;
                    }
                } else {
                    bgDrawableId = R.drawable.row_bg_semi_arc_normal;
                }
            }

            LSUIReportItem childItem = (LSUIReportItem) item.getElements().get(childPosition);

            holder.titleView.setText(childItem.getTitle());
            // A null or empty content hides the subtitle and clears its text, so a recycled view
            // shows no leftover text.
            if ((childItem.getContent() == null) || childItem.getContent().isEmpty()) {
                holder.subtitleView.setVisibility(View.GONE);
                holder.subtitleView.setText("");
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(childItem.getContent());
            }
            holder.valueView.setText(childItem.getValue());
        }

        // Set even when the elements list is null, so a recycled view gets its background reset.
        view.setBackgroundResource(bgDrawableId);
    }

    @Override
    protected void initViewHolder(View view) {
        holder.titleView = (TextView) view.findViewById(R.id.tv_text_one);
        holder.subtitleView = (TextView) view.findViewById(R.id.tv_text_three);
        holder.valueView = (TextView) view.findViewById(R.id.tv_text_two);

        view.setTag(holder);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int height = 0;
        LSUITransComplexItem item = (LSUITransComplexItem) data.get(groupPosition);
        // items with ID -100 act as spacers between groups
        if ((item != null) && (item.getID() == -100)) {
            height = AppUtils.dipToPx(context, 100f);
        }

        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
