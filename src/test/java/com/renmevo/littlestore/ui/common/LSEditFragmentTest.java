/*
 * Opens the storage editor inside the option host and checks one full round trip. A new storage
 * typed into the name cell is saved and then found in the DAO. It is reopened by id, shows that
 * name, is deleted through the confirm dialog, and is then gone from the database. Each test opens
 * its own database inside a temporary folder.
 */
package com.renmevo.littlestore.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.dao.StorageDao;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.storage.LSStorageEditFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LSEditFragmentTest {
    /**
     * Holds the database files; JUnit removes the folder after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
    }

    /**
     * An id of 0 opens the editor for a new storage, and a stored id opens that record. Idling the
     * main looper lets queued work run before the host is returned.
     */
    private LSUIOptionActivity open(int id) {
        LSStorageEditFragment fragment = new LSStorageEditFragment();
        fragment.setParams(id);
        LSUIOptionActivity host = Robolectric.buildActivity(LSUIOptionActivity.class, LSUIActivityTest.hostIntent(fragment)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * The menu has to be built through onCreatePanelMenu first, because findItem can only find
     * items that were inflated into it.
     */
    private void selectMenu(LSUIOptionActivity host, int itemId) {
        Menu menu = new RoboMenu(host);
        host.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
    }

    @Test
    public void storageIsSavedFromItsCellsAndDeleted() throws Exception {
        final LSUIOptionActivity add = open(0);
        LSEditTextInputCell nameCell = (LSEditTextInputCell) add.findViewById(R.id.storageName);
        nameCell.getEtValue().setText("东仓");
        selectMenu(add, R.id.confirm);
        // Saving finishes the screen later rather than at once, so the test polls until it
        // finishes before asserting.
        LSUIActivityTest.waitFor(add, () -> add.isFinishing());
        assertTrue(add.isFinishing());

        ArrayList stored = StorageDao.getInstance().findAll(db);
        LSStorage storage = null;
        // The new row's id is not known in advance, so it is looked up by name among all stored
        // storages.
        for (Object o : stored) {
            if ("东仓".equals(((LSStorage) o).getName())) storage = (LSStorage) o;
        }
        assertTrue(storage != null);

        final LSUIOptionActivity edit = open(storage.getID());
        assertEquals("东仓", ((LSEditTextInputCell) edit.findViewById(R.id.storageName)).getStr());
        selectMenu(edit, R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LSUIActivityTest.waitFor(edit, () -> edit.isFinishing());
        assertTrue(edit.isFinishing());
        assertEquals(null, StorageDao.getInstance().findById(storage.getID(), db));
    }
}
