/*
 * Keeps per-storage LSInvoicingStock entries for one goods and shows their total quantity.
 * getStartFragment hands the current list to the storage picker in multi-select mode; the picked
 * ArrayList comes back through setPickedValue into setGoodsNumber, which stores it and redraws the
 * total.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.storage.LSGoodsStorageChoiceListFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cell for the quantity of a goods in each storage (one LSInvoicingStock per storage), entered on
 * the storage picker in multi-select mode; the value shows the total.
 */
public class LSEditGoodsStorageNumberChoiceCell extends LSEditChoiceCell {
    /**
     * Starts empty and is never null after setGoodsNumber, since null is replaced by an empty
     * list.
     */
    protected ArrayList orderList = new ArrayList();

    public LSEditGoodsStorageNumberChoiceCell(Context a_context) {
        super(a_context);
    }

    public LSEditGoodsStorageNumberChoiceCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditGoodsStorageNumberChoiceCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected void setPickedValue(Object value) {
        // The picked value must be an ArrayList of LSInvoicingStock.
        setGoodsNumber((ArrayList) value);
    }

    @Override
    protected LSFragment getStartFragment() {
        LSGoodsStorageChoiceListFragment fragment = new LSGoodsStorageChoiceListFragment();
        // The current list is passed in so entries already made appear in the picker.
        fragment.setParams(0, orderList);
        fragment.setMultiSelect(true);
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        // Identifies this cell's picker result among other requests.
        return 4100;
    }

    public void setGoodsNumber(ArrayList list) {
        super.setData(list);
        // A null list becomes empty, so the total shows 0 and the picker always receives a list.
        orderList = list != null ? list : new ArrayList();
        tvValue.setText(AppUtils.formatNumber(getGoodsNumber()));
    }

    /**
     * The total quantity over the storages.
     */
    public double getGoodsNumber() {
        // For example, quantities 3 and 2.5 in two storages give 5.5.
        double total = 0;
        for (Iterator it = orderList.iterator(); it.hasNext();) {
            total += ((LSInvoicingStock) it.next()).getQuantity();
        }
        return total;
    }

    /**
     * Returns the held list itself, so changes to it affect this cell.
     */
    public ArrayList getOrderList() {
        return orderList;
    }
}
