/*
 * Settings list adapter built on OptionListAdapter that uses a layout with an extra detail view
 * and reads state from an LSSettingOptionListFragment. Record ID 5 gets a badge until
 * KEY_BADGE_ITEM_502 is true. Position 2 follows fragment.movingAverageCost: when true, the row is
 * disabled, its arrow is hidden and its text colour is -8947849; when false, it is enabled, its
 * arrow is shown and its text uses -13421773.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.littlestore.PreferenceKeys;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.util.PreferenceHelper;

import java.util.ArrayList;

class SettingOptionListAdapter extends OptionListAdapter
{

    public SettingOptionListAdapter(LSSettingOptionListFragment fragment, Context context, ArrayList items)
    {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    protected int getItemLayoutResId()
    {
        return R.layout.option_detail_item;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent)
    {
        // Starts with the value used while movingAverageCost is true; it is replaced below when
        // the flag is false.
        int color = -8947849;
        LSUIListRecord record = (LSUIListRecord)getItem(position);
        if(record.getIconResId() > 0)
        {
            holder.iconView.setImageResource(record.getIconResId());
            // Record ID 5 is checked against KEY_BADGE_ITEM_502, the key MoreOptionListAdapter
            // uses for its record 502.
            if(record.getID() == 5 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_502, false))
            {
                BadgeView badgeView = fragment.buildingItemBadgeView(fragment.context, holder.iconView);
                record.setImageObj(badgeView);
                badgeView.show();
            }
            else if(record.getImageObj() != null)
	    {
                BadgeView badgeView = (BadgeView)record.getImageObj();
                badgeView.hide();
            }
        }
        holder.titleView.setText(record.getTitle());
        // Chosen by position, not record ID, so whichever record sits third in the list gets this
        // treatment.
        if(position == 2)
        {
            holder.detailView.setText(record.getContent());
            holder.detailView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(fragment.movingAverageCost ? View.GONE : View.VISIBLE);
            int titleColor;
            if(fragment.movingAverageCost)
                titleColor = color;
            else
                titleColor = -13421773;
            holder.titleView.setTextColor(titleColor);
            if(!fragment.movingAverageCost)
                color = -13421773;
            // Title and detail always end up with the same colour: -8947849 when movingAverageCost
            // is true, -13421773 otherwise.
            holder.detailView.setTextColor(color);
        } else
        {
            // Every other row resets the three properties that position 2 changes.
            holder.detailView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(-13421773);
        }
    }

    @Override
    protected void initHolder(View view)
    {
        // The parent finds the icon, title and arrow, and this adds the detail view that only this
        // layout has.
        super.initHolder(view);
        holder.detailView = (TextView)view.findViewById(R.id.detail);
    }

    @Override
    public boolean isEnabled(int position)
    {
        boolean enabled = true;
        if(position == 2)
            enabled ^= fragment.movingAverageCost;
        else
            enabled = super.isEnabled(position);
        return enabled;
    }

    final LSSettingOptionListFragment fragment;
}
