/*
 * Expandable adapter for the "more options" list, with LSUIListRecord children grouped under
 * LSUITransComplexItem groups. The first group gets a zero-height header, and the others use the
 * base buildGroupView. Child rows with IDs 503, 404 or 502 show a badge until their preference
 * flag is true. Row 402 shows its content in the detail view, and the other rows use the content
 * view.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.littlestore.PreferenceKeys;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.util.PreferenceHelper;

import java.util.ArrayList;

class MoreOptionListAdapter extends BaseExpandableAdapter
{

    public MoreOptionListAdapter(LSMoreOptionListFragment fragment, Context context, ArrayList items)
    {
        super(context, items);
        this.fragment = fragment;
        showIndicator = false;
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition)
    {
        return R.layout.more_option_item;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        // The base binding runs first, and the code below then writes into holder's views.
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
        LSUIListRecord record = (LSUIListRecord)getChild(groupPosition, childPosition);
        if(record.getIconResId() > 0)
        {
            holder.iconView.setImageResource(record.getIconResId());
            BadgeView badgeView;
            // A badge is shown while the row's flag is false, and false is also the default, so a
            // key never written still shows it; for example, record 404 with KEY_BADGE_ITEM_404
            // unset gives getBoolean false and the badge is built.
            if((record.getID() == 503 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_503, false)) || (record.getID() == 404 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_404, false)) || (record.getID() == 502 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_502, false)))
            {
                badgeView = fragment.buildingItemBadgeView(fragment.context, holder.iconView);
                // The badge is kept on the record so that a later bind, after the flag turns true,
                // can find it and hide it.
                record.setImageObj(badgeView);
                badgeView.show();
            } else
            if(record.getImageObj() != null)
            {
                // Only a badge built by an earlier bind of this record exists to hide; rows that
                // never had one are left alone.
                badgeView = (BadgeView)record.getImageObj();
                badgeView.hide();
            }
        }
        holder.titleView.setText(record.getTitle());
        // Row 402 hides the content view and shows its text in detailView, even when that text is
        // empty.
        if(record.getID() == 402)
        {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(record.getContent());
            holder.contentView.setVisibility(View.GONE);
        } else
        if(record.getContent() != null && !record.getContent().equals(""))
        {
            holder.contentView.setText(record.getContent());
            holder.contentView.setVisibility(View.VISIBLE);
        } else
        {
            holder.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        String title = ((LSUITransComplexItem)getGroup(groupPosition)).getTitle();
        // Group 0 gets a plain View with height 0 instead of a header, so its children appear with
        // no title above them.
        if(groupPosition == 0)
        {
            View spacer = new View(context);
            spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            return spacer;
        } else
        {
            return buildGroupView(groupPosition, title);
        }
    }

    final LSMoreOptionListFragment fragment;
}
