/*
 * Shows every storage and works in the mode set by multiSelect. In single mode a tap returns that
 * LSStorage, and the row matching the passed storage's ID is highlighted. In multi mode initDatas
 * copies the passed stock list into quantities, and each row shows its storage's quantity. A tap
 * opens a number dialog that feeds setQuantity, and OK returns the list. Both modes finish through
 * returnResult with RESULT_OK and the value under "result_data".
 */
package com.renmevo.littlestore.ui.storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSGroupListFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 选择仓库: picks one storage (data: the current one), or in multi-select mode takes a quantity per
 * storage (data: the LSInvoicingStock list) and returns the list of those above zero.
 */
public class LSGoodsStorageChoiceListFragment extends LSGroupListFragment {

    /**
     * Read by initDatas, the title, the menu, row binding and clicks, so it has to be set before
     * the fragment builds its data.
     */
    protected boolean multiSelect;
    /**
     * Holds LSInvoicingStock entries matched by storage ID; setQuantity adds one only when none
     * exists yet for that storage.
     */
    protected ArrayList quantities = new ArrayList();

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public String getNavBarTitle() {
        return multiSelect ? "各仓库数量" : "选择仓库";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A new list holding the same entry objects, so adding or removing entries leaves the
        // passed list's membership unchanged.
        if (multiSelect && data instanceof ArrayList) {
            quantities = new ArrayList((ArrayList) data);
        }
    }

    @Override
    protected ArrayList loadRecords() {
        return bizApp.getStorageBiz().queryList("");
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new StorageListAdapter(activity, records) {
            @Override
            protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
                super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
                LSStorage storage = (LSStorage) getChild(groupPosition, childPosition);
                if (multiSelect) {
                    LSInvoicingStock stock = findStock(storage.getID());
                    // Overwrites the "默认" tag written by the base adapter; a storage without an
                    // entry shows a blank amount.
                    holder.amountText.setText(stock != null ? AppUtils.formatNumber(stock.getQuantity()) : "");
                } else if (LSGoodsStorageChoiceListFragment.this.data instanceof LSStorage
                        && ((LSStorage) LSGoodsStorageChoiceListFragment.this.data).getID() == storage.getID()) {
                    // Only when the passed data is an LSStorage; any other data leaves every row
                    // unhighlighted.
                    setHighlight(groupPosition, childPosition);
                }
            }
        };
    }

    /**
     * Linear scan that returns the first entry with a matching storage ID, or null when there is
     * none.
     */
    protected LSInvoicingStock findStock(int storageId) {
        for (Iterator it = quantities.iterator(); it.hasNext();) {
            LSInvoicingStock stock = (LSInvoicingStock) it.next();
            if (stock.getStorageID() == storageId) {
                return stock;
            }
        }
        return null;
    }

    /**
     * Sets the quantity of one storage; a quantity of zero or less takes the storage off the list.
     */
    public void setQuantity(LSStorage storage, double quantity) {
        // For example, with no entry and 3 a new entry at 3 is added, and with an entry and 5 it
        // becomes 5. With an entry and 0 it is set to 0 and then removed, and with no entry and 0
        // nothing changes.
        LSInvoicingStock stock = findStock(storage.getID());
        if (stock == null && quantity > 0) {
            stock = new LSInvoicingStock();
            stock.setStorageID(storage.getID());
            quantities.add(stock);
        }
        if (stock != null) {
            stock.setQuantity(quantity);
            if (quantity <= 0) {
                quantities.remove(stock);
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        if (multiSelect) {
            // Single mode needs no menu because a tap already returns the choice.
            inflater.inflate(R.menu.account_multi_choice, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            returnResult(quantities);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void returnResult(java.io.Serializable value) {
        Intent intent = new Intent();
        intent.putExtra("result_data", value);
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Final because the dialog's click listener reads it after this method has returned.
        final LSStorage storage = (LSStorage) getChildItem(parent, v, groupPosition, childPosition, id);
        if (!multiSelect) {
            returnResult(storage);
            return true;
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        LSInvoicingStock stock = findStock(storage.getID());
        input.setText(stock != null ? AppUtils.formatNumber(stock.getQuantity()) : "");
        new AlertDialog.Builder(activity).setTitle(storage.getName()).setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on 确定. The parsed amount, with fallback 0, goes through
                        // setQuantity, where 0 or less clears the storage.
                        setQuantity(storage, AppUtils.parseDouble(input.getText().toString(), 0));
                    }
                })
                .setNegativeButton("取消", null).show();
        return true;
    }
}
