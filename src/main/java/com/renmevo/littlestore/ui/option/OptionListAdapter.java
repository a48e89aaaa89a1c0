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

    public OptionListAdapter(Context context, ArrayList arraylist)
    {
        super(context, arraylist);
    }

    @Override
    protected int getItemLayoutResId()
    {
        return R.layout.option_list_item;
    }

    @Override
    protected void bindView(int i, View view, ViewGroup viewgroup)
    {
        LSUIListRecord lsuilistrecord = (LSUIListRecord)getItem(i);
        if(lsuilistrecord.getIconResId() > 0)
        {
            // The icon is hidden rather than left visible, so a recycled row never shows a
            // previous item's icon.
            holder.iconView.setVisibility(0);
            holder.iconView.setImageResource(lsuilistrecord.getIconResId());
        } else
        {
            holder.iconView.setVisibility(8);
        }
        holder.titleView.setText(lsuilistrecord.getTitle());
    }

    @Override
    protected void initHolder(View view)
    {
        holder.iconView = (ImageView)view.findViewById(R.id.icon);
        holder.titleView = (TextView)view.findViewById(R.id.title);
        holder.arrowView = (ImageView)view.findViewById(R.id.arrow);
    }
}
