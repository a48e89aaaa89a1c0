/*
 * Group adapter base that fills the shared holder with icon, title, summary, detail and arrow
 * views, and for each child row only sets the arrow's visibility from showIndicator.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;

import java.util.ArrayList;

/**
 * Group list whose child rows show an icon, a title, a content line, a detail text and, when
 * showIndicator is set, an arrow.
 */
public class BaseExpandableAdapter extends GroupListAdapter
{
    protected boolean showIndicator = true;

    public BaseExpandableAdapter(Context context, ArrayList data)
    {
        super(context, data);
    }

    @Override
    protected void bindHolderViews(View view)
    {
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.contentView = (TextView) view.findViewById(R.id.summarybar);
        holder.detailView = (TextView) view.findViewById(R.id.detail);
        holder.arrowView = (ImageView) view.findViewById(R.id.arrow);
        // Stores the adapter's current holder as the row's tag.
        view.setTag(holder);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        if (holder.arrowView != null)
        {
            // GONE rather than INVISIBLE, so with showIndicator off the arrow frees its space; a
            // layout without an arrow is skipped.
            holder.arrowView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        }
    }

    protected View buildGroupView(int groupPosition, String title)
    {
        // Group headers come from createGroupHeader, with the title passed through unchanged.
        return createGroupHeader(groupPosition, title);
    }
}
