package com.renmevo.littlestore.ui.common.overview.fragment;

import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;

import java.util.ArrayList;

/**
 * One group of an overview's stat rows: the items sharing a group ID.
 */
class OverviewGroup {

    final LSOverviewFragment overviewFragment;

    protected int groupId;
    /**
     * Raw list of LSStatItemForOverview in the order added; duplicates are kept.
     */
    protected ArrayList items = new ArrayList();

    OverviewGroup(LSOverviewFragment fragment) {
        this.overviewFragment = fragment;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void addItem(LSStatItemForOverview item) {
        items.add(item);
    }
}
