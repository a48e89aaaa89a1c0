/*
 * Expandable list adapter whose groups are LSUITransComplexItem objects in a shared ArrayList and
 * whose children are each group's elements. getChildView runs a fixed pipeline on the shared
 * holder field: pick a type, inflate and fill the holder or restore it from a recycled view's tag,
 * choose a background by position in the group, bind the row, and size its amount text. Each step
 * is a protected hook, and each WithType form forwards to a plain form, so subclasses can override
 * at either level. Group headers are centred TextViews, or zero-height views when a header should
 * not appear.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;

import java.util.ArrayList;

public class ListAdapter2 extends BaseExpandableListAdapter
{
    /**
     * Holder of the row currently being built; getChildView sets it, and the later steps of that
     * same call read it.
     */
    protected ListItemHolder holder;
    protected Context context;
    protected LayoutInflater inflater;
    protected DisplayMetrics displayMetrics;

    /**
     * Each element is cast to LSUITransComplexItem when it is read.
     */
    protected ArrayList data = null;

    protected boolean hideIndicator = false;
    /**
     * -1 means no highlight; setHighlight sets this together with highlightChild.
     */
    protected int highlightGroup = -1;
    protected int highlightChild = -1;

    public ListAdapter2()
    {
        super();
    }

    public ListAdapter2(Context context, ArrayList data)
    {
        super();

        this.context = context;
        this.data = data;

        inflater = LayoutInflater.from(this.context);
        displayMetrics = this.context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public void setData(ArrayList data)
    {
        // Copies into the existing list instead of replacing it, so any other code holding that
        // list sees the new contents.
        this.data.clear();
        this.data.addAll(data);
    }

    public void setHideIndicator(boolean flag)
    {
        hideIndicator = flag;
    }

    public boolean areAllItemsEnabled()
    {
        return true;
    }

    public Object getChild(int groupPosition, int childPosition)
    {
        LSUITransComplexItem history = (LSUITransComplexItem) data.get(groupPosition);
        // A null group, or a group without elements, yields null instead of failing.
        if (history != null && history.getElements() != null)
            return history.getElements().get(childPosition);
        else
            return null;
    }

    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        // BaseExpandableListAdapter.getChildType returns 0 unless it is overridden, so by default
        // every child uses one layout.
        final int type = this.getChildType(groupPosition, childPosition);

        View v;
        if (view == null)
        {
            v = inflater.inflate(getLayoutIdForType(groupPosition, childPosition, type), null);
            // The holder must exist before bindHolderViewsWithType fills it and tags the view with
            // it.
            this.initHolder(type);
            bindHolderViewsWithType(v, type, groupPosition, childPosition);
        }
        else
        {
            v = view;
            // A recycled view supplies the holder saved in its tag, so the view lookups are
            // skipped.
            this.restoreHolderWithType(v, type, groupPosition, childPosition);
        }

        int bg = getItemBackground(groupPosition, childPosition, v);
        // A zero or negative ID keeps whatever background the view already has.
        if (bg > 0)
        {
            v.setBackgroundResource(bg);
        }

        bindChildWithType(groupPosition, childPosition, isLastChild, v, parent, type);

        // Runs last because it works on the holder set up above.
        setTitleTextSize();

        return v;
    }

    public int getChildrenCount(int groupPosition)
    {
        // A null group or null elements count as zero children, and that also makes getGroupView
        // hide the header of any group after the first.
        LSUITransComplexItem history = (LSUITransComplexItem) data.get(groupPosition);
        if (history != null && history.getElements() != null)
            return history.getElements().size();
        else
            return 0;
    }

    public long getCombinedChildId(long groupId, long childId)
    {
        return super.getCombinedChildId(groupId, childId);
    }

    public long getCombinedGroupId(long groupId)
    {
        return super.getCombinedGroupId(groupId);
    }

    public Object getGroup(int groupPosition)
    {
        return data.get(groupPosition);
    }

    public int getGroupCount()
    {
        // Null data gives no groups, yet isEmpty returns false for null data; only a non-null
        // empty list counts as empty there.
        return data != null ? data.size() : 0;
    }

    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
    {
        LSUITransComplexItem history = (LSUITransComplexItem) getGroup(groupPosition);
        String title = history.getTitle();
        View v = null;
        // The header is suppressed when group 0 has an empty or null title, or when a later group
        // has no children. For example, group 0 titled "" and group 2 with no elements both get
        // zero-height views, while a titled group 0 shows even with no children.
        if ((groupPosition == 0 && ("".equals(title) || title == null)) || (groupPosition > 0 && getChildrenCount(groupPosition) == 0))
        {
            v = new View(context);
            // A bare View with height 0 keeps the group in the list without taking any space.
            setHeaderHeight(v, 0);
        }
        else
        {
            v = createGroupHeader(groupPosition, title);
        }

        return v;
    }

    public boolean hasStableIds()
    {
        // IDs are positions, so they are reported as unstable.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public boolean isEmpty()
    {
        return (data != null && data.size() == 0);
    }

    public void onGroupCollapsed(int groupPosition)
    {

    }

    public void onGroupExpanded(int groupPosition)
    {

    }

    protected void initHolder(int viewType)
    {
        holder = createHolder();
    }

    protected void bindHolderViewsWithType(View view, int viewType, int groupIndex, int childIndex)
    {
        // The view type and positions are ignored here; subclasses that need them override this
        // form.
        bindHolderViews(view);
    }

    protected void bindHolderViews(View view)
    {
        holder.titleText = (TextView) view.findViewById(R.id.titlebar);
        holder.summaryText = (TextView) view.findViewById(R.id.summarybar);
        holder.precursorText = (TextView) view.findViewById(R.id.precursor);
        holder.amountText = (TextView) view.findViewById(R.id.amountbar);
        holder.reorderIcon = (ImageView) view.findViewById(R.id.reorder);
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.dateSign = (TextView) view.findViewById(R.id.datesign);

        // initViewHolder runs after the lookups and before the holder is stored as the tag.
        initViewHolder(view);
        view.setTag(holder);
    }

    protected void initViewHolder(View view)
    {

    }

    protected void restoreHolderWithType(View view, int viewType, int groupIndex, int childIndex)
    {
        restoreHolder(view);
    }

    protected void restoreHolder(View view)
    {
        // Relies on the tag that bindHolderViews set when the view was first created.
        holder = (ListItemHolder) view.getTag();
    }

    // groupIndex, childIndex, isLastChild, view, parent, viewType
    protected void bindChildWithType(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent, int type)
    {
        // The type is dropped here, so subclasses that only override bindChildView still get
        // called.
        bindChildView(groupPosition, childPosition, isLastChild, view, parent);
    }

    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        if (holder.amountText != null)
        {
            holder.amountText.setText("");
        }

        // Either the overridable check or the setHideIndicator flag hides the reorder icon. The
        // icon is used without a null check, so the layout must contain it.
        if (isIndicatorHidden() || this.hideIndicator)
        {
            holder.reorderIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.reorderIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleTextSize()
    {
        if (holder.amountText != null)
        {
            holder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.lszb_medium_size));
        }
    }

    public boolean isIndicatorHidden()
    {
        return false;
    }

    protected void setHeaderHeight(View ctl, int height)
    {
        if (ctl != null)
        {
            // Any positive height is treated as a request for a fixed 25 dp, so on a density of
            // 2.0 the header is 50 pixels. Zero or less gives a zero-height row.
            ctl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics) : 0));
        }
    }

    protected int getChildLayoutId(int groupPosition, int childPosition)
    {
        return R.layout.ls_data_cell;
    }

    protected int getLayoutIdForType(int groupPosition, int childPosition, int viewType)
    {
        // The view type is dropped, so the layout is chosen by position alone unless a subclass
        // overrides this.
        return getChildLayoutId(groupPosition, childPosition);
    }

    protected ListItemHolder createHolder()
    {
        return new ListItemHolder();
    }

    public View createGroupHeader(int groupPosition, String title)
    {
        TextView v = new TextView(context);
        v.setVisibility(View.VISIBLE);

        // Gives the header the fixed 25 dp height.
        setHeaderHeight(v, 25);

        v.setTextColor(Color.parseColor("#333333"));
        v.setGravity(Gravity.CENTER);

        // Goes through getHeaderBackground so that subclasses can swap only the drawable.
        setHeaderBackground(v);

        v.setText(title);
        v.setClickable(false);

        return v;
    }

    protected int getHeaderBackground()
    {
        return R.drawable.list_group_header;
    }

    protected void setHeaderBackground(TextView header)
    {
        header.setBackgroundResource(getHeaderBackground());
    }

    protected int getItemBackground(int groupPosition, int childPosition, View itemView)
    {
        int childrenCount = getChildrenCount(groupPosition);
        // With 4 children, position 0 gets the top cell, 3 the bottom cell, and 1 and 2 the middle
        // cell. A group with a single child gets the rounded top-and-bottom cell.
        if (childrenCount == 1)
        {
            return R.drawable.lszb_tableview_cell_bg_top_bottom;
        }
        else if (childPosition == 0)
        {
            return R.drawable.lszb_tableview_cell_bg_top;
        }
        else if (childPosition == getChildrenCount(groupPosition) - 1)
        {
            return R.drawable.lszb_tableview_cell_bg_bottom;
        }
        else
        {
            return R.drawable.lszb_tableview_cell_bg_middle;
        }
    }

    public void setHighlight(int group, int child)
    {
        // Only stores the indexes; rows show the change when they are next built.
        highlightGroup = group;
        highlightChild = child;
    }
}
