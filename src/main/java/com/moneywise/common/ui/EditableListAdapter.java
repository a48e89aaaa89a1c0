package com.moneywise.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter of an MWEditableListView: its rows can be moved within the list it is given.
 */
public abstract class EditableListAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList dataList;

    public EditableListAdapter(Context context, int size, ArrayList dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /**
     * No row is draggable unless a subclass says so.
     */
    public boolean isDraggable(int position) {
        return false;
    }

    /** Moves the row at from to position to in the list itself. */
    public void moveItem(int from, int to) {
        // The row is removed first, so to is an index in the shortened list: moving 0 to 2 in
        // [a,b,c] gives [b,c,a].
        dataList.add(to, dataList.remove(from));
        notifyDataSetChanged();
    }
}
