/*
 * Shows categories in an expandable list, choosing the child row layout and the text it fills from
 * categorySonType. Callers set that field after construction, and getChildLayoutId and
 * bindChildView both read it on every child row.
 */
package com.renmevo.littlestore.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

public class CategoryListAdapter extends ExpandableItemAdapter {

    /**
     * Null until a caller assigns it. While it is null, both checks below fail, so rows use
     * ls_group_list2_child2 and get no summary text.
     */
    public LSeCategorySonType categorySonType;

    public CategoryListAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition) {
        // Only the Shouru type gets ls_group_list2_child, the layout whose summary text
        // bindChildView fills in. Every other value, null included, gets ls_group_list2_child2.
        return (categorySonType == LSeCategorySonType.eCategorySonShouru)? R.layout.ls_group_list2_child: R.layout.ls_group_list2_child2;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The superclass bind runs first because holder, read just after, is a superclass field.
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        LSCategory category = (LSCategory)getChild(groupPosition, childPosition);
        holder.titleText.setText(category.getName());
        // The summary is set only in the Shouru layout, which is the one this adapter gives a
        // summary to.
        if(categorySonType == LSeCategorySonType.eCategorySonShouru) {
            holder.summaryText.setText(category.getTagName());
        }
    }

}
