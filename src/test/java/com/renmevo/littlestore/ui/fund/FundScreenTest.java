/*
 * Tests the fund transfer screens against a database made fresh for each test, holding a cash
 * account of 500 and a bank account of 1000. transfer opens the transfer editor, fills it and
 * confirms through select, which waits until the screen finishes or a toast appears. balance reads
 * an account's current amount from the transfer business layer. The single test runs in order,
 * each step's balances building on the ones before: two transfers, a refused same-account save, an
 * edit, a deletion, then the fund list and one account's detail.
 */
package com.renmevo.littlestore.ui.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.TransactionManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.master.MasterScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * 转账（FT1）从编辑界面录入、修改、删除，同一账户被拒绝；资金列表（V14）和账户明细随之变化。
 */
@RunWith(RobolectricTestRunner.class)
public class FundScreenTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private LSAccount cash;
    private LSAccount bank;

    @Before
    public void openDatabase() {
        // openDb places the database under the per-test temporary folder. The two opening balances
        // are the base from which every balance below is computed.
        db = TestData.openDb(folder.getRoot());
        cash = account("现金", 500);
        bank = account("银行", 1000);
    }

    private LSAccount account(String name, double opening) {
        return TestData.cash(name, opening);
    }

    private static LSUIActivity open(LSFragment fragment) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", fragment);
        // The fragment is serialized whole and its arguments go alongside as "params", so the host
        // can rebuild both from the intent.
        extras.putBundle("params", fragment.getArguments());
        return open(new Intent().putExtras(extras));
    }

    private static LSUIActivity open(Intent intent) {
        LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static LSFragment shown(LSUIActivity host) {
        return (LSFragment) host.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
    }

    private static void select(LSUIActivity host, int itemId) throws Exception {
        Menu menu = new RoboMenu(host);
        host.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // Clearing toasts first keeps a toast from an earlier step from ending the wait below at
        // once.
        ShadowToast.reset();
        host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        // Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each time. It
        // stops when the screen finishes after a save or shows a toast after a refusal; if neither
        // happens, the loop simply ends without failing.
        for (int i = 0; i < 1000 && !host.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the transfer editor for an id (0 for a new transfer), types the amount, picks the out
     * and in accounts by name when given, and confirms. Null accounts keep what the editor loaded,
     * which is how an edit leaves them unchanged.
     */
    private LSUIActivity transfer(int id, String amount, LSAccount out, LSAccount in) throws Exception {
        LSFundTransferEditFragment screen = new LSFundTransferEditFragment();
        screen.setParams(id);
        LSUIActivity host = open(screen);
        LSFragment page = shown(host);
        ((LSEditPriceInputCell) page.getView().findViewById(R.id.lsedit_amount)).getEtValue().setText(amount);
        if (out != null) MasterScreens.pick(host, page.getView().findViewById(R.id.fund_transfer_edit_outaccount56), 0, out.getName());
        if (in != null) MasterScreens.pick(host, page.getView().findViewById(R.id.fund_transfer_edit_inaccount56), 0, in.getName());
        select(host, R.id.confirm);
        return host;
    }

    private double balance(LSAccount account) {
        // Scans the balance list as of now, group by group, for the record whose ID is the
        // account's, and fails with the account's name if none matches.
        for (Object g : AppState.getInstance().getTransferBiz().getAccountBalanceList(new java.util.Date())) {
            for (Object o : ((LSUITransComplexItem) g).getElements()) {
                if (((LSUITransListRecord) o).getID() == account.getID()) return ((LSUITransListRecord) o).getAmount();
            }
        }
        throw new AssertionError(account.getName());
    }

    @Test
    public void transfersAreEnteredEditedDeletedAndShownInTheFundList() throws Exception {
        assertTrue(transfer(0, "100", cash, bank).isFinishing());
        // getLastID right after the first save is that transfer's ID; the second transfer is taken
        // to have the next ID.
        int first = TransactionManager.getInstance().getLastID(db);
        assertTrue(transfer(0, "40", bank, cash).isFinishing());
        int second = first + 1;
        // Cash is 500 − 100 + 40 = 440 and bank is 1000 + 100 − 40 = 1060.
        assertEquals(440, balance(cash), 1e-9);
        assertEquals(1060, balance(bank), 1e-9);

        // 转入同一账户：选择界面不列出另一格的账户，业务也拒绝并且不保存
        LSTransferTrans same = new LSTransferTrans();
        same.setAmount(10);
        same.setTransDate(new java.util.Date());
        same.setOutAccountID(cash.getID());
        same.setInAccountID(cash.getID());
        assertEquals("转出账户和转入账户不能相同", AppState.getInstance().getTransferBiz().save(same));
        // The last ID still being the second transfer's shows that the refused save wrote no row.
        assertEquals(second, TransactionManager.getInstance().getLastID(db));

        // 修改第一笔为 80，账户不变
        assertTrue(transfer(first, "80", null, null).isFinishing());
        LSTransferTrans edited = AppState.getInstance().getTransferBiz().getById(first);
        assertEquals(80, edited.getAmount(), 1e-9);
        assertEquals(cash.getID(), edited.getOutAccountID());
        // With the first transfer cut to 80, cash is 500 − 80 + 40 = 460.
        assertEquals(460, balance(cash), 1e-9);

        // 删除第二笔
        LSFundTransferEditFragment screen = new LSFundTransferEditFragment();
        screen.setParams(second);
        final LSUIActivity delete = open(screen);
        Menu menu = new RoboMenu(delete);
        delete.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        delete.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 1000 && !delete.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(TransactionManager.getInstance().findById(second, db));

        // 资金列表：期初、流入、流出、期末，各账户期末余额；点账户打开明细
        LSUIActivity list = open(new LSFundRecordListFragment());
        LinearLayout header = (LinearLayout) list.findViewById(R.id.record_list_header);
        // Only the 80 from cash to bank remains, so the period's inflow is 80.00. The closing
        // total stays 500 + 1000 = 1500, because a transfer between the store's own accounts
        // leaves the sum as it was.
        assertEquals("当期流入\n80.00", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("期末余额 1500.00", ((TextView) list.findViewById(R.id.record_list_total)).getText().toString());
        ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.listView);
        LSUITransListRecord cashRow = (LSUITransListRecord) rows.getExpandableListAdapter().getChild(0, 0);
        // Cash ends at 500 − 80 = 420 once the 40 back from the bank is deleted.
        assertEquals(420, cashRow.getAmount(), 1e-9);
        ((LSFundRecordListFragment) shown(list)).onChildClick(rows, null, 0, 0, 0);
        LSUIActivity detail = open(shadowOf(list).getNextStartedActivity());
        ExpandableListView moves = (ExpandableListView) detail.findViewById(R.id.listView);
        assertEquals(-80, ((LSUITransListRecord) moves.getExpandableListAdapter().getChild(0, 0)).getAmount(), 1e-9);
    }
}
