/*
 * Binds LSUIListRecord items to the option_list_item layout, setting an icon and a title per row.
 * initHolder looks up the icon, title and arrow views, and bindView fills the icon and the title
 * for each position.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class OptionListAdapter extends ItemListAdapter
{

    public OptionListAdapter(Context context, ArrayList items)
    {
        super(context, items);
    }

    @Override
    protected int getItemLayoutResId()
    {
        return R.layout.option_list_item;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent)
    {
        LSUIListRecord record = (LSUIListRecord)getItem(position);
        // A resource id of 0 or less means no icon, so the view is set to GONE and the row does
        // not keep an icon from an earlier bind.
        if(record.getIconResId() > 0)
        {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(record.getIconResId());
        } else
        {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.titleView.setText(record.getTitle());
    }

    @Override
    protected void initHolder(View view)
    {
        holder.iconView = (ImageView)view.findViewById(R.id.icon);
        holder.titleView = (TextView)view.findViewById(R.id.title);
        // The arrow is looked up here but not changed in bindView; subclasses such as
        // SettingOptionListAdapter set its visibility.
        holder.arrowView = (ImageView)view.findViewById(R.id.arrow);
    }
}
