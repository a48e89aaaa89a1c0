package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;

/**
 * Detail record list opened from an option list; its add menu item opens the editor of a new
 * record.
 */
public class LSOptionRecordDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    protected LSFragment nextFragment;

    protected LSFragment createEditFragment() {
        return null;
    }

    /**
     * Add is handled here with createEditFragment, so the parent's createEditTabFragment is never
     * asked; all other items go to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            startActivityWithFragment(createEditFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
