/*
 * Reruns the income or expense totals query with the typed keyword, using the same period, list
 * mode and adapter as the tab. A tapped row opens through the tab's shared openDetail, so the
 * detail gets the same son type, list mode and period as it would from the tab.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

import java.util.ArrayList;

/**
 * Search of the income or expense tab: the totals by category or item of the records that match
 * the keyword.
 */
public class LSProfitSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {
    protected LSeCategorySonType categorySonType;

    /**
     * Must be called before the list loads, because loadRecords passes this value to
     * getIncExpItems and it is null until set.
     */
    public void setCategorySonType(LSeCategorySonType categorySonType) {
        this.categorySonType = categorySonType;
    }

    @Override
    protected String getSearchHint() {
        return getString(R.string.record_search_full_hint);
    }

    @Override
    protected ArrayList loadRecords() {
        return bizApp.getProfitBiz().getIncExpItems(startDate, endDate, categorySonType, listMode, keyword);
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new ProfitIncExpDetailAdapter(this, activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The keyword is not handed to openDetail; the detail receives only the row, son type,
        // list mode and period.
        LSProfitIncExpRecordListFragment.openDetail(this, (LSBaseBean) getChildItem(parent, v, groupPosition, childPosition, id), categorySonType, listMode, startDate, endDate);
        return true;
    }
}
