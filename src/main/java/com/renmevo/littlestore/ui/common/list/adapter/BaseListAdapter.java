/*
 * Expandable list adapter for transaction rows in the transaction_item layout. Each record's cell
 * type ID picks both the row's background and whether a day number and separator icon appear.
 * getChildView stores the row's record in currentRecord and then hands over to
 * ListAdapter2.getChildView, which calls getItemBackground and then bindChildView, so both read
 * the record through that shared field.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;

public class BaseListAdapter extends ListAdapter2
{
    /**
     * The record of the child row being built. getChildView sets it before delegating, so
     * getItemBackground and bindChildView read the same row. It is valid only during that call.
     */
    protected LSUITransListRecord currentRecord;

    public BaseListAdapter(Context context, ArrayList data)
    {
        super(context, data);
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition)
    {
        return R.layout.transaction_item;
    }

    @Override
    public int getItemBackground(int groupPosition, int childPosition, View itemView)
    {
        // The background depends only on the record's cell type, not on the row's position in its
        // group.
        return getCellIcon(currentRecord.getCellTypeID());
    }

    // Maps a record's cell type ID to its background drawable
    protected int getCellIcon(int cellTypeID)
    {
        // ID 2 and any unlisted ID fall through to the middle box. For example, type 4 gives the
        // point box and type 7 the middle one.
        int icon = R.drawable.transactiondetailbox_middle;
        switch (cellTypeID)
        {
            case 1:
                icon = R.drawable.transactiondetailbox_date;
                break;
            case 3:
                icon = R.drawable.transactiondetailbox_payment;
                break;
            case 4:
                icon = R.drawable.transactiondetailbox_point;
                break;
            case 5:
                icon = R.drawable.transactiondetailbox_time;
                break;
            case 6:
                icon = R.drawable.transactiondetailbox_share;
                break;
            default:
                break;
        }
        return icon;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        // Types 1, 5 and 6 show the record's day and the separator icon. Every other type hides
        // the icon and blanks the day, which also clears values left over in a recycled view.
        switch (currentRecord.getCellTypeID())
        {
            case 1:
            case 5:
            case 6:
                holder.dateSign.setText(String.valueOf(currentRecord.getDay()));
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.theme_classic_lsui_listcell_separator);
                break;
            default:
                holder.icon.setVisibility(View.GONE);
                holder.dateSign.setText("");
                break;
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             final boolean isLastChild, View view, final ViewGroup parent)
    {
        // Must run before super.getChildView, which calls getItemBackground and bindChildView.
        currentRecord = (LSUITransListRecord) getChild(groupPosition, childPosition);

        return super.getChildView(groupPosition, childPosition, isLastChild, view, parent);
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup parent)
    {
        // Delegates unchanged, so the base rule for hiding empty headers applies.
        return super.getGroupView(groupPosition, isExpanded, view, parent);
    }
}
