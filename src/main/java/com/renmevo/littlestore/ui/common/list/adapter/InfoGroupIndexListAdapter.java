package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Adapter base of the searchable index lists: each row has a name, a detail line, an amount and an
 * indicator; getChildLayoutRes gives the row layout.
 */
public class InfoGroupIndexListAdapter extends ExpandableItemAdapter {

    public InfoGroupIndexListAdapter(Context context, ArrayList sections) {
        super(context, sections);
    }

    protected int getChildLayoutRes(int groupPosition, int childPosition) {
        // This must call super.getChildLayoutId. Calling this.getChildLayoutId would recurse
        // forever through the override below.
        return super.getChildLayoutId(groupPosition, childPosition);
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition) {
        return getChildLayoutRes(groupPosition, childPosition);
    }

    @Override
    protected void initViewHolder(View view) {
        // These copy the views the holder holds now, so titleText, summaryText and reorderIcon
        // must be set before this runs.
        holder.nameText = holder.titleText;
        holder.detailText = holder.summaryText;
        holder.indicatorView = holder.reorderIcon;
    }
}
