package com.renmevo.littlestore.ui.common.list;

import android.view.View;

/**
 * Told which tab button of a list header was tapped.
 */
public interface TabClickListener {
    /**
     * tab is the tapped button view itself. Compare it with the header's views to tell tabs apart.
     */
    void onTabClick(View tab);
}
