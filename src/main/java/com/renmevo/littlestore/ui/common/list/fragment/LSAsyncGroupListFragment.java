/*
 * Grouped list that reads its items off the UI thread: refreshDatas starts reloadItems, which
 * shows a loading hint, calls loadItems on a new thread, then on the UI thread refills items,
 * refreshes the controls and switches the hint to no-data. The hint view and the content view swap
 * visibility depending on whether items is empty. updateDataHint needs noDataHintView and
 * contentView to be set before any reload.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.View;

import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.util.ArrayList;

/**
 * Grouped list whose items (loadItems()) are read on a worker thread; a hint view shows loading and
 * no data.
 */
public class LSAsyncGroupListFragment extends LSGroupListFragment {

    protected LSDataHintView noDataHintView;
    protected View contentView;
    protected ArrayList items = new ArrayList();

    protected ArrayList loadItems() {
        return new ArrayList();
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new ListAdapter2(activity, items);
    }

    protected String getDataHintText() {
        return "还没有数据";
    }

    protected void updateDataHint(LSDatasProcHintType hintType) {
        noDataHintView.setDataHintView(hintType, getDataHintText());
        boolean hasItems = items.size() > 0;
        // Visibility follows only the item count, so while loading an earlier non-empty list stays
        // on screen and the loading hint stays hidden.
        noDataHintView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        contentView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshDatas() {
        reloadItems();
    }

    /**
     * Shows the loading hint, reads the items off the main thread, then shows them.
     */
    public void reloadItems() {
        updateDataHint(LSDatasProcHintType.Loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList list = loadItems();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refilled in place on the UI thread because the adapter holds this same
                        // list; a null result leaves it empty.
                        items.clear();
                        if (list != null) {
                            items.addAll(list);
                        }
                        refreshControls();
                        updateDataHint(LSDatasProcHintType.NoData);
                    }
                });
            }
        }).start();
    }
}
