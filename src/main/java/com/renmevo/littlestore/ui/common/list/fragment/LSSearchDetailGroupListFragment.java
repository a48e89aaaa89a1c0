package com.renmevo.littlestore.ui.common.list.fragment;

import com.renmevo.littlestore.bean.LSBaseBean;

/**
 * Keyword search over the detail records of one item (category, goods, party, ...).
 */
public class LSSearchDetailGroupListFragment extends LSSearchBaseRecordGroupListFragment {

    /**
     * The item whose records are searched. The opener sets it before the list is shown.
     */
    public LSBaseBean selectedItem;
}
