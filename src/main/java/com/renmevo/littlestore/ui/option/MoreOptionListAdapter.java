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

    /**
     * Group indicators are turned off; row 0's group header is collapsed in getGroupView.
     */
    public MoreOptionListAdapter(LSMoreOptionListFragment lsmoreoptionlistfragment, Context context, ArrayList arraylist)
    {
        super(context, arraylist);
        fragment = lsmoreoptionlistfragment;
        showIndicator = false;
    }

    @Override
    protected int getChildLayoutId(int i, int j)
    {
        return R.layout.more_option_item;
    }

    @Override
    protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        super.bindChildView(i, j, flag, view, viewgroup);
        LSUIListRecord lsuilistrecord = (LSUIListRecord)getChild(i, j);
        // Badge handling only runs for rows that have an icon, because the badge is anchored to
        // the icon view.
        if(lsuilistrecord.getIconResId() > 0)
        {
            holder.iconView.setImageResource(lsuilistrecord.getIconResId());
            BadgeView badgeview;
            // Rows 503, 404 and 502 show a badge until their preference flag becomes true. Any
            // other row hides a badge it stored earlier, since recycled views can still carry one.
            if((lsuilistrecord.getID() == 503 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_503, false)) || (lsuilistrecord.getID() == 404 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_404, false)) || (lsuilistrecord.getID() == 502 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_502, false)))
            {
                badgeview = fragment.buildingItemBadgeView(fragment.context, holder.iconView);
                // The badge is stored on the record so that a later bind can hide it.
                lsuilistrecord.setImageObj(badgeview);
                badgeview.show();
            } else
            if(lsuilistrecord.getImageObj() != null)
            {
                badgeview = (BadgeView)lsuilistrecord.getImageObj();
                badgeview.hide();
            }
        }
        holder.titleView.setText(lsuilistrecord.getTitle());
        // Row 402 shows its content in the detail view and always hides the content view. Every
        // other row shows the content view only when the content is non-empty.
        if(lsuilistrecord.getID() == 402)
        {
            holder.detailView.setVisibility(0);
            holder.detailView.setText(lsuilistrecord.getContent());
            holder.contentView.setVisibility(8);
        } else
        if(lsuilistrecord.getContent() != null && !lsuilistrecord.getContent().equals(""))
        {
            holder.contentView.setText(lsuilistrecord.getContent());
            holder.contentView.setVisibility(0);
        } else
        {
            holder.contentView.setVisibility(8);
        }
    }

    @Override
    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        String s = ((LSUITransComplexItem)getGroup(i)).getTitle();
        // The first group gets a zero-height view, so its header takes up no space but the group
        // is still present.
        if(i == 0)
        {
            View view1 = new View(context);
            view1.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
            return view1;
        } else
        {
            return buildGroupView(i, s);
        }
    }

    final LSMoreOptionListFragment fragment;
}
