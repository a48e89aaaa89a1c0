/*
 * Lists the income or expense records behind one item chosen from a tag-based profit list, with a
 * period total, and hands tapped rows to LSProfitIncExpDetailGroupListFragment.openRecord. It
 * follows that class's flow: categorySonType is cast from the inherited type in initDatas and
 * picks income or expense for the editor, the search type, the title and the queries. Here
 * loadRecords knows two list modes only: 1 lists records and every other mode uses the category
 * data source, with no goods branch. The title never switches to the detail-item wording.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitIncExpTagDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    /**
     * Most choices compare it only with eCategorySonShouru, so any other value, null included, is
     * handled as expense.
     */
    public LSeCategorySonType categorySonType;

    @Override
    protected LSFragment createEditTabFragment() {
        editTabFragment = new LSProfitEditTabFragment();
        editTabFragment.setParams(0, categorySonType == LSeCategorySonType.eCategorySonShouru ? LSeActivityType.eActShouRu : LSeActivityType.eActZhiChu);
        return editTabFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitSearchDetailGroupListFragment();
    }

    @Override
    protected void setupSearchFragment(LSSearchBaseRecordGroupListFragment fragment) {
        super.setupSearchFragment(fragment);
        // 1 means income and 2 expense for the search fragment, which also receives this list's
        // mode so it queries the same way.
        fragment.setSearchType(categorySonType == LSeCategorySonType.eCategorySonShouru ? 1 : 2);
        fragment.setListMode(listMode);
    }

    @Override
    protected String getTotalTitle() {
        return categorySonType == LSeCategorySonType.eCategorySonShouru ? "当期收入总额" : "当期费用总额";
    }

    @Override
    protected Boolean isTotalShown() {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A new editor is built on each tap; openRecord sets its ID and type from the row and
        // opens it only for income or expense rows.
        LSProfitIncExpDetailGroupListFragment.openRecord(this, createEditTabFragment(), getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitTagDetailAdapter(this, activity, records);
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList list = new ArrayList();

        if (selectedItem != null) {
            // IDs from -1 upward go per item and -1000 to the combined branch; any other ID
            // returns the empty list.
            if (selectedItem.getID() >= -1) {
                if (categorySonType == LSeCategorySonType.eCategorySonShouru) {
                    if (listMode == 1) {
                        list = new CategoryRecordQuery(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                        totalAmount = bizApp.getProfitBiz().getCategoryRecordTotal(startDate, endDate, selectedItem.getID(), "");
                    } else {
                        totalAmount = bizApp.getProfitBiz().getCategoryDetailTotal(startDate, endDate, categorySonType, selectedItem.getID(), "");
                        list = new ProfitCategoryDataSource(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                    }
                } else {
                    if (listMode == 1) {
                        // Positive IDs are categories and -1 selects records with no category; ID
                        // 0 leaves the list empty.
                        if (selectedItem.getID() > 0) {
                            list = new CategoryRecordQuery(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                            totalAmount = bizApp.getProfitBiz().getCategoryRecordTotal(startDate, endDate, selectedItem.getID(), "");
                        } else if (selectedItem.getID() == -1) {
                            list = new NoCategoryRecordQuery().query(startDate, endDate, "");
                            totalAmount = bizApp.getProfitBiz().getNoCategoryTotal(startDate, endDate, "", -1);
                        }
                    } else {
                        totalAmount = bizApp.getProfitBiz().getCategoryDetailTotal(startDate, endDate, categorySonType, selectedItem.getID(), "");
                        // The expense total adds the no-category total for the same item ID on top
                        // of the category detail total.
                        totalAmount += bizApp.getProfitBiz().getNoCategoryTotal(startDate, endDate, "", selectedItem.getID());
                        list = new ProfitCategoryDataSource(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                    }
                }
            } else if (selectedItem.getID() == -1000) {// 返回合计值
                totalAmount = bizApp.getProfitBiz().getCategoryTypeTotal(startDate, endDate, categorySonType, "");
                list = new CategoryTotalQuery(categorySonType.getIndex()).query(startDate, endDate, "");
                // Only expense adds the no-category total for -1 to the combined total.
                if (categorySonType == LSeCategorySonType.eCategorySonZhichu)
                    totalAmount += bizApp.getProfitBiz().getNoCategoryTotal(startDate, endDate, "", -1);
            }
        }
        return list;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -13339736;
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // The inherited type must hold an LSeCategorySonType here, or the cast throws
        // ClassCastException.
        categorySonType = (LSeCategorySonType)type;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }
}
