package com.renmevo.littlestore.ui.common.list.fragment;

/**
 * Period record list shown as one tab of an LSRecordListTabFragment.
 */
public class LSTabRecordGroupListFragment extends LSRecordGroupListFragment {

    /**
     * Read through getListMode; nothing in this class assigns it.
     */
    protected int listMode;

    public int getListMode() {
        return listMode;
    }
}
