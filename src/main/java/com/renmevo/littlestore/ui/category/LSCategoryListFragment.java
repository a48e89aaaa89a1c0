/*
 * Category list for one kind, held in type as an LSeCategorySonType. loadItems asks the category
 * business layer for categories matching filterText and that kind, and CategoryListAdapter draws
 * them. Both the add menu item and a child tap open LSCategoryEditFragment in an
 * LSUIOptionActivity.
 */
package com.renmevo.littlestore.ui.category;

import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

/**
 * 收入分类 / 费用分类: the categories of the kind in type, searchable; a tap opens the category,
 * the add item a new one of that kind.
 */
public class LSCategoryListFragment extends LSInfoGroupIndexListFragment {

    @Override
    public String getNavBarTitle() {
        // Only eCategorySonZhichu gives the expense title; any other value, null included, shows
        // the income title.
        return type == LSeCategorySonType.eCategorySonZhichu ? "费用分类" : "收入分类";
    }

    @Override
    protected String getSearchHint() {
        return "查找分类";
    }

    @Override
    public String getTypeKey() {
        return "category";
    }

    @Override
    protected ArrayList loadItems() {
        // type must be an LSeCategorySonType or null here; only the picker subclass enforces this,
        // so a plain list relies on its caller.
        return bizApp.getCategoryBiz().getCategories(filterText, (LSeCategorySonType) type);
    }

    @Override
    protected ListAdapter2 createAdapter() {
        CategoryListAdapter adapter = new CategoryListAdapter(activity, items);
        // The adapter receives the same kind that filtered the items.
        adapter.categorySonType = (LSeCategorySonType) type;
        return adapter;
    }

    @Override
    public LSEditFragment createEditFragment() {
        return new LSCategoryEditFragment();
    }

    /**
     * Called with 0 from the add menu item and with the tapped category's ID from onChildClick.
     * type goes to the edit screen together with the ID.
     */
    protected void openEditFragment(int categoryId) {
        editFragment = createEditFragment();
        editFragment.setParams(categoryId, type);
        startActivityWithFragment(editFragment, LSUIOptionActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is handled here; every other menu item falls through to the base
        // class.
        if (item.getItemId() == R.id.add) {
            openEditFragment(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Every child must be an LSCategory, whose ID then picks the category to edit.
        openEditFragment(((LSCategory) getChildItem(parent, v, groupPosition, childPosition, id)).getID());
        return true;
    }
}
