package com.renmevo.littlestore.ui.common.list.fragment;

import com.renmevo.littlestore.ui.common.LSFragment;

/**
 * Period record list whose rows open the record's editor.
 */
public class LSRecordOnlyGroupListFragment extends LSRecordGroupListFragment {

    /**
     * detailFragment below hides the parent's field of the same name; code in the parent still
     * uses its own field.
     */
    protected LSFragment editFragment;
    /**
     * The record list a row opens, with the list mode (filter) chosen on this list.
     */
    protected LSRecordDetailGroupListFragment detailFragment;
    protected int selectedFilter;
}
