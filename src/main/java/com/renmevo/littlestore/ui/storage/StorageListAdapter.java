/*
 * Binds each storage row. The base adapter prepares the row, then the name, the memo and a "默认"
 * tag for the default storage fill the title, summary and amount texts.
 */
package com.renmevo.littlestore.ui.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

/**
 * Storage rows: the name, the memo, and "默认" on the default storage.
 */
class StorageListAdapter extends GroupListAdapter {

    StorageListAdapter(Context context, ArrayList groups) {
        super(context, groups);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
        LSStorage storage = (LSStorage) getChild(groupPosition, childPosition);
        holder.titleText.setText(storage.getName());
        holder.summaryText.setText(storage.getMemo());
        // Non-default storages get an empty string, so a reused row view does not keep an earlier
        // tag.
        holder.amountText.setText(storage.getIsDefault() ? "默认" : "");
    }
}
