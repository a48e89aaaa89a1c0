/*
 * Binds each main-page entry to a reorderable row showing its title, an arrow image picked by the
 * entry's ID, and a frame picked by the row's position. Every row reports itself draggable, and
 * rows are reused through a ViewHolder kept in the view's tag.
 */
package com.renmevo.littlestore.ui.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.moneywise.common.ui.EditableListAdapter;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;

import java.util.ArrayList;

class MainPageOrderAdapter extends EditableListAdapter {

    public MainPageOrderAdapter(Context context, ArrayList items) {
        super(context, items.size(), items);
    }

    @Override
    public boolean isDraggable(int position) {
        return true;
    }

    public LSMainPageItem getItemAt(int position) {
        // Assumes every element of dataList is an LSMainPageItem.
        return (LSMainPageItem) dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is the entry's own ID rather than its position, so it follows the entry when
        // rows are moved.
        return dataList.size() == 0 ? -1 : ((LSMainPageItem) dataList.get(position)).getID();
    }

    /**
     * With four rows, position 0 gets index 2 (the top frame), position 3 gets index 0 (the bottom
     * frame), and positions 1 and 2 get the middle frame; a single row gets the all-round frame
     * instead.
     */
    protected int getBackgroundRes(int position, View convertView) {
        int listSize = this.getCount();
        int backIDs[] =
                {R.drawable.pic_cellframe2_bottom,
                        R.drawable.pic_cellframe2_middle,
                        R.drawable.pic_cellframe2_top};
        int backIndex;
        int backID;
        if (listSize == 1) {
            backID = R.drawable.pic_cellframe2_all;
        } else {
            if (position == 0) {
                backIndex = 2;
            } else if (position == getCount() - 1) {
                backIndex = 0;
            } else {
                backIndex = 1;
            }
            backID = backIDs[backIndex];
        }
        return backID;
    }

    //绑定
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its child views are cached in a holder only when there is no
        // view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listit_main_page_order, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //绑定icon
        LSMainPageItem data = (LSMainPageItem) dataList.get(position);
        holder.icon.setTag(false);
        holder.icon.setEnabled(false);
        holder.icon.setFocusable(false);
        holder.title.setText(data.getTitle());
        // The image name is built from the entry's ID, so ID 3 gives icon_order_circle_3, and each
        // entry ID needs a matching drawable.
        holder.arrow.setImageResource(AppUtils.getDrawableResId("icon_order_circle_" + data.getID()));
        holder.arrow.setFocusable(false);
        int backID = getBackgroundRes(position, convertView);
        if (backID > 0) {
            convertView.setBackgroundDrawable(context.getResources().getDrawable(backID));
        }
        return convertView;
    }
}
