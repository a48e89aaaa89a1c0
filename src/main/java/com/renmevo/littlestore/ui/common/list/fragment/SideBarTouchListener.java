/*
 * Turns a letter touched on an index side bar into a jump within the grouped list. Groups are
 * scanned in order, and the first whose title starts with the letter is selected.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.OnLetterChangedListener;

/**
 * Scrolls an index list to the first group whose title starts with the touched letter.
 */
class SideBarTouchListener implements OnLetterChangedListener {

    private final LSGroupIndexListFragment fragment;

    SideBarTouchListener(LSGroupIndexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String letter) {
        for (int i = 0; i < fragment.listAdapter.getGroupCount(); i++) {
            String title = ((LSUITransComplexItem) fragment.listAdapter.getGroup(i)).getTitle();
            // Groups with a null title are skipped. The match is case-sensitive, so "a" does not
            // select "Apple". With no match, the list stays where it was.
            if (title != null && title.startsWith(letter)) {
                fragment.listView.setSelectedGroup(i);
                return;
            }
        }
    }
}
