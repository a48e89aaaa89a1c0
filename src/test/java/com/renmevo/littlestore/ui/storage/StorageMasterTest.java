/*
 * Drives the storage screens through Robolectric and checks the outcome in the database as well as
 * on screen. One test adds, renames and deletes storages, refuses an unnamed one and keeps the
 * default storage from being deleted. Another shows that the options list sends a non-Pro user to
 * the upgrade screen. A third shows that the quantities picked per storage come back through a
 * result intent into the goods cell. Every check of stored data goes through the helper stored,
 * which reads StorageDao on ActivityResources.dbQueue.
 */
package com.renmevo.littlestore.ui.storage;

import static com.renmevo.littlestore.ui.master.MasterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.StorageDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageNumberChoiceCell;
import com.renmevo.littlestore.ui.option.LSInfoOptionListFragment;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * W1: storages kept from their list (opened as 资料管理 → 仓库管理 opens it for Pro users); the
 * per-storage quantity picker returning its list to its cell.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageMasterTest {

    /**
     * Scans every stored storage and returns the first whose name matches exactly, or null when
     * none does; the name must not be null, since equals is called on it.
     */
    private LSStorage stored(String name) {
        for (Object o : StorageDao.getInstance().findAll(ActivityResources.dbQueue)) {
            if (name.equals(((LSStorage) o).getName())) return (LSStorage) o;
        }
        return null;
    }

    /**
     * Returns the editor rather than the saved storage, so callers can tell what happened: an
     * editor that is finishing means the save was accepted, and one still open means it was
     * refused.
     */
    private LSUIActivity add(String name) throws Exception {
        LSUIActivity list = open(new LSStorageListFragment());
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        type(editor, R.id.storageName, name);
        save(editor);
        return editor;
    }

    @Test
    public void storagesAreAddedEditedAndDeleted() throws Exception {
        // 东仓 must be added first, because the first storage becomes the default one, and the
        // rename and delete checks below depend on that.
        assertTrue(add("东仓").isFinishing());
        assertTrue(add("西仓").isFinishing());
        // Exactly these two rows, in the order they were added, so the database holds no storage
        // before this test adds its own.
        assertEquals(Arrays.asList("东仓", "西仓"), rows(open(new LSStorageListFragment())));

        LSUIActivity list = open(new LSStorageListFragment());
        tap(list, "东仓");
        LSUIActivity editor = next(list);
        type(editor, R.id.storageName, "北仓");
        save(editor);
        // The rename edits the same row instead of adding one; the count of 1 asserted at the end
        // depends on this.
        assertNull(stored("东仓"));
        // The first storage becomes the default one when none is flagged; it cannot be deleted.
        assertEquals("北仓", ((com.renmevo.littlestore.biz.StorageBiz) com.renmevo.littlestore.biz.AppState.getInstance().getStorageBiz()).getDefaultStorage().getName());
        // delete reports a refusal as a message string instead of throwing, and the default status
        // follows the row through its rename.
        assertEquals("默认仓库不能删除", com.renmevo.littlestore.biz.AppState.getInstance().getStorageBiz().delete(stored("北仓").getID()));

        list = open(new LSStorageListFragment());
        tap(list, "西仓");
        final LSUIActivity west = next(list);
        // Delete first asks for confirmation; only the dialog's positive button removes the
        // storage and closes the editor, so the finish is awaited rather than asserted at once.
        menu(west, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> west.isFinishing());
        assertNull(stored("西仓"));
        assertEquals(Arrays.asList("北仓"), rows(open(new LSStorageListFragment())));

        // An empty name leaves the editor open and shows a toast. The count staying at 1 (北仓
        // alone) proves that nothing was inserted.
        LSUIActivity unnamed = add("");
        assertFalse(unnamed.isFinishing());
        assertEquals("请输入仓库名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StorageDao.getInstance().findAll(ActivityResources.dbQueue).size());
    }

    @Test
    public void storageRowLeadsNonProUsersToTheUpgradeScreen() {
        // No Pro state is set up here, so the option list is built as it is for a non-Pro user.
        LSUIActivity options = open(new LSInfoOptionListFragment());
        ListView rows = (ListView) options.findViewById(R.id.listView);
        // Every row is checked, so the fixed-assets entry must be absent from the whole list, not
        // only from the visible part.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // F1: the fixed-assets row is listed for Pro users only.
            assertFalse("固定资产".equals(((LSUIListRecord) rows.getAdapter().getItem(i)).getTitle()));
        }
        // Position 6 is clicked before its title is checked; if rows are added to or taken from
        // the option list, this index and the one below must move together.
        rows.performItemClick(null, 6, 6);
        assertEquals("仓库管理", ((LSUIListRecord) rows.getAdapter().getItem(6)).getTitle());
        // For a non-Pro user the next screen shows the upgrade fragment instead of the storage
        // list.
        assertTrue(shown(next(options)) instanceof LSProUpgradeFragment);
    }

    @Test
    public void quantitiesPerStorageGoBackToTheGoodsCell() throws Exception {
        add("东仓");
        add("西仓");
        LSGoodsStorageChoiceListFragment picker = new LSGoodsStorageChoiceListFragment();
        picker.setParams(0, new ArrayList());
        picker.setMultiSelect(true);
        LSUIActivity screen = open(picker);
        // The picker lists the storages in the order they were added.
        assertEquals(Arrays.asList("东仓", "西仓"), rows(screen));
        ((LSGoodsStorageChoiceListFragment) shown(screen)).setQuantity(stored("西仓"), 4);
        ((LSGoodsStorageChoiceListFragment) shown(screen)).setQuantity(stored("东仓"), 3);
        // The ok action ends the picker; its result intent, read through the Robolectric shadow,
        // is all that the cell receives.
        menu(screen, R.id.action_ok);
        Intent result = shadowOf(screen).getResultIntent();

        // The picker's screen serves only as the host activity for a cell that is built fresh, so
        // everything the cell shows below comes from handleResult.
        LSEditGoodsStorageNumberChoiceCell cell = new LSEditGoodsStorageNumberChoiceCell(screen);
        cell.handleResult(result);
        // The goods number is the sum over the storages: 4 in 西仓 plus 3 in 东仓 gives 7.
        assertEquals(7, cell.getGoodsNumber(), 0.001);
        // Entry 0 is 西仓, whose quantity was set first, although 东仓 comes first among the rows.
        assertEquals(stored("西仓").getID(), ((LSInvoicingStock) cell.getOrderList().get(0)).getStorageID());
    }
}
