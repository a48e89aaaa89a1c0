/*
 * Flat list adapter over an ArrayList that inflates ls_data_cell rows and keeps each row's views
 * in a ListItemHolder stored as the row's tag. getView first fills or restores the shared holder
 * field, then picks a background by position, binds the row and sizes its amount text. Those later
 * steps all read that field, so subclasses that override them act on the row being built.
 * Subclasses change the layout, holder, background and binding through the protected hooks.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

    protected Context context;

    public ArrayList items;

    protected LayoutInflater inflater;
    protected DisplayMetrics displayMetrics;
    protected ListItemHolder holder;

    protected int highlightPosition = -1;
    protected boolean hideIndicator = false;

    public ItemListAdapter() {
        super();
    }

    public ItemListAdapter(Context context, ArrayList items) {
        super();

        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(this.context);
        displayMetrics = this.context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public ArrayList getItems() {
        return items;
    }

    protected boolean isFlatList() {
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(final int index) {
        // Unlike getCount, this reads items directly, so it needs a non-null list and an index
        // below its size.
        return items.get(index);
    }

    @Override
    public long getItemId(final int index) {
        // The position doubles as the ID, so IDs follow positions rather than items.
        return index;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View v;
        if (convertView == null) {
            // For a new row: create the holder, let subclasses work on the view, fill the holder,
            // then tag the view with it so a recycled row can get the holder back without lookups.
            v = inflater.inflate(getItemLayoutResId(), null);
            holder = createHolder();
            onItemCreated(position, v);
            initHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            // A recycled row carries the holder that was tagged onto it when it was created.
            holder = (ListItemHolder) v.getTag();
        }

        int bg = getItemIconResId(position, v);
        // A zero or negative resource ID leaves the current background untouched.
        if (bg > 0) {
            v.setBackgroundResource(bg);
        }

        bindView(position, v, parent);

        setTitleTextSize();

        return v;
    }

    protected int getItemLayoutResId() {
        return R.layout.ls_data_cell;
    }

    protected void onItemCreated(int position, View view) {
    }

    /**
     * Row kind of an item; every row here is of kind 0.
     */
    protected int getItemType(int position, View view) {
        return 0;
    }

    protected void initHolder(View v) {
        holder.icon = (ImageView) v.findViewById(R.id.icon);
        holder.titleText = (TextView) v.findViewById(R.id.titlebar);
        holder.summaryText = (TextView) v.findViewById(R.id.summarybar);
        holder.amountText = (TextView) v.findViewById(R.id.amountbar);
        holder.reorderIcon = (ImageView) v.findViewById(R.id.reorder);
        holder.dateSign = (TextView) v.findViewById(R.id.datesign);
    }

    protected ListItemHolder createHolder() {
        return new ListItemHolder();
    }

    protected int getItemIconResId(int position, View convertView) {
        int bg = R.drawable.lszb_list_cell_bg_middle;
        // A flat list uses the middle cell for every row. Otherwise, with 3 rows, position 0 gets
        // the top cell, 2 the bottom cell and 1 stays middle, while a single row gets the full
        // cell.
        if (!isFlatList()) {
            if (this.getCount() == 1) {
                // Only 1 item
                bg = R.drawable.lszb_list_cell_bg_full;
            } else {
                if (position == 0) {
                    bg = R.drawable.lszb_list_cell_bg_top;
                } else if (position == getCount() - 1) {
                    bg = R.drawable.lszb_list_cell_bg_bottom;
                }
            }
        }

        return bg;
    }

    protected void bindView(int position, View convertView, ViewGroup parent) {
        if (holder.amountText != null) {
            // Cleared first so a recycled row does not keep an earlier amount.
            holder.amountText.setText("");
        }

        if (hideIndicator || isIndicatorHidden()) {
            // reorderIcon is used without a null check, so the row layout must contain the reorder
            // view.
            holder.reorderIcon.setVisibility(View.GONE);
        } else {
            holder.reorderIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleTextSize() {
        if (holder.amountText != null) {
            // The dimension is read in pixels and applied with the pixel unit, so it is not scaled
            // by density a second time.
            holder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.lszb_medium_size));
        }
    }


    public boolean isIndicatorHidden() {
        return false;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

}
