/*
 * Exercises loan receipts and payments end to end under Robolectric, with a fresh SQLite database
 * per test holding a cash account of 500 and one partner. The test adds a receipt and a payment
 * from the loan list screen, checks the partner balance and the list group, then reopens the
 * receipt to change its amount and the payment to delete it. The helpers open, page and add host
 * each screen by passing the fragment and its arguments as intent extras, find the tab page by its
 * tab index, and rely on MasterScreens for menu taps, pickers and returning results to the list.
 */
package com.renmevo.littlestore.ui.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renmevo.littlestore.ui.master.MasterScreens.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.dao.TransactionManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditTabActivity;
import com.renmevo.littlestore.ui.master.MasterScreens;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/**
 * 收款、支款（L1）从编辑界面录入、修改、删除，借贷列表（L2）显示往来单位的余额和收支款。
 */
@RunWith(RobolectricTestRunner.class)
public class LoanScreenTest {
    /**
     * JUnit creates this directory fresh for each test and deletes it afterwards, so the database
     * opened under it starts with only the data seeded below.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private LSStructure partner;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        TestData.cash("现金", 500);
        // The 300 is the partner's opening receivable that every balance assertion starts from.
        partner = TestData.structure("东方商行", LSeStructureApplyType.eAppStructure.getIndex(), 300);
        // Refreshed after the insert so the cache holds the partner created just above.
        StructureCache.getInstance().refresh();
    }

    /**
     * Uses the same extras as MasterScreens.launch but lets the caller choose the host class, then
     * idles the main looper so work posted during setup finishes before views are read.
     */
    static LSUIActivity open(LSFragment fragment, Class host) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", fragment);
        extras.putBundle("params", fragment.getArguments());
        LSUIActivity activity = (LSUIActivity) Robolectric.buildActivity(host, new Intent().putExtras(extras)).setup().get();
        MasterScreens.idle();
        return activity;
    }

    /**
     * Returns null when no child page of the container fragment has that tab index, so callers
     * would fail on their next view lookup.
     */
    private static LSLoanEditFragment page(LSUIActivity host, int tab) {
        LSFragment tabs = (LSFragment) host.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
        for (Object f : tabs.getChildFragmentManager().getFragments()) {
            if (((LSFragment) f).getTabIndex() == tab) return (LSLoanEditFragment) f;
        }
        return null;
    }

    /** 从借贷列表的新增打开收支款编辑，在选择界面选往来单位和账户，保存后回到列表。 */
    private void add(ActivityController<? extends LSUIActivity> list, int tab, double amount) throws Exception {
        MasterScreens.menu(list.get(), R.id.action_add);
        // The editor is the activity the list started from its add item, built and set up here.
        final LSUIActivity host = MasterScreens.next(list.get());
        ((ViewPager) host.findViewById(R.id.tab_pager)).setCurrentItem(tab);
        LSLoanEditFragment page = page(host, tab);
        ((LSEditPriceInputCell) page.getView().findViewById(R.id.lsedit_amount)).getEtValue().setText(String.valueOf(amount));
        MasterScreens.pick(host, page.getView().findViewById(R.id.lsedit_member), 0, "东方商行");
        MasterScreens.pick(host, page.getView().findViewById(R.id.lsedit_accounts), 0, "现金");
        host.findViewById(R.id.fragment_tab_saveandexit_button).performClick();
        // waitFor gives up silently after 1000 tries of 10 ms, so the two assertions below are
        // what fail: a null toast text means no error was shown.
        waitFor(() -> host.isFinishing() || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
        // Hands the editor's result to the list fragment and takes the list through pause and
        // resume so it shows again.
        MasterScreens.returnTo(list, host);
    }

    /**
     * The cutoff is one day (86,400,000 ms) past now so everything saved during the test falls
     * before it.
     */
    private double balance() {
        return AppState.getInstance().getLoanBiz().getBalance(partner.getID(), new Date(System.currentTimeMillis() + 86400000L));
    }

    @Test
    public void receiptsAndPaymentsAreEnteredEditedDeletedAndListed() throws Exception {
        ActivityController<? extends LSUIActivity> list = MasterScreens.launch(new LSLoanListTabFragment());
        add(list, 0, 120);   // 收款 120：应收 300 -> 180
        add(list, 1, 50);    // 支款 50：应收 180 -> 230
        assertEquals(230, balance(), 1e-9);
        // After the two adds the last ID is the payment's, and the receipt's is one less; for a
        // last ID of 8, the receipt is 7 and the payment is 8.
        int receiptID = TransactionManager.getInstance().getLastID(db) - 1;
        int paymentID = receiptID + 1;
        LSDebitCreditTrans receipt = AppState.getInstance().getLoanBiz().getTrans(receiptID);
        assertEquals(LSeActivityType.eActShouKuan.getIndex(), receipt.getActivityID());
        assertEquals(partner.getID(), receipt.getRelatedUnitsID());

        // 借贷列表回来即显示：余额在前，期间的收款、支款在后
        final ExpandableListView listView = (ExpandableListView) list.get().findViewById(R.id.tab_pager).findViewById(R.id.listView);
        // Three elements are the balance row followed by the receipt and the payment.
        waitFor(() -> ((LSUITransComplexItem) listView.getExpandableListAdapter().getGroup(0)).getElements().size() == 3);
        LSUITransComplexItem group = (LSUITransComplexItem) listView.getExpandableListAdapter().getGroup(0);
        assertEquals("东方商行", group.getTitle());
        assertEquals(3, group.getElements().size());
        assertEquals("应收款", ((LSUITransListRecord) group.getElements().get(0)).getTitle());
        // 300 minus the 120 receipt plus the 50 payment gives 230.
        assertEquals(230, ((LSUITransListRecord) group.getElements().get(0)).getAmount(), 1e-9);

        // 修改收款金额为 100
        LSLoanEditTabFragment screen = new LSLoanEditTabFragment();
        // Passing an existing ID and its activity type opens the editor on that stored receipt.
        screen.setParams(receiptID, LSeActivityType.eActShouKuan);
        final LSUIActivity edit = open(screen, LSUITransEditTabActivity.class);
        LSLoanEditFragment page = page(edit, 0);
        ((LSEditPriceInputCell) page.getView().findViewById(R.id.lsedit_amount)).getEtValue().setText("100");
        edit.findViewById(R.id.fragment_tab_save_button).performClick();
        // 300 - 100 + 50 = 250 once the edit is saved.
        waitFor(() -> balance() == 250);
        assertEquals(250, balance(), 1e-9);
        // The last ID is still the payment's, so the edit updated the receipt in place rather than
        // inserting a new row.
        assertEquals(receiptID + 1, TransactionManager.getInstance().getLastID(db));

        // 删除支款
        screen = new LSLoanEditTabFragment();
        screen.setParams(paymentID, LSeActivityType.eActZhiKuan);
        final LSUIActivity delete = open(screen, LSUITransEditTabActivity.class);
        delete.findViewById(R.id.common_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> delete.isFinishing());
        assertNull(TransactionManager.getInstance().findById(paymentID, db));
        // With the payment gone, only the 100 receipt remains: 300 - 100 = 200.
        assertEquals(200, balance(), 1e-9);
    }
}
