/*
 * Index list base for basic data: initDatas turns the search box on, initControls fills its hint
 * from getSearchHint, and the options menu sends add, confirm and contact-import items to
 * overridable hooks, passing any other item to the superclass.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

/**
 * 资料索引列表: basic data grouped by initial letter, with a search box; the add menu item opens
 * the editor of a new record.
 */
public class LSInfoGroupIndexListFragment extends LSGroupIndexListFragment {

    protected LSEditFragment editFragment;

    public LSEditFragment createEditFragment() {
        return null;
    }

    protected String getSearchHint() {
        return "";
    }

    /**
     * Name of the kind of data listed, e.g. "structure".
     */
    public String getTypeKey() {
        return "";
    }

    protected boolean openContactImport() {
        return false;
    }

    protected boolean saveSelectedStructures() {
        return false;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Set after super.initDatas so this value wins over anything the superclass set.
        searchEnabled = true;
    }

    @Override
    protected void initControls() {
        super.initControls();
        searchView.setHint(getSearchHint());
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Embedded sub-fragments get no add item.
        if (!isSubFragment) {
            inflater.inflate(R.menu.addnewitem, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // createEditFragment returns null in this base, so a subclass that shows the add item
            // must override it before the tap reaches setParams.
            editFragment = createEditFragment();
            editFragment.setParams(0);
            startActivityWithFragment(editFragment, LSUIOptionActivity.class);
            return true;
        }
        if (item.getItemId() == R.id.confirm) {
            // Confirm and import return their hook's result, which is false in this base, so the
            // item counts as unhandled.
            return saveSelectedStructures();
        }
        if (item.getItemId() == R.id.action_import_contacts) {
            return openContactImport();
        }
        return super.onOptionsItemSelected(item);
    }
}
