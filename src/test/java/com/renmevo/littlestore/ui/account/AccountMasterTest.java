/*
 * Drives account upkeep through the real screens with the MasterScreens helpers. The info option
 * list opens the account list, and its add menu or a tapped row opens an editor that saves,
 * renames or deletes an account. Each result is checked straight from AccountDao. The second test
 * opens the single-account picker directly and reads the chosen account ID from its result intent.
 */
package com.renmevo.littlestore.ui.account;

import static com.renmevo.littlestore.ui.master.MasterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.AccountDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.option.LSInfoOptionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A1: accounts kept from 资料管理 → 账户, with the account type chosen on its picker and a credit
 * account's initial direction; Q1: the single-account picker returning the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMasterTest {

    /**
     * Scans every account on ActivityResources.dbQueue, the database the screens write to, and
     * returns the first one with that name or null. After a rename, the old name therefore gives
     * null.
     */
    static LSAccount stored(String name) {
        for (Object o : AccountDao.getInstance().findAll(ActivityResources.dbQueue)) {
            if (name.equals(((LSAccount) o).getName())) return (LSAccount) o;
        }
        return null;
    }

    private LSUIActivity openAccounts() {
        // Row 2 of the info option list opens the account list. performItemClick with a null view
        // passes 2 as both position and id.
        LSUIActivity options = open(new LSInfoOptionListFragment());
        ((ListView) options.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        return next(options);
    }

    /**
     * Walks the whole add flow and returns the editor, so callers can check whether it finished;
     * an editor still open means the save was refused.
     */
    private LSUIActivity add(String name, String amount, boolean credit) throws Exception {
        LSUIActivity list = openAccounts();
        menu(list, R.id.add);
        LSUIActivity editor = next(list);
        if (credit) {
            // The type cell opens the type picker; its choice comes back to the cell.
            editor.findViewById(R.id.lsedit_account_type).performClick();
            LSUIActivity types = next(editor);
            ((ListView) types.findViewById(R.id.listView)).performItemClick(null, 1, 1);
            // The picker's result intent is passed to the editor's shown fragment directly under
            // request code 0x01002. The next line confirms that this code routes the result to the
            // type cell, with row 1 giving eAcctCredit.
            shown(editor).onActivityResult(0x01002, android.app.Activity.RESULT_OK, shadowOf(types).getResultIntent());
            assertEquals(LSeAccount.eAcctCredit, ((LSEditAccountTypeChoiceCell) editor.findViewById(R.id.lsedit_account_type)).getType());
            // The test relies on this click, together with the credit type, to have the 300
            // entered stored as -300.
            editor.findViewById(R.id.lsedit_account_initialdirection).performClick();
        }
        type(editor, R.id.lsedit_account_name, name);
        type(editor, R.id.lsedit_account_price, amount);
        save(editor);
        return editor;
    }

    @Test
    public void accountsAreAddedEditedAndDeleted() throws Exception {
        // Saving an account with a name and an amount finishes the editor.
        assertTrue(add("现金", "500", false).isFinishing());
        assertTrue(add("招行信用卡", "300", true).isFinishing());
        assertEquals(500, stored("现金").getAmount(), 0.001);
        assertEquals(LSeAccount.eAcctCredit, stored("招行信用卡").getType());
        assertEquals(-300, stored("招行信用卡").getAmount(), 0.001);
        // The list is grouped, and the credit card's group title 信用卡 comes before 现金's group.
        assertEquals(Arrays.asList("信用卡", "现金"), groupTitles(openAccounts()));

        LSUIActivity list = openAccounts();
        tap(list, "现金");
        LSUIActivity editor = next(list);
        type(editor, R.id.lsedit_account_name, "钱箱");
        save(editor);
        // The edit updates the same row instead of adding one: the old name is gone and the amount
        // 500 is kept under the new name.
        assertNull(stored("现金"));
        assertEquals(500, stored("钱箱").getAmount(), 0.001);

        list = openAccounts();
        tap(list, "招行信用卡");
        final LSUIActivity card = next(list);
        menu(card, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> card.isFinishing());
        assertNull(stored("招行信用卡"));
        // Only the renamed account is left after the card is deleted.
        assertEquals(Arrays.asList("钱箱"), rows(openAccounts()));

        // An empty name is refused with a toast, and the editor stays open.
        LSUIActivity unnamed = add("", "1", false);
        assertFalse(unnamed.isFinishing());
        assertEquals("请输入账户名称", ShadowToast.getTextOfLatestToast());
    }

    private static ArrayList<String> groupTitles(LSUIActivity list) throws Exception {
        // The result of rows is not used; only the group titles are collected below, read from the
        // expandable adapter's group objects.
        rows(list);
        android.widget.ExpandableListView view = (android.widget.ExpandableListView) list.findViewById(R.id.listView);
        ArrayList<String> titles = new ArrayList<String>();
        for (int g = 0; g < view.getExpandableListAdapter().getGroupCount(); g++) {
            titles.add(((com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem) view.getExpandableListAdapter().getGroup(g)).getTitle());
        }
        return titles;
    }

    @Test
    public void singleAccountPickerReturnsTheTappedAccount() throws Exception {
        add("现金", "0", false);
        add("银行", "0", false);
        // The picker is given empty lists under both keys, and both saved accounts must be among
        // its rows for the tap on 银行 to succeed.
        HashMap params = new HashMap();
        params.put("accounts", new ArrayList());
        params.put("exceptAccounts", new ArrayList());
        LSAccountChoiceListFragment picker = new LSAccountChoiceListFragment();
        picker.setParams(params);
        LSUIActivity screen = open(picker);
        tap(screen, "银行");
        // One tap both chooses the account and finishes the picker, with no confirm step.
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // The result arrives under "result_data" as a list even for a single choice, and it holds
        // exactly one LSTransAccount with the tapped account's ID.
        ArrayList chosen = (ArrayList) result.getSerializableExtra("result_data");
        assertEquals(1, chosen.size());
        assertEquals(stored("银行").getID(), ((LSTransAccount) chosen.get(0)).getAccountID());
    }
}
