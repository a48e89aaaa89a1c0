/*
 * Returns false when the selection action mode is created or prepared, so it never starts on the
 * calculator field and no copy or paste menu opens.
 */
package com.renmevo.common.ui.keyboard;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text selection menu (copy, paste) on a calculator field.
 */
public class ActionModeCallback implements ActionMode.Callback {
    public ActionModeCallback(SFCalcEditText editText) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here stops the action mode before any menu is shown.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
