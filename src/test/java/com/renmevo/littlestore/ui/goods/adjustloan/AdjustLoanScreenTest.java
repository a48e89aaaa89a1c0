/*
 * Drives the loan-adjustment screens end to end against a real SQLite database in a temporary
 * folder, seeded with one partner whose opening balance is 300. Each adjustment passes through
 * list → date screen → partner picker → adjustment form; the test hands results back up that chain
 * itself. After entering a 40 lend and a 25 borrow, it edits the lend to 60 and deletes the
 * borrow, checking the balance at each step: 340, 315, 335, 360. It then checks that the record
 * list and the partner-name search follow those changes.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ExpandableListView;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.dao.TransactionManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/**
 * 借贷调整（L3、L4）：日期 → 往来单位 → 调整单录入两笔，修改一笔、删除一笔，列表和搜索随之变化。
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustLoanScreenTest {
    /**
     * Gives each test run a fresh directory for the database file, so no records carry over
     * between runs.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private LSStructure partner;

    @Before
    public void openDatabase() {
        // The queue is kept so that transactions can later be looked up by ID. The partner's third
        // argument, 300, is the opening balance the inline comments start from.
        db = TestData.openDb(folder.getRoot());
        partner = TestData.structure("东方商行", LSeStructureApplyType.eAppStructure.getIndex(), 300);
        // Refreshes the cache after seeding so the picker screens list the new partner.
        StructureCache.getInstance().refresh();
    }

    /**
     * Builds and sets up the activity from the intent, then drains the main looper so work posted
     * during creation runs before the caller inspects the screen.
     */
    private static LSUIActivity open(Intent intent, Class host) {
        LSUIActivity activity = (LSUIActivity) Robolectric.buildActivity(host, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Passes the fragment under "fragment" and its arguments under "params", the same extras the
     * screens under test use when they start each other.
     */
    private static LSUIActivity open(LSFragment fragment, Class host) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", fragment);
        extras.putBundle("params", fragment.getArguments());
        return open(new Intent().putExtras(extras), host);
    }

    /**
     * Returns whatever fragment currently sits in the host's fragment container. It is cast to
     * `LSFragment`, so any other content would throw.
     */
    private static LSFragment shown(LSUIActivity host) {
        return (LSFragment) host.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
    }

    /**
     * Emulates an options-menu tap: it builds the menu the way the panel would, then selects the
     * item by ID.
     */
    private static void select(LSUIActivity host, int itemId) throws Exception {
        Menu menu = new RoboMenu(host);
        host.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        // Delete asks for confirmation first, so the positive button of the newest dialog is
        // pressed to let the deletion proceed.
        if (itemId == R.id.delete) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Only confirm and delete save or remove data in the background. For those, the loop waits
        // 10 ms and idles the looper, up to 1000 times (about 10 s), until the screen finishes.
        // Any other item returns at once.
        for (int i = 0; i < 1000 && (itemId == R.id.confirm || itemId == R.id.delete) && !host.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Uses the day after today as the balance date, so adjustments entered today count toward the
     * balance.
     */
    private double balance() {
        return AppState.getInstance().getLoanBiz().getBalance(partner.getID(), LoanBiz.nextDay(new Date()));
    }

    /** 借贷调整列表 → 新增 → 日期 → 往来单位 → 调整单，金额和借入/借出，保存后结果逐级返回。 */
    private void add(LSUIActivity list, String amount, boolean borrow) throws Exception {
        // The add item only starts the next screen, so `select` returns without waiting.
        select(list, R.id.add);
        LSUIActivity define = open(shadowOf(list).getNextStartedActivity(), LSUIActivity.class);
        // Confirming the date screen opens the partner picker for a result rather than finishing.
        select(define, R.id.confirm);
        Intent toPartners = shadowOf(define).getNextStartedActivityForResult().intent;
        LSUIActivity partners = open(toPartners, LSUIOptionActivity.class);
        // The only seeded partner is at group 0, child 0, so that click picks it.
        ExpandableListView rows = (ExpandableListView) partners.findViewById(R.id.listView);
        ((LSAdjustLoanStructureListFragment) shown(partners)).onChildClick(rows, null, 0, 0, 0);
        // Picking a partner starts the adjustment form.
        LSUIActivity order = open(shadowOf(partners).getNextStartedActivity(), LSUIActivity.class);
        ((LSEditPriceInputCell) order.findViewById(R.id.cell_edit_price)).getEtValue().setText(amount);
        // The form defaults to a lend. One click on the type cell switches it to a borrow.
        if (borrow) {
            order.findViewById(R.id.cell_edit_adjust_loan_type).performClick();
        }
        select(order, R.id.confirm);
        assertTrue(order.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // These activities are built separately, so nothing routes a result between them. The
        // picker's and then the date screen's fragments are given the result directly, with the
        // request codes as they stand, and each is expected to finish in turn.
        shown(partners).onActivityResult(0x3113, Activity.RESULT_OK, new Intent());
        assertTrue(partners.isFinishing());
        shown(define).onActivityResult(0x3112, Activity.RESULT_OK, new Intent());
        assertTrue(define.isFinishing());
    }

    @Test
    public void adjustmentsAreEnteredEditedDeletedListedAndSearched() throws Exception {
        LSUIActivity list = open(new LSAdjustLoanRecordListFragment(), LSUIActivity.class);
        // Lending 40 raises the 300 balance to 340; borrowing 25 lowers it to 315.
        add(list, "40", false);    // 借出 40：应收 300 -> 340
        add(list, "25", true);     // 借入 25：-> 315
        assertEquals(315, balance(), 1e-9);
        // The two adds created the last two transactions, lend first, so the lend's ID is one
        // below the last ID and the borrow's is the last ID.
        int lend = TransactionManager.getInstance().getLastID(db) - 1;

        // A result with no data plus a resume makes the list reload from the database.
        shown(list).onActivityResult(0, Activity.RESULT_OK, null);
        shown(list).onResume();
        ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.listView);
        // Both adjustments fall under group 0.
        assertEquals(2, rows.getExpandableListAdapter().getChildrenCount(0));
        // Child 1 is the lend, so the newer borrow is listed first at child 0.
        LSUITransListItemInTrans row = (LSUITransListItemInTrans) rows.getExpandableListAdapter().getChild(0, 1);
        assertEquals(lend, row.getID());
        assertEquals("借出", row.getSummary());

        // 修改借出为 60，删除借入
        ((LSAdjustLoanRecordListFragment) shown(list)).onChildClick(rows, null, 0, 1, 0);
        // Clicking child 1 opened the lend for editing. Raising it from 40 to 60 adds 20: 315 + 20
        // = 335.
        LSUIActivity edit = open(shadowOf(list).getNextStartedActivity(), LSUIActivity.class);
        ((LSEditPriceInputCell) edit.findViewById(R.id.cell_edit_price)).getEtValue().setText("60");
        select(edit, R.id.confirm);
        assertEquals(335, balance(), 1e-9);
        ((LSAdjustLoanRecordListFragment) shown(list)).onChildClick(rows, null, 0, 0, 0);
        // Child 0 is the borrow. After deleting it, the lookup by the borrow's ID (lend + 1) must
        // return null, and undoing the 25 borrow gives 335 + 25 = 360.
        LSUIActivity delete = open(shadowOf(list).getNextStartedActivity(), LSUIActivity.class);
        select(delete, R.id.delete);
        assertNull(TransactionManager.getInstance().findById(lend + 1, db));
        assertEquals(360, balance(), 1e-9);

        // 搜索：按往来单位名称
        select(list, R.id.option_search);
        // The search screen is built with its own host class from the intent the list started.
        LSUIActivity search = open(shadowOf(list).getNextStartedActivity(), LSUIOptionSearchActivity.class);
        ((LSClearEditText) search.findViewById(R.id.tvSearch)).setText("东方");
        // Each text change schedules the filtering on the main looper, so the looper is drained
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView found = (ExpandableListView) search.findViewById(R.id.listView);
        // Only the lend remains, and it matches the partner-name fragment "东方".
        assertEquals(1, found.getExpandableListAdapter().getChildrenCount(0));
        ((LSClearEditText) search.findViewById(R.id.tvSearch)).setText("西方");
        shadowOf(Looper.getMainLooper()).idle();
        // A name that matches no partner leaves no groups at all, not just an empty group.
        assertEquals(0, found.getExpandableListAdapter().getGroupCount());
    }
}
