/*
 * Lists the period's stock-take orders as built by TakeStockOrderConverter. The children are
 * LSUITakeStockOrder rows, each showing its title, goods and amount texts. Tapping a child creates
 * the edit fragment, hands it that order as its params, and opens it inside LSUIOptionActivity.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

/**
 * 库存盘点：期间内的盘点单；新增开始一次盘点，点选一张盘点单可以修改。
 */
public class LSTakeStockDetailRecordListFragment extends LSOptionRecordDetailGroupListFragment {

    @Override
    public String getNavBarTitle() {
        return "库存盘点";
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.addnewitem, menu);
    }

    @Override
    protected ArrayList loadRecords() {
        return new TakeStockOrderConverter().query(startDate, endDate, "");
    }

    @Override
    protected LSFragment createEditFragment() {
        return new LSTakeStockOrderBaseListFragment();
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new GroupListAdapter(activity, records) {
            @Override
            protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
                // The default binding runs first, and the three texts set after it replace
                // whatever it put into the holder's views.
                super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
                // Every child must be an LSUITakeStockOrder, as the converter's records are; any
                // other child type fails this cast.
                LSUITakeStockOrder order = (LSUITakeStockOrder) getChild(groupPosition, childPosition);
                holder.titleText.setText(order.getTitleText());
                holder.summaryText.setText(order.getSubtitleText());
                holder.amountText.setText(order.getAmountText());
            }
        };
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The new fragment is kept in the inherited nextFragment field before it is started.
        nextFragment = createEditFragment();
        nextFragment.setParams((LSUITakeStockOrder) getChildItem(parent, v, groupPosition, childPosition, id));
        // LSUIOptionActivity is the host used for edit screens opened from lists.
        startActivityWithFragment(nextFragment, LSUIOptionActivity.class);
        return true;
    }
}
