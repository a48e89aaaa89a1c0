package com.renmevo.littlestore.ui.common.list.fragment;

/**
 * Keyword search over the records of one list tab.
 */
public class LSSearchRecordGroupListFragment extends LSSearchBaseRecordGroupListFragment {
}
