package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

/**
 * 资料分组列表: a grouped list of one kind of basic data whose add menu item opens its editor.
 */
public class LSInfoGroupListFragment extends LSGroupListFragment {

    protected LSEditFragment nextFragment;

    public LSEditFragment getEditFragment() {
        return null;
    }

    /**
     * Name of the kind of data listed, e.g. "storage".
     */
    public String getEventType() {
        return "";
    }

    protected boolean onMenuEdit() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // onMenuEdit's answer is returned directly, so super never sees the add item.
            return onMenuEdit();
        }
        return super.onOptionsItemSelected(item);
    }
}
