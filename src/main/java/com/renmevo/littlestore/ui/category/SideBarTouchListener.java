/*
 * Side-bar letter listener for the category list activity: it scans the adapter's groups in order
 * and moves the list to the first group whose title begins with the letter.
 */
package com.renmevo.littlestore.ui.category;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.OnLetterChangedListener;

/**
 * Scrolls the category list to the first group whose title starts with the touched letter.
 */
class SideBarTouchListener implements OnLetterChangedListener {

    private final LSCategoryListActivity activity;

    SideBarTouchListener(LSCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Scans from group 0. If no title starts with the letter, the loop ends and the list stays
        // where it is.
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            String title = ((LSUITransComplexItem) activity.adapter.getGroup(i)).getTitle();
            // Null titles are skipped. startsWith is case-sensitive, so "a" does not match a title
            // "Apple".
            if (title != null && title.startsWith(letter)) {
                activity.listView.setSelectedGroup(i);
                return;
            }
        }
    }
}
