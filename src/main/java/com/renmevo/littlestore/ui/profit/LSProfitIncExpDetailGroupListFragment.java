/*
 * Shows the income or expense records behind one selected item of the profit lists, with the
 * period total, and opens a tapped record in the profit editor. categorySonType, cast from the
 * inherited type in initDatas, picks income or expense for the editor's activity type, the search
 * type, the total title and the queries. loadRecords branches on the selected item's ID, then on
 * income versus expense, then on listMode, and each branch fills both the returned list and
 * totalAmount for the same date range. openRecord is static and package-visible, so the tag and
 * search detail lists reuse this click handling.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitIncExpDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    /**
     * Most choices here compare it only with eCategorySonShouru, so any other value falls to the
     * expense side.
     */
    public LSeCategorySonType categorySonType;

    @Override
    protected LSFragment createEditTabFragment() {
        // Stored in the inherited editTabFragment with ID 0 and the matching activity type;
        // onChildClick also calls this, so each tap builds a fresh editor whose params openRecord
        // then replaces.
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
        // Search type 1 is income and 2 is expense, the values
        // LSProfitSearchDetailGroupListFragment branches on; listMode is passed on so the search
        // queries the same way as this list.
        fragment.setSearchType(categorySonType == LSeCategorySonType.eCategorySonShouru ? 1 : 2);
        fragment.setListMode(listMode);
    }

    @Override
    protected String getTotalTitle() {
        // For example, income in listMode 3 with item ID 7 gets the detail-item title, while ID
        // -1000 or listMode 1 or 2 gets the plain period total title.
        if (selectedItem.getID() != -1000 && listMode == 3)
            return categorySonType == LSeCategorySonType.eCategorySonShouru ? "当期收入明细总额" : "当期费用明细总额";
        else
            return categorySonType == LSeCategorySonType.eCategorySonShouru ? "当期收入总额" : "当期费用总额";
    }

    @Override
    protected Boolean isTotalShown() {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        openRecord(this, createEditTabFragment(), getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }

    /**
     * Opens an income or expense row in its editor; the other rows open nothing.
     */
    static void openRecord(LSFragment from, LSFragment editor, Object row) {
        // The row must be an LSUITransListRecord, and its own activity ID, not the list's
        // categorySonType, decides the editor type; setParams below replaces the placeholder ID 0
        // with the row's ID.
        LSeActivityType type = LSeActivityType.find(((LSUITransListRecord) row).getActivityID());
        if (type == LSeActivityType.eActShouRu || type == LSeActivityType.eActZhiChu) {
            editor.setParams(((LSUITransListRecord) row).getID(), type);
            from.startActivityWithFragment(editor);
        }
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitIncExpDetailAdapter(this, activity, records);
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList list = new ArrayList();

        if (selectedItem != null) {
            // IDs from -1 upward are handled per item and -1000 takes the combined branch; any
            // other ID, such as -2, returns the empty list without setting totalAmount.
            if (selectedItem.getID() >= -1) {
                if (categorySonType == LSeCategorySonType.eCategorySonShouru) {
                    // listMode 1 lists the item's records with the record total, listMode 2 uses
                    // the category data source with the detail total, and every other mode lists
                    // goods by the income activity index.
                    if (listMode == 1) {
                        list = new CategoryRecordQuery(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                        totalAmount = bizApp.getProfitBiz().getCategoryRecordTotal(startDate, endDate, selectedItem.getID(), "");
                    } else if (listMode == 2) {
                        totalAmount = bizApp.getProfitBiz().getCategoryDetailTotal(startDate, endDate, categorySonType, selectedItem.getID(), "");
                        list = new ProfitCategoryDataSource(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                    } else {
                        totalAmount = bizApp.getProfitBiz().getGoodsActivityTotal(startDate, endDate, selectedItem.getID(), LSeActivityType.eActShouRu.getIndex());
                        list = new ProfitGoodsDataSource(LSeActivityType.eActShouRu.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                    }
                } else {
                    if (listMode == 1) {
                        // A positive ID is a category and -1 selects records with no category; ID
                        // 0 matches neither, so the list stays empty.
                        if (selectedItem.getID() > 0) {
                            list = new CategoryRecordQuery(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                            totalAmount = bizApp.getProfitBiz().getCategoryRecordTotal(startDate, endDate, selectedItem.getID(), "");
                        } else if (selectedItem.getID() == -1) {
                            list = new NoCategoryRecordQuery().query(startDate, endDate, "");
                            totalAmount = bizApp.getProfitBiz().getNoCategoryTotal(startDate, endDate, "", -1);
                        }
                    } else if (listMode == 2) {
                        totalAmount = bizApp.getProfitBiz().getCategoryDetailTotal(startDate, endDate, categorySonType, selectedItem.getID(), "");
                        // Unlike the income branch, the expense total adds the no-category total
                        // for the same ID; for example, 200 in categories plus 30 without one
                        // gives 230.
                        totalAmount += bizApp.getProfitBiz().getNoCategoryTotal(startDate, endDate, "", selectedItem.getID());
                        list = new ProfitCategoryDataSource(categorySonType.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                    } else {
                        totalAmount = bizApp.getProfitBiz().getGoodsActivityTotal(startDate, endDate, selectedItem.getID(), LSeActivityType.eActZhiChu.getIndex());
                        list = new ProfitGoodsDataSource(LSeActivityType.eActZhiChu.getIndex(), selectedItem.getID()).query(startDate, endDate, "");
                    }
                }
            } else if (selectedItem.getID() == -1000) {// 返回合计值
                totalAmount = bizApp.getProfitBiz().getCategoryTypeTotal(startDate, endDate, categorySonType, "");
                list = new CategoryTotalQuery(categorySonType.getIndex()).query(startDate, endDate, "");
                // Only expense adds the no-category total for -1, the same total the -1 branch
                // above uses.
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
