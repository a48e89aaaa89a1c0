/*
 * Binds each account in a cell's sub-list to a row that shows the account name and its amount
 * formatted as money, with the sub line and arrow hidden.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSTransAccount;

import java.util.ArrayList;

class AccountChoiceAdapter extends SubListAdapter {
    final LSEditAccountChoiceCell accountCell;

    AccountChoiceAdapter(LSEditAccountChoiceCell cell, Context a_context,
                               ArrayList a_items) {
        super(cell, a_context, a_items);
        accountCell = cell;
    }

    @Override
    protected int getItemType(int position, View view) {
        // Every row uses the same single view type.
        return 0;
    }


    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        super.bindView(position, view, parent);
        final LSTransAccount transAccount = (LSTransAccount) getItem(position);
        if (transAccount != null) {
            holder.nameView.setText(transAccount.getAccountName());
            holder.valueView.setText(AppUtils
                    .formatMoney(transAccount.getAmount()));
        }
        // These are hidden even when the item is null, so account rows never show a sub line or an
        // arrow.
        holder.subView.setVisibility(View.GONE);
        holder.arrowView.setVisibility(View.GONE);
    }
}
