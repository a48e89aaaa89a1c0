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

    public SettingOptionListAdapter(LSSettingOptionListFragment lssettingoptionlistfragment, Context context, ArrayList arraylist)
    {
        super(context, arraylist);
        fragment = lssettingoptionlistfragment;
    }

    @Override
    protected int getItemLayoutResId()
    {
        return R.layout.option_detail_item;
    }

    @Override
    protected void bindView(int i, View view, ViewGroup viewgroup)
    {
        // Grey text colour, used for the disabled row; -13421773 is the darker normal colour.
        int j = -8947849;
        LSUIListRecord lsuilistrecord = (LSUIListRecord)getItem(i);
        if(lsuilistrecord.getIconResId() > 0)
        {
            holder.iconView.setImageResource(lsuilistrecord.getIconResId());
            // Item ID 5 uses the same preference key as row 502 in the more-options list, so
            // clearing one also clears the other.
            if(lsuilistrecord.getID() == 5 && !PreferenceHelper.getBoolean(fragment.context, PreferenceKeys.KEY_BADGE_ITEM_502, false))
            {
                BadgeView badgeview = fragment.buildingItemBadgeView(fragment.context, holder.iconView);
                lsuilistrecord.setImageObj(badgeview);
                badgeview.show();
            }
            else if(lsuilistrecord.getImageObj() != null)
	    {
                BadgeView badgeview1 = (BadgeView)lsuilistrecord.getImageObj();
                badgeview1.hide();
            }
        }
        holder.titleView.setText(lsuilistrecord.getTitle());
        // Position 2 is tied to the moving-average-cost setting. When that setting is on, the row
        // is greyed, its arrow is hidden and the row is disabled in isEnabled.
        if(i == 2)
        {
            holder.detailView.setText(lsuilistrecord.getContent());
            holder.detailView.setVisibility(0);
            holder.arrowView.setVisibility(fragment.movingAverageCost ? 8 : 0);
            TextView textview = holder.titleView;
            int i1;
            TextView textview1;
            if(fragment.movingAverageCost)
                i1 = j;
            else
                i1 = -13421773;
            textview.setTextColor(i1);
            textview1 = holder.detailView;
            if(!fragment.movingAverageCost)
                j = -13421773;
            textview1.setTextColor(j);
        } else
        {
            holder.detailView.setVisibility(8);
            holder.arrowView.setVisibility(0);
            holder.titleView.setTextColor(-13421773);
        }
    }

    @Override
    protected void initHolder(View view)
    {
        super.initHolder(view);
        holder.detailView = (TextView)view.findViewById(R.id.detail);
    }

    @Override
    public boolean isEnabled(int i)
    {
        boolean flag = true;
        if(i == 2)
            flag ^= fragment.movingAverageCost;
        else
            flag = super.isEnabled(i);
        return flag;
    }

    final LSSettingOptionListFragment fragment;
}
