/*
 * Base row adapter for sub-list cells. It inflates list_sub_cell, finds the check, name, sub,
 * value and arrow views into the holder, and hides the check mark. Every row adapter here except
 * PartChoiceAdapter calls this bindView first and then fills the other views for its item type.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

class SubListAdapter extends ItemListAdapter {
    final LSEditSubListCell cell;

    SubListAdapter(LSEditSubListCell a_cell, Context a_context, ArrayList a_items) {
        super(a_context, a_items);
        cell = a_cell;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.list_sub_cell;
    }

    @Override
    protected boolean isFlatList() {
        return true;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        // INVISIBLE hides the check mark but keeps its space in the row.
        holder.checkView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initHolder(View view) {
        // Any layout used with this adapter must contain these ids; a missing id leaves that
        // holder field null.
        holder.checkView = (ImageView) view
                .findViewById(R.id.ImageViewCheck);
        holder.nameView = (TextView) view.findViewById(R.id.TvName);
        holder.subView = (TextView) view.findViewById(R.id.cell_sub_title);
        holder.valueView = (TextView) view.findViewById(R.id.TvValue);
        holder.arrowView = (ImageView) view
                .findViewById(R.id.ImageViewIndicator);
    }
}
