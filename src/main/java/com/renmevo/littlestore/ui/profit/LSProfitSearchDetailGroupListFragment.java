/*
 * Search results for the profit income and expense detail lists. searchType, set by those lists to
 * 1 for income or 2 for expense, with 3 and 4 also handled, picks together with listMode both the
 * hint text and the query. Each query runs with the typed keyword over the date range. Tapped rows
 * open through LSProfitIncExpDetailGroupListFragment.openRecord with a new editor.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSProfitSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

    @Override
    protected String getSearchHint() {
        String result = "";
        // For example, searchType 2 in listMode 3 gives the expense detail-item hint and in other
        // modes the plain expense hint; an unknown type leaves the hint empty.
        if (searchType == 3) {// 检索记录
            result = getString(R.string.record_search_full_hint);
        } else if ((searchType == 1) || searchType == 2) {// 检索收入或费用
            if (listMode == 3)
                result = String.format("%s%s", (searchType == 1 ? "收入明细项目" : "费用明细项目"), "...");
            else
                result = String.format("%s%s", (searchType == 1 ? "收入" : "费用"), "...");
        } else if (searchType == 4) {// 检索货品
            result = "货品 / 型号...";
        }
        return result;

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitSearchDetailAdapter(this, activity, records);
    }

    @Override
    protected ArrayList loadRecords() {
        // ID -1000 searches the combined totals with searchType as the query's type argument;
        // every other ID is handled by searchType.
        if (selectedItem.getID() == -1000) {// 返回合计值
            return new CategoryTotalQuery(searchType).query(startDate, endDate, keyword);
        } else {
            switch (searchType) {
                case 1:
                    // Same mode split as the income branch of the detail list: records, category
                    // data source, or goods by income activity index, each filtered by keyword.
                    if (listMode == 1) {
                        return new CategoryRecordQuery(searchType, selectedItem.getID()).query(startDate, endDate, keyword);
                    } else if (listMode == 2) {
                        return new ProfitCategoryDataSource(searchType, selectedItem.getID()).query(startDate, endDate, keyword);
                    } else {
                        return new ProfitGoodsDataSource(LSeActivityType.eActShouRu.getIndex(), selectedItem.getID()).query(startDate, endDate, keyword);
                    }

                case 2:
                    if (listMode == 1) {
                        // Positive IDs are categories and -1 selects records without a category.
                        if (selectedItem.getID() > 0) {
                            return new CategoryRecordQuery(searchType, selectedItem.getID()).query(startDate, endDate, keyword);
                        } else if (selectedItem.getID() == -1) {
                            return new NoCategoryRecordQuery().query(startDate, endDate, keyword);
                        }
                    } else if (listMode == 2) {
                        return new ProfitCategoryDataSource(searchType, selectedItem.getID()).query(startDate, endDate, keyword);
                    } else {
                        return new ProfitGoodsDataSource(LSeActivityType.eActZhiChu.getIndex(), selectedItem.getID()).query(startDate, endDate, keyword);
                    }

                case 3:
                    // Type 3 searches all records in the period and ignores the selected item.
                    return bizApp.getProfitBiz().searchAllRecords(startDate, endDate, keyword);

                default:
                    // Any other type, such as 4 for goods, searches the selected item's records.
                    return bizApp.getProfitBiz().searchItemRecords(startDate, endDate, selectedItem.getID(), keyword);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A new editor is built for each tap; openRecord sets its ID and type from the row.
        LSProfitIncExpDetailGroupListFragment.openRecord(this, new LSProfitEditTabFragment(), getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -13339736;
    }
}
