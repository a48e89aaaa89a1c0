/*
 * Keyword search inside a purchase or sale detail list. loadRecords uses activityTypeIndex and
 * listMode, which the detail list's setupSearchFragment sets, together with selectedItem, to run a
 * goods, party or all-goods query with the typed keyword. Tapping a result opens the order through
 * LSGoodsPurchaseSellDetailGroupListFragment.openOrder.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSGoodsSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {
    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList list = null;

        // As in the detail list it is opened from, an ID of 0 or more filters by goods or party (0 is
        // no party); a negative ID searches all goods.
        if(selectedItem.getID()>=0){
            // listMode 1 searches by goods; any other value searches by party.
            if(listMode==1) {
                list = new GoodsDetailRecordQuery(activityTypeIndex, selectedItem.getID()).query(startDate, endDate, keyword);
            }else{
                list = new PartyDetailRecordQuery(activityTypeIndex, selectedItem.getID()).query(startDate, endDate, keyword);
            }
        }else{
            list = new AllGoodsRecordQuery(activityTypeIndex).query(startDate, endDate, keyword);
        }

        return list;
    }

    @Override
    protected String getSearchHint() {
        return "货品 / 型号 / 单号...";
    }

    protected ListAdapter2 createAdapter() {
        return new GoodsSearchDetailListAdapter(this, activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSGoodsPurchaseSellDetailGroupListFragment.openOrder(this, (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id));
        // Returns true so the list treats the tap as handled.
        return true;
    }
}
