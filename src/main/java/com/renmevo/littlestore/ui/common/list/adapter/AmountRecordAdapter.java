/*
 * Expandable list adapter that shows each group's records as rows with a title and a formatted
 * amount, using the ls_data_cell layout under a plain text header for each group. It replaces the
 * background, binding and group header rules, while inflation and holder setup still come from
 * ListAdapter2 through BaseListAdapter.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;

public class AmountRecordAdapter extends BaseListAdapter
{

    public AmountRecordAdapter(Context context, ArrayList data)
    {
        super(context, data);
    }
    
    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition)
    {
        return R.layout.ls_data_cell;
    }
    
    @Override
    public int getItemBackground(int groupPosition, int childPosition, View itemView)
    {
        // A single child gets the rounded top-and-bottom cell and the last child the bottom cell.
        // Every other child, including the first of several, gets the middle cell.
        int childrenCount = getChildrenCount(groupPosition);
        if (childrenCount == 1)
        {
            return R.drawable.lszb_tableview_cell_bg_top_bottom;
        }
        else if (childPosition == getChildrenCount(groupPosition) - 1)
        {
            return R.drawable.lszb_tableview_cell_bg_bottom;
        }
        else
        {
            return R.drawable.lszb_tableview_cell_bg_middle;
        }
    }
    
    @Override
    protected void bindChildView(final int groupPosition,
            final int childPosition, final boolean isLastChild, View view,
            final ViewGroup parent)
    {
        LSUITransListRecord record = 
                        (LSUITransListRecord)getChild(groupPosition, childPosition);
        
        // The holder was filled or restored by ListAdapter2.getChildView for this same view just
        // before this call.
        holder.titleText.setText(record.getTitle());
        holder.amountText.setText(AppUtils.formatAmount(record.getAmount()));
        holder.reorderIcon.setVisibility(View.GONE);
    }
    
    @Override
    public View getGroupView(final int groupPosition,
            final boolean isExpanded, View view, final ViewGroup parent)
    {
        // Unlike ListAdapter2.getGroupView, every group gets a visible header here, even one with
        // an empty title or no children.
        LSUITransComplexItem group = (LSUITransComplexItem)getGroup(groupPosition);
        View v = createGroupHeader(groupPosition, group.getTitle());
        return v;
    }

}
