/*
 * Keeps one overview row's cell view together with the fragment that owns the row.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import com.renmevo.littlestore.ui.common.overview.cell.LSOverviewCell;

/**
 * View holder of an overview row.
 */
class CellHolder {

    final LSOverviewFragment overviewFragment;

    protected LSOverviewCell cell;

    CellHolder(LSOverviewFragment fragment) {
        this.overviewFragment = fragment;
    }
}
