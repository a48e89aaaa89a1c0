/*
 * A choice cell that embeds a ListView of sub-rows under its own row. setList stores the rows, and
 * reloadList builds a new adapter from getAdapter and sets the ListView's height to fit every row.
 * Subclasses override getAdapter to choose how rows are bound. Tapping a row marks it selected
 * until clearSelection resets it.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

//显示子列表
public class LSEditSubListCell extends LSEditChoiceCell implements AdapterView.OnItemClickListener {
    /**
     * Rows for the default adapter, set through setList, which also passes them to setData.
     */
    private ArrayList list;
    protected ListView listView;

    /**
     * The row last tapped, kept so clearSelection can unselect it; null when none is selected.
     */
    protected LinearLayout selectedRow;

    public LSEditSubListCell(Context a_context) {
        super(a_context);
    }

    public LSEditSubListCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditSubListCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    // height is the sum of all rows so the list shows fully inside the cell
    protected LinearLayout.LayoutParams createListParams(ListAdapter adapter) {
        final LinearLayout.LayoutParams lp;
        if (adapter == null) {
            // With no adapter, the list gets zero height.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        } else {
            int totalHeight = 0;
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each row is built fresh with no recycled view and no parent, then measured with
                // an unspecified size. For example, three rows of 48 px each give a height of 144
                // px.
                View listItem = adapter.getView(i, null, null);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
        }
        return lp;
    }

    @Override
    public void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.lvSubList);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        if (selectedRow != null) {
            selectedRow.setSelected(false);
            selectedRow = null;
        }
    }

    protected ItemListAdapter getAdapter() {
        return new SubListAdapter(this, context, list);
    }

    public ArrayList getList() {
        return list;
    }

    @Override
    protected int getViewResId() {
        return R.layout.cell_sublist;
    }

    protected void reloadList() {
        // Call this after the list changes. A new adapter is made each time and the height is
        // recomputed, because the ListView is sized to fit all rows.
        final ItemListAdapter myItemListAdapter = getAdapter();
        listView.setAdapter(myItemListAdapter);
        final LinearLayout.LayoutParams lp = createListParams(myItemListAdapter);
        listView.setLayoutParams(lp);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped view is cast to LinearLayout, so row layouts must have a LinearLayout root.
        selectedRow = (LinearLayout) view;
        selectedRow.setSelected(true);
    }

    public void setList(ArrayList a_list) {
        super.setData(a_list);
        this.list = a_list;
    }
}
