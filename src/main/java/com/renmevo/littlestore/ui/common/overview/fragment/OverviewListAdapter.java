/*
 * Presents the fragment's OverviewGroup list in an ExpandableListView. Each group becomes an
 * invisible spacer row, and each item becomes a disabled LSOverviewCell showing its icon, title
 * and balance. Every id is 0, ids are not stable and no child is selectable.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.ui.common.overview.cell.LSOverviewCell;

import java.util.ArrayList;

public class OverviewListAdapter extends BaseExpandableListAdapter {

    final LSOverviewFragment overviewFragment;

    protected Context context;
    protected ArrayList groups;

    protected CellHolder cellHolder;

    /**
     * The groups list is kept by reference, so buildGroups clearing and refilling it changes what
     * this adapter reports.
     */
    public OverviewListAdapter(LSOverviewFragment fragment, Context context, ArrayList groups) {
        super();

        this.overviewFragment = fragment;

        this.context = context;
        this.groups = groups;

        // Replaced in getChildView by a per-cell holder, so this field ends up pointing at the
        // last bound cell's holder.
        this.cellHolder = new CellHolder(fragment);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Casts the group to OverviewGroup and indexes its items list directly; an out-of-range
        // position throws.
        return ((OverviewGroup) getGroup(groupPosition)).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        View view;

        if (convertView == null) {
            view = new LSOverviewCell(context);
            // Disabled together with isChildSelectable returning false, so rows only display
            // values.
            view.setEnabled(false);

            // Each new cell gets its own holder, kept as its tag, so a recycled view binds into
            // its own cell.
            cellHolder = new CellHolder(overviewFragment);
            cellHolder.cell = (LSOverviewCell) view;
            cellHolder.cell.getTvTitle().setTextColor(AppUtils.getColor(R.color.color_header_text));
            cellHolder.cell.getTvValue().setTextColor(AppUtils.getColor(R.color.color_header_text));

            view.setTag(cellHolder);
        } else {
            // A recycled cell carries its own holder as its tag, so the new data is bound into
            // that same cell.
            cellHolder = (CellHolder) convertView.getTag();
            view = convertView;
        }

        LSStatItemForOverview item = (LSStatItemForOverview) getChild(groupPosition, childPosition);
        // AppUtils resolves the item's icon name to a drawable id before setData shows it.
        cellHolder.cell.setData(AppUtils.getIconResId(item.getIconName()),item.getTitle(), item.getBalance());

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((OverviewGroup) getGroup(groupPosition)).items.size();
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups.
        return null == groups ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {

        // The first group gets no gap and each later one a 30-pixel gap; with three groups there
        // are two gaps.
        int height = groupPosition == 0 ? 0 : 30;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height);

        // A new transparent view is built on every call, and convertView is not reused.
        View blankView = new View(context);
        blankView.setAlpha(0f);
        blankView.setLayoutParams(params);

        return blankView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when there are no groups.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }
}
