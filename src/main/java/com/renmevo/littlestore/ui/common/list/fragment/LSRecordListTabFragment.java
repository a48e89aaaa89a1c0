/*
 * Hosts one record list per page of a view pager; subclasses supply the editor to add for a page
 * index and the search list. For a search, the period of the current page is copied into the
 * search list when that page is a period list, and the search then opens in
 * LSUIOptionSearchActivity. Activity results are passed on to every child fragment.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTabFragment;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;

/**
 * 记录列表标签页: one record list per tab; the add item opens the editor for the current tab and
 * the search item opens its search list over the tab's period.
 */
public class LSRecordListTabFragment extends LSTabFragment {

    @Override
    public int getViewResId() {
        return R.layout.fragment_record_list_tab;
    }

    /**
     * position is the view pager's current index, so the second tab asks for 1. The default null
     * adds no editor.
     */
    public LSFragment createAddFragment(int position) {
        return null;
    }

    public LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return null;
    }

    /**
     * A record added from this screen's add item is shown by every page when this screen resumes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked here; each child fragment decides for itself whether the
        // result concerns it.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A menu without this ID is left unchanged instead of failing.
     */
    protected void setMenuItemVisible(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.record_list_tab, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivityWithFragment(createAddFragment(viewPager.getCurrentItem()));
            return true;
        }
        if (item.getItemId() == R.id.option_search) {
            LSSearchBaseRecordGroupListFragment search = createSearchFragment();
            // Tabs are kept in the same order as the view pager's pages, so the pager's index
            // picks the matching tab.
            LSFragment page = ((FragmentTab) tabs.get(viewPager.getCurrentItem())).getFragment();
            // When the current page is not a period list, the search opens without a copied
            // period.
            if (search != null && page instanceof LSRecordGroupListFragment) {
                search.startDate = ((LSRecordGroupListFragment) page).startDate;
                search.endDate = ((LSRecordGroupListFragment) page).endDate;
                // The getter is used, so a page with no format passes on the month view instead of
                // null.
                search.dateBarTitleFmt = ((LSRecordGroupListFragment) page).getDateBarTitleFmt();
            }
            startActivityWithFragment(search, LSUIOptionSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
