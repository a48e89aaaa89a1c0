package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;

/**
 * 明细记录列表: the period records of one item; its search menu item opens the search list the
 * subclass builds.
 */
public class LSRecordDetailGroupListFragment extends LSRecordGroupListFragment {

    public LSBaseBean selectedItem;
    public LSeActivityType activityType;
    protected int listMode;
    protected LSFragment editTabFragment;

    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return null;
    }

    /**
     * Hands the period of this list on to a new search list.
     */
    protected void setupSearchFragment(LSSearchBaseRecordGroupListFragment fragment) {
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.dateBarTitleFmt = getDateBarTitleFmt();
    }

    public void startSearch(LSSearchBaseRecordGroupListFragment fragment) {
        startActivityWithFragment(fragment, LSUIOptionSearchActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.option_search) {
            LSSearchBaseRecordGroupListFragment fragment = createSearchFragment();
            if (fragment != null) {
                setupSearchFragment(fragment);
                startSearch(fragment);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
