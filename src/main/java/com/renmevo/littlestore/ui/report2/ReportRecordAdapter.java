/*
 * Binds LSUIListRecord items to report rows, showing each record's icon and title.
 */
package com.renmevo.littlestore.ui.report2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class ReportRecordAdapter extends ItemListAdapter {

    public ReportRecordAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.lv_item_row_report;
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        // holder is set up by ItemListAdapter for the current row; each item must be an
        // LSUIListRecord or the cast throws.
        LSUIListRecord item = (LSUIListRecord) getItem(position);

        // An icon id of 0 or less clears whatever image the recycled view already had.
        if (item.getIconResId() > 0)
            holder.icon.setImageResource(item.getIconResId());
        else
            holder.icon.setImageDrawable(null);

        holder.titleText.setText(item.getTitle());
    }
}
