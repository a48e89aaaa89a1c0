package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap in the custom range dialog: opens the date picker for that row.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

    final LSDateSwitchBar bar;

    ListItemClickListener(LSDateSwitchBar bar) {
        this.bar = bar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passed on unchanged; the bar uses position to decide which date row is edited.
        bar.onListItemClicked(parent, view, position, id);
    }
}
