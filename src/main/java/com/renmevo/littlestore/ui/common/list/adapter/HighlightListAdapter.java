/*
 * Flat list adapter that builds rows as ItemListAdapter does, then gives the row at
 * highlightPosition the pressed background in place of its position-based one. With the default of
 * -1, no row matches.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;

import java.util.ArrayList;

/**
 * 突出显示的ListAdapter
 */
public class HighlightListAdapter extends ItemListAdapter {
    public HighlightListAdapter(Context context, ArrayList data) {
        super(context, data);
    }
    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (position == highlightPosition) {
            v.setBackgroundResource(R.drawable.lszb_list_selectable_bg_pressed);
        }
        return v;
    }
}
