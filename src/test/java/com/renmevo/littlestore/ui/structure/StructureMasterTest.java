/*
 * Drives the partner screens through Robolectric and checks the outcome both in StructureDao and
 * on screen. The partner list must add, rename, delete and search partners, and must refuse an
 * empty name or a name already in use. Contacts from a registered contacts provider can be
 * imported as partners, with phones and addresses copied over. A single-choice picker returns the
 * tapped partner to its cell. The helpers stored and add are shared by all the tests, and stored
 * reads the database directly instead of the screens.
 */
package com.renmevo.littlestore.ui.structure;

import static com.renmevo.littlestore.ui.master.MasterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.widget.ExpandableListView;

import com.android.providers.contacts.ContactsProvider2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * P1: partners kept from 资料管理 → 往来单位; P2: partners imported from the contacts; Q2: the partner
 * picker returning its choice to its cell.
 */
@RunWith(RobolectricTestRunner.class)
public class StructureMasterTest {

    /**
     * Package-private and static, unlike the storage test's helper. Returns the first partner with
     * exactly this name, or null; the name must not be null.
     */
    static LSStructure stored(String name) {
        for (Object o : StructureDao.getInstance().findAll(ActivityResources.dbQueue)) {
            if (name.equals(((LSStructure) o).getName())) return (LSStructure) o;
        }
        return null;
    }

    /**
     * Returns the editor so that callers can tell a save that was accepted (the editor is
     * finishing) from one that was refused (the editor stays open).
     */
    private LSUIActivity add(String name, String amount, boolean payable) throws Exception {
        LSUIActivity list = open(new LSStructureListFragment());
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        type(editor, R.id.ltc_name, name);
        // Clicking the loan-type view marks the amount as payable, and it is then stored negative
        // (see Bolt below).
        if (payable) {
            editor.findViewById(R.id.ltc_loantype).performClick();
        }
        type(editor, R.id.ltc_price, amount);
        save(editor);
        return editor;
    }

    @Test
    public void partnersAreAddedEditedDeletedAndSearched() throws Exception {
        assertTrue(add("Acme", "100", false).isFinishing());
        assertTrue(add("Bolt", "30", true).isFinishing());
        assertEquals(100, stored("Acme").getAmount(), 0.001);
        // The 30 typed for a payable partner is stored as -30, while Acme's receivable 100 keeps
        // its sign.
        assertEquals(-30, stored("Bolt").getAmount(), 0.001);
        assertEquals(Arrays.asList("Acme", "Bolt"), rows(open(new LSStructureListFragment())));

        LSUIActivity list = open(new LSStructureListFragment());
        tap(list, "Acme");
        LSUIActivity editor = next(list);
        type(editor, R.id.ltc_name, "Apex");
        save(editor);
        // Renaming edits the same partner: the old name is gone and the amount of 100 is carried
        // over to Apex.
        assertNull(stored("Acme"));
        assertEquals(100, stored("Apex").getAmount(), 0.001);

        list = open(new LSStructureListFragment());
        tap(list, "Bolt");
        final LSUIActivity bolt = next(list);
        // The partner is only deleted once the dialog's positive button is clicked, and the editor
        // finishes after that, so it is awaited.
        menu(bolt, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> bolt.isFinishing());
        assertNull(stored("Bolt"));

        add("Zeta", "0", false);
        final LSUIActivity found = open(new LSStructureListFragment());
        // The lowercase query "ze" finds "Zeta" even though the case differs. The result shows up
        // later, so the row count is awaited before the rows are compared.
        search(found, "ze");
        waitFor(() -> rows(found).size() == 1);
        assertEquals(Arrays.asList("Zeta"), rows(found));

        // Two refusals follow. An empty name fails even with a valid amount, and "Apex", which
        // already exists after the rename, fails as a duplicate; each leaves its own toast.
        LSUIActivity unnamed = add("", "5", false);
        assertFalse(unnamed.isFinishing());
        assertEquals("请输入往来单位名称", ShadowToast.getTextOfLatestToast());
        LSUIActivity twin = add("Apex", "5", false);
        assertFalse(twin.isFinishing());
        assertEquals("已有同名的往来单位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsAreImportedAsPartners() throws Exception {
        // The provider list is static and outlives a single test, so it is cleared before the
        // three contacts are added.
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        ContactsProvider2.clear();
        ContactsProvider2.addContact(11, "Apex", new String[] {"13800000001"}, null, null);
        ContactsProvider2.addContact(12, "Bolt", new String[] {"+8613800000002", "010-1234"}, "北京", "长安街1号");
        ContactsProvider2.addContact(13, "Crane", null, null, null);
        // Apex exists as a partner before the import screen opens, which is why the contact of the
        // same name is left out below.
        add("Apex", "0", false);

        LSUIActivity list = open(new LSStructureListFragment());
        menu(list, R.id.action_import_contacts);
        final LSUIActivity contacts = next(list);
        // Contacts named like a partner that exists are not offered.
        assertEquals(Arrays.asList("Bolt", "Crane"), rows(contacts));
        search(contacts, "Bo");
        assertEquals(Arrays.asList("Bolt"), rows(contacts));
        ExpandableListView view = (ExpandableListView) contacts.findViewById(R.id.listView);
        // After the search, child 0 of group 0 is Bolt, so clicking its checkbox selects only
        // Bolt.
        view.getExpandableListAdapter().getChildView(0, 0, false, null, view).findViewById(R.id.cblistitem).performClick();
        menu(contacts, R.id.confirm);
        waitFor(() -> contacts.isFinishing());

        LSStructure bolt = stored("Bolt");
        // Bolt's first number loses its +86 prefix and becomes the phone, while the second number
        // is stored unchanged as the tel.
        assertEquals("13800000002", bolt.getPhone());
        assertEquals("010-1234", bolt.getTel());
        // The city and street are joined with no separator: 北京 + 长安街1号.
        assertEquals("北京长安街1号", bolt.getAddress());
        assertNull(stored("Crane"));
        // Only Apex and the one checked contact, Bolt, are stored; the unchecked Crane is not.
        assertEquals(2, StructureDao.getInstance().findAll(ActivityResources.dbQueue).size());
    }

    @Test
    public void pickerReturnsThePartnerToItsCell() throws Exception {
        add("Apex", "0", false);
        add("Bolt", "0", false);
        LSStructureChoiceListFragment picker = new LSStructureChoiceListFragment();
        // Apex is handed in as the current choice, and the test then taps a different partner.
        picker.setParams(stored("Apex"));
        LSUIActivity screen = open(picker);
        tap(screen, "Bolt");
        // One tap is enough to end the picker, so it takes a single choice and needs no confirm
        // action.
        assertTrue(screen.isFinishing());
        LSEditStructureChoiceCell cell = new LSEditStructureChoiceCell(screen);
        cell.handleResult(shadowOf(screen).getResultIntent());
        // The cell learns the chosen partner only from the result intent, and it keeps Bolt's
        // database ID.
        assertEquals(stored("Bolt").getID(), cell.getStructureId());
    }
}
