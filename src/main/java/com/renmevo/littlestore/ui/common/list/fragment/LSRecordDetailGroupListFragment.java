package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;

import java.util.Date;

/**
 * 明细记录列表: the period records of one item; its search menu item opens the search list the
 * subclass builds.
 */
public class LSRecordDetailGroupListFragment extends LSRecordGroupListFragment {

    public LSBaseBean selectedItem;
    public LSeActivityType activityType;
    protected int listMode;
    protected LSFragment editTabFragment;

    /**
     * Subclasses return the search list; when this returns null, the search item opens nothing.
     */
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return null;
    }

    /**
     * The editor of a new record, opened by the add item; null adds nothing.
     */
    protected LSFragment createEditTabFragment() {
        return null;
    }

    /**
     * The item whose records are shown (null: all of the list), and the period.
     */
    public void setQueryParams(LSBaseBean item, Date start, Date end) {
        selectedItem = item;
        startDate = start;
        endDate = end;
    }

    /**
     * The list mode the opener's filter had chosen.
     */
    public void setFilter(int filter) {
        listMode = filter;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
    }

    /**
     * Hands the period of this list on to a new search list.
     */
    protected void setupSearchFragment(LSSearchBaseRecordGroupListFragment fragment) {
        // The search list opens on this list's period; getDateBarTitleFmt gives month when no
        // format was set.
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.dateBarTitleFmt = getDateBarTitleFmt();
        // Only detail searches get the item; other search lists receive the period alone.
        if (fragment instanceof LSSearchDetailGroupListFragment) {
            ((LSSearchDetailGroupListFragment) fragment).selectedItem = selectedItem;
        }
    }

    public void startSearch(LSSearchBaseRecordGroupListFragment fragment) {
        startActivityWithFragment(fragment, LSUIOptionSearchActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Add is reported handled whatever createEditTabFragment returns.
        if (item.getItemId() == R.id.add) {
            startActivityWithFragment(createEditTabFragment());
            return true;
        }
        if (item.getItemId() == R.id.option_search) {
            LSSearchBaseRecordGroupListFragment fragment = createSearchFragment();
            if (fragment != null) {
                setupSearchFragment(fragment);
                startSearch(fragment);
            }
            // Search counts as handled even when no search list is built, so the parent never sees
            // this item.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
