package com.renmevo.littlestore.ui.common.list.fragment;

import com.renmevo.littlestore.ui.common.LSTabFragment;

/**
 * Tabs of choice lists; the page of the chosen tab returns the picked item.
 */
public class LSListTabFragment extends LSTabFragment {
}
