/*
 * Drives the member screens under Robolectric and checks what they save by reading members back
 * from StructureDao with stored(). Each test builds its data through the screens with add(), so
 * later steps depend on earlier saves succeeding. The picker test hands the finished picker's
 * result intent to a choice cell to see the chosen member's ID arrive.
 */
package com.renmevo.littlestore.ui.member;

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
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * M1: stored-value members kept from 资料管理 → 储值会员; M2: members imported from the contacts; the
 * member picker returning its choice to its cell.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberMasterTest {

    /**
     * Scans every structure row for the first exact name match and returns null when there is
     * none, which the rename and delete checks rely on.
     */
    static LSStructure stored(String name) {
        for (Object o : StructureDao.getInstance().findAll(ActivityResources.dbQueue)) {
            if (name.equals(((LSStructure) o).getName())) return (LSStructure) o;
        }
        return null;
    }

    /**
     * Opens the member list, adds a member through its editor with a fixed phone number and the
     * given opening balance, then saves. The editor is returned so callers can tell a save that
     * closed it from one that validation refused.
     */
    private LSUIActivity add(String name, String balance) throws Exception {
        LSUIActivity list = open(new LSMemberListFragment());
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        type(editor, R.id.nameCell, name);
        type(editor, R.id.phoneCell, "13900000000");
        type(editor, R.id.baseInfoCell, balance);
        save(editor);
        return editor;
    }

    @Test
    public void membersAreAddedEditedDeletedAndSearched() throws Exception {
        // No member exists yet, so member support starts off; the two saves below are what switch
        // it on.
        assertFalse(AppState.getInstance().getStructureBiz().isMemberEnabled());
        assertTrue(add("Lily", "200").isFinishing());
        assertTrue(add("Mona", "50").isFinishing());
        assertTrue(AppState.getInstance().getStructureBiz().isMemberEnabled());
        assertEquals(LSeStructureApplyType.eAppMember.getIndex(), stored("Lily").getApplyType());
        // An opening balance of 200 is kept on the member as amount -200.
        assertEquals(-200, stored("Lily").getAmount(), 0.001);
        assertEquals(Arrays.asList("Lily", "Mona"), rows(open(new LSMemberListFragment())));

        LSUIActivity list = open(new LSMemberListFragment());
        tap(list, "Lily");
        LSUIActivity editor = next(list);
        // The balance cell of an existing member is titled as an opening stored value.
        assertEquals("期初储值", ((LSEditPriceInputCell) editor.findViewById(R.id.baseInfoCell)).getTvTitle().getText().toString());
        type(editor, R.id.nameCell, "Lila");
        save(editor);
        // Renaming updates the same record: the old name no longer matches, and the new name keeps
        // the -200 amount.
        assertNull(stored("Lily"));
        assertEquals(-200, stored("Lila").getAmount(), 0.001);

        list = open(new LSMemberListFragment());
        tap(list, "Mona");
        final LSUIActivity mona = next(list);
        // Deleting asks for confirmation, answered with the newest dialog's positive button. The
        // editor finishes only after the delete completes, hence the wait.
        menu(mona, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> mona.isFinishing());
        assertNull(stored("Mona"));

        add("Nina", "0");
        final LSUIActivity found = open(new LSMemberListFragment());
        // Filtering finishes after the search text is set, so the row count is polled before
        // comparing; "ni" matches only the third member added.
        search(found, "ni");
        waitFor(() -> rows(found).size() == 1);
        assertEquals(Arrays.asList("Nina"), rows(found));

        // An empty name is refused: the editor stays open and shows the name-required toast.
        LSUIActivity unnamed = add("", "1");
        assertFalse(unnamed.isFinishing());
        assertEquals("请输入会员名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsAreImportedAsMembers() throws Exception {
        // Registers the contacts provider under the contacts authority and fills it with two
        // contacts; the first already becomes a member through the add below.
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        ContactsProvider2.clear();
        ContactsProvider2.addContact(21, "Lily", new String[] {"13900000001"}, null, null);
        ContactsProvider2.addContact(22, "Mona", new String[] {"13900000002"}, null, null);
        add("Lily", "0");

        LSUIActivity list = open(new LSMemberListFragment());
        menu(list, R.id.action_import_contacts);
        final LSUIActivity contacts = next(list);
        // The import list leaves out a contact whose name is already a member, so only the second
        // contact is offered.
        assertEquals(Arrays.asList("Mona"), rows(contacts));
        ExpandableListView view = (ExpandableListView) contacts.findViewById(R.id.listView);
        // Ticks the first contact's check box on a child view built from the adapter. Confirming
        // then imports that contact as a member with the contact's phone number.
        view.getExpandableListAdapter().getChildView(0, 0, false, null, view).findViewById(R.id.cblistitem).performClick();
        menu(contacts, R.id.confirm);
        waitFor(() -> contacts.isFinishing());
        assertEquals(LSeStructureApplyType.eAppMember.getIndex(), stored("Mona").getApplyType());
        assertEquals("13900000002", stored("Mona").getPhone());
    }

    @Test
    public void pickerReturnsTheMemberToItsCell() throws Exception {
        add("Lily", "0");
        LSUIActivity screen = open(new LSMemberChoiceListFragment());
        tap(screen, "Lily");
        assertTrue(screen.isFinishing());
        // The cell receives the result intent the finished picker set, the same way a cell gets
        // its picker's answer, and must then hold the chosen member's ID.
        LSEditStructureMemberChoiceCell cell = new LSEditStructureMemberChoiceCell(screen);
        cell.handleResult(shadowOf(screen).getResultIntent());
        assertEquals(stored("Lily").getID(), cell.getStructureId());
    }
}
