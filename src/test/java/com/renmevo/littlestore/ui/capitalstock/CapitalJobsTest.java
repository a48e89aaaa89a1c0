/*
 * Exercises capital stock and fixed-asset work through their screens and business objects. Each
 * test uses a fresh database that holds a 现金 cash account created with 100. Screens are hosted in
 * LSUIActivity from a fragment placed in the intent extras, and edit screens' tab pages are
 * reached through the pager adapter. Saves and deletes are waited on until the editor finishes or
 * its progress dialog closes. Outcomes are read back from CapitalStockBiz, the DAOs, and the
 * summed journal rows of a subject.
 */
package com.renmevo.littlestore.ui.capitalstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renmevo.littlestore.ui.master.MasterScreens.idle;
import static com.renmevo.littlestore.ui.master.MasterScreens.menu;
import static com.renmevo.littlestore.ui.master.MasterScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.CapitalStockBiz;
import com.renmevo.littlestore.dao.FixedTransDao;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.dao.TransactionManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetListFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetsEditTabFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetsPurchaseSellDetailGroupListFragment;
import com.renmevo.littlestore.ui.master.MasterScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Capital stock (CS1-CS3, V4) and fixed assets (FA1, FA2, F1) driven through their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalJobsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private LSAccount cash;
    /**
     * Taken from the AppState singleton when the test object is built. Its results are compared
     * with journal rows read from db, so both must see the same data.
     */
    private final CapitalStockBiz capital = AppState.getInstance().getCapitalStockBiz();

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        // Every test starts with this account. Its 100 later shows as the initial registration in
        // the capital figures, for example 期末股本 800 = 100 + 1000 - 300.
        cash = TestData.cash("现金", 100);
    }

    private static LSUIActivity start(Intent intent, Class host) {
        // setup() takes the activity to resumed, and idle() then runs posted work such as the
        // fragment commit.
        LSUIActivity activity = (LSUIActivity) Robolectric.buildActivity(host, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Packs a fragment the way the host reads it: the fragment itself under "fragment" and its
     * arguments under "params". A fragment with no arguments set puts a null bundle there.
     */
    private static LSUIActivity open(LSFragment fragment) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", fragment);
        extras.putBundle("params", fragment.getArguments());
        return start(new Intent().putExtras(extras), LSUIActivity.class);
    }

    /** The screen the activity started last, in its host. */
    private static LSUIActivity next(LSUIActivity activity) throws Exception {
        // Loads the host class by the name in the started intent, so one helper opens editors,
        // pickers and search screens hosted by different activity classes.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return start(intent, Class.forName(intent.getComponent().getClassName()));
    }

    private static ViewPager pager(LSUIActivity host) {
        return (ViewPager) host.findViewById(R.id.tab_pager);
    }

    private static LSFragment page(LSUIActivity host, int index) {
        ViewPager pager = pager(host);
        // Reaches a tab page as a fragment through the pager's adapter rather than by a view
        // lookup.
        return (LSFragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static void type(LSFragment page, int cellId, String text) {
        ((LSEditInputCell) page.getView().findViewById(cellId)).getEtValue().setText(text);
    }

    /** Picks 现金 in the account picker that the page's account cell opens. */
    private static void pickCash(LSUIActivity editor, LSFragment page, int cellId) throws Exception {
        MasterScreens.pick(editor, page.getView().findViewById(cellId), 0, "现金");
    }

    /** Saves the current page (and stays, or exits) and waits until it is done. */
    private static void save(final LSUIActivity editor, final LSFragment page, boolean exit) throws Exception {
        // The wait ends when the editor finishes or the page's progress dialog is gone. A refused
        // save, which shows a toast and leaves the editor open, therefore also returns, and the
        // caller checks which outcome happened.
        editor.findViewById(exit ? R.id.fragment_tab_saveandexit_button : R.id.fragment_tab_save_button).performClick();
        waitFor(() -> editor.isFinishing() || !page.progressDialog.isShowing());
    }

    private static void delete(final LSUIActivity editor) throws Exception {
        final LSFragment page = page(editor, 0);
        // The delete needs confirming through the latest dialog's positive button. Idling and
        // waiting then let it end either in the editor finishing or in a refusal that leaves it
        // open.
        editor.findViewById(R.id.common_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> editor.isFinishing() || !page.progressDialog.isShowing());
    }

    /** Title and amount of each row of a grouped list inside the view. */
    private static ArrayList<String> rows(View view) {
        // Each child view is made through getChildView with no view to reuse, so every child of
        // every group is read even if the list has not laid it out. A row's title comes from
        // titlebar when the row has one, otherwise from title, and is joined to amountbar with a
        // space, giving strings such as "资金 100.00".
        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        ArrayList<String> rows = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                TextView title = (TextView) row.findViewById(row.findViewById(R.id.titlebar) != null ? R.id.titlebar : R.id.title);
                rows.add(title.getText() + " " + ((TextView) row.findViewById(R.id.amountbar)).getText());
            }
        }
        return rows;
    }

    /** The sum of the journals of a subject (and account, when accountID > 0). */
    private double posted(LSeSubjectType subject, int accountID) {
        double sum = 0;
        // The null start and the far end bound are taken to cover every journal row. Signs are
        // kept, so money leaving the cash account counts as negative: an increase of 1000 then a
        // decrease of 300 sum to 700.
        for (Object o : JournalManager.getInstance().findByPeriod(null, day(2100, 1, 1), db)) {
            LSJournalRecord jr = (LSJournalRecord) o;
            // accountID 0 means no account filter; otherwise objID must equal the account ID.
            if (jr.getSubjectID() == subject.getIndex() && (accountID == 0 || jr.getObjID() == accountID)) {
                sum += jr.getAmount();
            }
        }
        return sum;
    }

    private static Date day(int y, int m, int d) {
        Calendar cd = Calendar.getInstance();
        // Clearing first gives midnight with zero milliseconds. Without it the current time of day
        // would leak in, and two calls with the same arguments would give different Dates.
        cd.clear();
        cd.set(y, m - 1, d);
        return cd.getTime();
    }

    private ArrayList changes() {
        // Every capital change the test made, found between two bounds far on either side of them.
        return capital.findChangeRecords(day(2000, 1, 1), day(2100, 1, 1));
    }

    @Test
    public void capitalIncreaseAndDecreaseAreSavedEditedAndDeleted() throws Exception {
        ActivityController<? extends LSUIActivity> list = MasterScreens.launch(new LSCSListTabFragment());
        // 股本没有搜索界面，不显示搜索
        Menu menu = new RoboMenu(list.get());
        // The options panel is created and prepared on a RoboMenu, so the search item's visibility
        // reflects what the list decides when the menu is prepared.
        list.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        list.get().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertFalse(menu.findItem(R.id.option_search).isVisible());
        // With list page 1 current, add opens the editor on page 0, the increase page, as the next
        // assertion checks.
        pager(list.get()).setCurrentItem(1);
        menu(list.get(), R.id.action_add);
        LSUIActivity editor = next(list.get());
        assertEquals(0, pager(editor).getCurrentItem());
        LSFragment increase = page(editor, 0);
        type(increase, R.id.edit_cell_price, "1000");
        pickCash(editor, increase, R.id.edit_cell_account);
        // Saved without exiting, so the same editor is reused for the decrease on page 1.
        save(editor, increase, false);
        pager(editor).setCurrentItem(1);
        LSFragment decrease = page(editor, 1);
        pickCash(editor, decrease, R.id.edit_cell_account);
        type(decrease, R.id.edit_cell_price, "300");
        save(editor, decrease, true);
        assertTrue(editor.isFinishing());
        assertEquals(2, changes().size());
        // 1000 in and 300 out of cash give 700 on 资金 for that account, and 股本 carries the opposite
        // sign, -700.
        assertEquals(700, posted(LSeSubjectType.eSubjZiJin, cash.getID()), 1e-9);
        assertEquals(-700, posted(LSeSubjectType.eSubjGuBen, 0), 1e-9);
        // 回到股本列表即显示新记录和期末股本（初始登记100）
        MasterScreens.returnTo(list, editor);
        final View added = page(list.get(), 1).getView();
        // The returned list refreshes on its own, so the wait polls until its single row is there.
        // Header child 3 then shows 期末股本 800.00 = 100 + 1000 - 300.
        waitFor(() -> rows(added).size() == 1);
        assertEquals("期末股本\n800.00", ((TextView) ((LinearLayout) added.findViewById(R.id.record_list_header)).getChildAt(3)).getText().toString());

        // The decrease was saved last, so the test relies on getLastID giving its ID and on the
        // increase having the ID just below it.
        int decreaseID = TransactionManager.getInstance().getLastID(db);
        int increaseID = decreaseID - 1;
        LSCSEditTabFragment edit = new LSCSEditTabFragment();
        // Opens the saved increase for editing directly by ID and activity type, without going
        // through the list.
        edit.setParams(increaseID, LSeActivityType.eActGuBenZengJia);
        editor = open(edit);
        type(page(editor, 0), R.id.edit_cell_price, "1200");
        save(editor, page(editor, 0), false);
        assertEquals(1200, capital.findById(increaseID).getAmount(), 1e-9);
        // Raising the increase from 1000 to 1200 moves the cash sum by 200: 1200 - 300 = 900.
        assertEquals(900, posted(LSeSubjectType.eSubjZiJin, cash.getID()), 1e-9);

        edit = new LSCSEditTabFragment();
        edit.setParams(decreaseID, LSeActivityType.eActGuBenJianShao);
        editor = open(edit);
        delete(editor);
        assertTrue(editor.isFinishing());
        assertNull(capital.findById(decreaseID));
        // Deleting the 300 decrease takes its journal rows with it, so the cash sum is just the
        // 1200 increase.
        assertEquals(1200, posted(LSeSubjectType.eSubjZiJin, cash.getID()), 1e-9);

        // 股本增减列表：一个月份分组，表头为期初（初始登记100）、增加、减少、期末
        View changeList = page(open(new LSCSListTabFragment()), 1).getView();
        assertEquals(1, rows(changeList).size());
        LinearLayout header = (LinearLayout) changeList.findViewById(R.id.record_list_header);
        // 期末股本 1300.00 = 100 from the initial registration + the 1200 increase, with no decrease
        // left.
        assertEquals("期末股本\n1300.00", ((TextView) header.getChildAt(3)).getText().toString());
    }

    @Test
    public void aDividendOfZeroIsRefusedAndAPaidOneIsSummed() throws Exception {
        LSUIActivity list = open(new LSCSListTabFragment());
        menu(list, R.id.action_add);
        LSUIActivity editor = next(list);
        // Adding from the list's default page opens the editor on page 2, the dividend page,
        // whereas adding from page 1 opened the increase page.
        assertEquals(2, pager(editor).getCurrentItem());
        LSFragment dividend = page(editor, 2);
        pickCash(editor, dividend, R.id.edit_cell_account);
        save(editor, dividend, false);
        // A save with no amount is refused with this toast, and a last ID of 0 shows that no
        // transaction was written at all.
        assertEquals("金额必须大于0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TransactionManager.getInstance().getLastID(db));

        type(dividend, R.id.edit_cell_price, "50");
        save(editor, dividend, true);
        assertTrue(editor.isFinishing());
        // A paid dividend of 50 takes 50 out of cash and makes up one dividend group across the
        // wide range.
        assertEquals(-50, posted(LSeSubjectType.eSubjZiJin, cash.getID()), 1e-9);
        assertEquals(1, capital.findDividendGroups(day(2000, 1, 1), day(2100, 1, 1)).size());
    }

    @Test
    public void initialRegistrationListsTheOpeningAmountsAndTheOverviewAddsTheChanges() throws Exception {
        LSStructure partner = new LSStructure();
        partner.setName("甲公司");
        partner.setAmount(40);
        // A partner with 40 and an opening stock costing 60 become the 应收应付 and 库存 rows of the
        // initial registration, next to the 100 of cash.
        StructureDao.getInstance().insert(partner, db);
        LSGoods goods = new LSGoods();
        goods.setName("茶叶");
        GoodsDao.getInstance().insert(goods, db);
        LSInvoicingStock opening = new LSInvoicingStock();
        opening.setGoodsID(goods.getID());
        opening.setStockDate(day(2024, 1, 1));
        opening.setCosts(60);
        InvoicingStockManager.getInstance().insert(opening, db);

        LSUIActivity list = open(new LSCSListTabFragment());
        pager(list).setCurrentItem(2);
        View reg = page(list, 2).getView();
        ArrayList<String> rows = rows(reg);
        // The rows come in the order 资金, 应收应付, 库存, each amount with two decimals.
        assertEquals("[资金 100.00, 应收应付 40.00, 库存 60.00]", rows.toString());

        ExpandableListView view = (ExpandableListView) reg.findViewById(R.id.listView);
        ((ExpandableListView.OnChildClickListener) page(list, 2)).onChildClick(view, null, 0, 0, 0);
        assertEquals("[现金 100.00]", rows(next(list).getWindow().getDecorView()).toString());

        LSCapitalStockTrans increase = new LSCapitalStockTrans();
        increase.setAmount(500);
        increase.setTransDate(day(2024, 3, 5));
        increase.appendAccount(TestData.paid(cash.getID(), 500));
        // The test treats a null return from saveIncrease as success. The overview's 股本总额 is then
        // 100 + 40 + 60 + 500 = 700, and the second item holds the 500 change.
        assertNull(capital.saveIncrease(increase));
        ArrayList items = AppState.getInstance().getCapitalManager().getOverviewStatItems(day(2024, 1, 1), day(2024, 12, 31));
        assertEquals("股本总额", ((LSStatItemForOverview) items.get(0)).getTitle());
        assertEquals(700, ((LSStatItemForOverview) items.get(0)).getBalance(), 1e-9);
        assertEquals(500, ((LSStatItemForOverview) items.get(1)).getBalance(), 1e-9);
    }

    @Test
    public void fixedAssetsArePurchasedAndSoldThroughTheirScreens() throws Exception {
        LSUIActivity register = open(new LSFixedAssetListFragment());
        // The register's add menu opens the editor with the purchase on page 0.
        menu(register, R.id.add);
        LSUIActivity editor = next(register);
        LSFragment buy = page(editor, 0);
        type(buy, R.id.nameCell, "电脑");
        type(buy, R.id.numCell, "2");
        type(buy, R.id.unitPirceCell, "3000");
        pickCash(editor, buy, R.id.acctCell);
        // Saved without exiting, so the second purchase reuses the same page and numCell is not
        // typed again.
        save(editor, buy, false);
        type(buy, R.id.nameCell, "货架");
        type(buy, R.id.unitPirceCell, "800");
        pickCash(editor, buy, R.id.acctCell);
        save(editor, buy, false);
        // -6800 = -(2 × 3000) - 800, so the second purchase was saved with quantity 1.
        assertEquals(-6800, posted(LSeSubjectType.eSubjZiJin, cash.getID()), 1e-9);

        pager(editor).setCurrentItem(1);
        LSFragment sell = page(editor, 1);
        sell.getView().findViewById(R.id.nameChoiceCell).performClick();
        LSUIActivity picker = next(editor);
        ListView choices = (ListView) picker.findViewById(R.id.listView);
        assertEquals(2, choices.getAdapter().getCount());
        // Index 0 is 电脑, as the refused delete of its purchase further down confirms.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the editor, since the picker was built as a separate
        // activity.
        MasterScreens.answer(editor, picker);
        type(sell, R.id.numCell, "3");
        type(sell, R.id.unitPirceCell, "2500");
        pickCash(editor, sell, R.id.acctCell);
        save(editor, sell, true);
        // Selling 3 exceeds the 2 bought, so the save is refused with this toast and the editor
        // stays open.
        assertEquals("出售数量必须大于0且不能超过剩余数量", ShadowToast.getTextOfLatestToast());
        type(sell, R.id.numCell, "1");
        pickCash(editor, sell, R.id.acctCell);
        save(editor, sell, true);
        assertTrue(editor.isFinishing());
        // Selling 1 at 2500 brings cash from -6800 to -4300. The 500 on 其他损益 equals the 3000 unit
        // cost minus 2500.
        assertEquals(-4300, posted(LSeSubjectType.eSubjZiJin, cash.getID()), 1e-9);
        assertEquals(500, posted(LSeSubjectType.eSubjQiTaSunYi, 0), 1e-9);
        // After a partial sale the register still lists both assets at their unit prices.
        assertEquals("[电脑 3000.00, 货架 800.00]", rows(open(new LSFixedAssetListFragment()).getWindow().getDecorView()).toString());

        // 修改货架单价；有出售记录的购置单不能删除，出售单可以删除
        int saleID = TransactionManager.getInstance().getLastID(db);
        LSFixedAssetsEditTabFragment edit = new LSFixedAssetsEditTabFragment();
        edit.setParams(saleID - 1, LSeActivityType.eActGuDingZiChanGouZhi);
        editor = open(edit);
        type(page(editor, 0), R.id.unitPirceCell, "900");
        save(editor, page(editor, 0), false);
        assertEquals(900, ((LSFixedTrans) FixedTransDao.getInstance().findById(saleID - 1, db)).getShouldAmount(), 1e-9);
        // 货架 at 900 instead of 800 takes another 100 out of cash: -4300 - 100 = -4400.
        assertEquals(-4400, posted(LSeSubjectType.eSubjZiJin, cash.getID()), 1e-9);

        edit = new LSFixedAssetsEditTabFragment();
        edit.setParams(saleID - 2, LSeActivityType.eActGuDingZiChanGouZhi);
        editor = open(edit);
        delete(editor);
        // The 电脑 purchase has a sale against it, so its delete is refused with a toast and the
        // editor stays open.
        assertFalse(editor.isFinishing());
        assertEquals("该固定资产已有出售记录，不能删除", ShadowToast.getTextOfLatestToast());
        edit = new LSFixedAssetsEditTabFragment();
        edit.setParams(saleID, LSeActivityType.eActGuDingZiChanChuShou);
        editor = open(edit);
        delete(editor);
        assertTrue(editor.isFinishing());
        assertNull(FixedTransDao.getInstance().findById(saleID, db));
        // Deleting the sale removes its 500 from 其他损益.
        assertEquals(0, posted(LSeSubjectType.eSubjQiTaSunYi, 0), 1e-9);
    }

    @Test
    public void purchaseDetailListSearchesAndTheRegisterDepreciatesOverTheMonths() throws Exception {
        Calendar bought = Calendar.getInstance();
        // Bought three months before the run with a life of 12 months. The register therefore
        // shows 3 × 1200 / 12 = 300 of depreciation and 1200 - 300 = 900 left.
        bought.add(Calendar.MONTH, -3);
        for (String name : new String[] { "电脑", "货架" }) {
            LSFixedTrans trans = new LSFixedTrans();
            trans.setAssetsName(name);
            trans.setMemo(name);
            trans.setQuantity(1);
            trans.setPrice(1200);
            trans.setShouldAmount(1200);
            trans.setAmount(1200);
            trans.setMonths(12);
            trans.setTransDate(bought.getTime());
            trans.appendAccount(TestData.paid(cash.getID(), 1200));
            assertNull(AppState.getInstance().getFixedAssetsBiz().saveBuyTrans(trans));
        }
        LSUITransListItemInFixed held = (LSUITransListItemInFixed) ((com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem)
                AppState.getInstance().getFixedAssetsBiz().getFixedAssetsRecords().get(0)).getElements().get(0);
        assertEquals(300, held.getDepreciation(), 1e-9);
        assertEquals(900, held.getBalance(), 1e-9);

        LSFixedAssetsPurchaseSellDetailGroupListFragment detail = new LSFixedAssetsPurchaseSellDetailGroupListFragment();
        // The fields are set directly. Start and end are both the purchase instant shared by the
        // two purchases, so the list covers exactly them.
        detail.activityType = LSeActivityType.eActGuDingZiChanGouZhi;
        detail.startDate = bought.getTime();
        detail.endDate = bought.getTime();
        LSUIActivity list = open(detail);
        assertEquals(2, rows(list.getWindow().getDecorView()).size());
        // Two purchases of 1200 each give 购置总额 2400.00.
        assertEquals("购置总额 2400.00", ((TextView) list.findViewById(R.id.record_list_total)).getText().toString());
        menu(list, R.id.option_search);
        LSUIActivity search = next(list);
        ((LSClearEditText) search.findViewById(R.id.tvSearch)).setText("货架");
        idle();
        assertEquals(1, rows(search.getWindow().getDecorView()).size());
    }
}
