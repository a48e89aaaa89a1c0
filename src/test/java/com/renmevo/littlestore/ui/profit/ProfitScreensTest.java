/*
 * Exercises the income, expense and other gains screens against a database in a temporary folder.
 * Before each test it holds a cash account, a landlord structure, a service income category and
 * one price-tag item. Helpers reach into tab pages, set cells directly or hand them picker
 * results, and read expandable lists as "title amount" strings. Saves are awaited until the editor
 * finishes or its progress dialog closes. Tests then check what was saved through OrderKeyDao or
 * the biz objects, and the sums the lists show.
 */
package com.renmevo.littlestore.ui.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.activity.AdjustGoodsCostActivity;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.dao.OrderKeyDao;
import com.renmevo.littlestore.dao.TagGoodsDao;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTabFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.master.MasterScreens;
import com.renmevo.littlestore.ui.member.LSMemberListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The income, expense and profit screens driven the way the app opens them: the profit tabs, the
 * income/expense editor, its price-tag lines, the drill-downs and the other gains and losses.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitScreensTest {
    /**
     * Each test gets its own folder, so the database opened in openDatabase holds only what that
     * method inserts.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private LSAccount cash;
    private LSStructure landlord;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        cash = TestData.cash("现金", 0);
        // The expense test picks this structure as the party still owed money.
        landlord = TestData.structure("房东", 1, 0);
        category("服务费", LSeCategorySonType.eCategorySonShouru);
        LSTagGoods tag = new LSTagGoods();
        tag.setName("洗车");
        tag.setUnit("次");
        // The only price-tag item, which the itemised income test picks by name.
        TagGoodsDao.getInstance().insert(tag, db);
    }

    @After
    public void dropPro() {
        TestData.dropPro();
    }

    private LSCategory category(String name, LSeCategorySonType type) {
        return TestData.category(name, type);
    }

    /** The page of a tab screen (the editor's income/expense pages, the list's tabs). */
    private static LSFragment page(LSUIActivity host, int index) {
        // Finds the page by its tab index rather than by its place in the child fragment list, and
        // fails the test when no page matches.
        LSTabFragment tabs = (LSTabFragment) MasterScreens.shown(host);
        for (Object f : tabs.getChildFragmentManager().getFragments()) {
            if (((LSFragment) f).getTabIndex() == index) {
                return (LSFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /**
     * Writes straight into the cell's text field.
     */
    private static void type(LSFragment page, int cellId, String text) {
        ((LSEditInputCell) page.getView().findViewById(cellId)).getEtValue().setText(text);
    }

    /** What a picker screen hands back to a choice cell. */
    private static void pick(LSFragment page, int cellId, Serializable value) {
        ((LSEditChoiceCell) page.getView().findViewById(cellId)).handleResult(new Intent().putExtra("result_data", value));
    }

    private static void saveAndExit(final LSUIActivity editor, final LSFragment page) throws Exception {
        editor.findViewById(R.id.fragment_tab_saveandexit_button).performClick();
        // A save that passes validation finishes the editor, while a failing one leaves it open.
        // The wait therefore also ends once the progress dialog is gone, so tests can read the
        // error toast.
        MasterScreens.waitFor(() -> editor.isFinishing() || !((LSEditFragment) page).progressDialog.isShowing());
    }

    /** The rows of a list as "title amount", in order. */
    private static ArrayList<String> rows(View list) throws Exception {
        // The list is filled asynchronously, so the helper waits for the adapter and then idles to
        // let pending updates reach it before reading.
        final ExpandableListView view = (ExpandableListView) list.findViewById(R.id.listView);
        MasterScreens.waitFor(() -> view.getExpandableListAdapter() != null);
        MasterScreens.idle();
        ArrayList<String> rows = new ArrayList<String>();
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        // Only child rows are collected and group headers are skipped, so a total row appears only
        // if the adapter supplies it as a child.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, view);
                rows.add(((TextView) row.findViewById(R.id.titlebar)).getText() + " " + ((TextView) row.findViewById(R.id.amountbar)).getText());
            }
        }
        return rows;
    }

    /**
     * Finds the first child row with an exact title match and calls the fragment's child-click
     * handler directly, passing the child position as the ID; fails when no row matches.
     */
    private static void tap(LSFragment list, String title) {
        ExpandableListView view = (ExpandableListView) list.getView().findViewById(R.id.listView);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, view);
                if (((TextView) row.findViewById(R.id.titlebar)).getText().toString().equals(title)) {
                    ((ExpandableListView.OnChildClickListener) list).onChildClick(view, row, g, c, c);
                    MasterScreens.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String total(View list) {
        return ((TextView) list.findViewById(R.id.record_list_total)).getText().toString();
    }

    /**
     * The tab indexes used here are 0 for incomes, 1 for expenses and 3 for other gains and
     * losses.
     */
    private static LSUIActivity openTabs(int tab) {
        LSUIActivity list = MasterScreens.open(new LSProfitListTabFragment());
        ((ViewPager) list.findViewById(R.id.tab_pager)).setCurrentItem(tab);
        MasterScreens.idle();
        return list;
    }

    @Test
    public void incomeAndExpenseAreRecordedEditedAndDeletedWithTheirChecks() throws Exception {
        // 没有费用类别时保存费用，金额为0时保存收入：各得到单据的检查信息
        LSUIActivity list = openTabs(1);
        MasterScreens.menu(list, R.id.action_add);
        LSUIActivity editor = MasterScreens.next(list);
        LSFragment expense = page(editor, 1);
        type(expense, R.id.cell_ls_edit_price, "120");
        saveAndExit(editor, expense);
        assertEquals("请选择费用类别", ShadowToast.getTextOfLatestToast());
        ((ViewPager) editor.findViewById(R.id.tab_pager)).setCurrentItem(0);
        LSFragment income = page(editor, 0);
        saveAndExit(editor, income);
        assertEquals("收款金额必须大于0", ShadowToast.getTextOfLatestToast());

        // 两笔收入（第二笔记在“利息”类别），一笔费用欠房东100
        category("房租", LSeCategorySonType.eCategorySonZhichu);
        LSCategory interest = category("利息", LSeCategorySonType.eCategorySonShouru);
        for (String amount : new String[]{"300", "50"}) {
            list = openTabs(0);
            MasterScreens.menu(list, R.id.action_add);
            editor = MasterScreens.next(list);
            income = page(editor, 0);
            type(income, R.id.cell_ls_edit_price, amount);
            // Each income is received in full into the cash account, and the second is moved to
            // the interest category.
            MasterScreens.pick(editor, income.getView().findViewById(R.id.cell_ls_edit_account), 0, "现金");
            if (amount.equals("50")) {
                pick(income, R.id.cell_ls_edit_category, interest);
            }
            saveAndExit(editor, income);
            assertTrue(editor.isFinishing());
        }
        list = openTabs(1);
        MasterScreens.menu(list, R.id.action_add);
        editor = MasterScreens.next(list);
        expense = page(editor, 1);
        // The amortization field is hidden for this expense.
        assertEquals(View.INVISIBLE, ((LSEditInputCell) expense.getView().findViewById(R.id.cell_ls_edit_amortization)).getEtValue().getVisibility());
        type(expense, R.id.cell_ls_edit_price, "120");
        pick(expense, R.id.cell_ls_edit_structure_info, landlord);
        type(expense, R.id.cell_ls_edit_price_amount, "20");
        MasterScreens.pick(editor, expense.getView().findViewById(R.id.cell_ls_edit_account), 0, "现金");
        // An expense of 120 with 20 paid leaves 100 owed to the landlord.
        assertEquals(100, ((LSEditPriceInputCell) expense.getView().findViewById(R.id.cell_ls_edit_rest_amount)).getPrice(), 1e-9);
        saveAndExit(editor, expense);
        assertTrue(editor.isFinishing());
        // Two incomes and one expense make three order keys.
        assertEquals(3, OrderKeyDao.getInstance().findAll(db).size());

        // 利息50改为80，再删除
        list = openTabs(0);
        // The income tab lists the period total first, then one row per category: 300 + 50 = 350.
        assertEquals("[当期收入总额 350.00, 服务费 300.00, 利息 50.00]", rows(page(list, 0).getView()).toString());
        tap(page(list, 0), "利息");
        LSUIActivity detail = MasterScreens.next(list);
        assertEquals("[利息 50.00]", rows(detail.findViewById(android.R.id.content)).toString());
        tap(MasterScreens.shown(detail), "利息");
        LSUIActivity edit = MasterScreens.next(detail);
        income = page(edit, 0);
        type(income, R.id.cell_ls_edit_price, "80");
        saveAndExit(edit, income);
        // Index 1 of findAll is taken as the interest income, the second record saved.
        LSInOutTrans changed = (LSInOutTrans) OrderKeyDao.getInstance().findAll(db).get(1);
        assertEquals(80, changed.getShouldAmount(), 1e-9);

        // Reopens the same record by ID in a new editor in order to delete it.
        edit = MasterScreens.open(tabEditor(changed.getID()));
        edit.findViewById(R.id.common_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final LSUIActivity deleting = edit;
        MasterScreens.waitFor(() -> deleting.isFinishing());
        assertEquals(2, OrderKeyDao.getInstance().findAll(db).size());
        // With the interest income gone, net profit over all dates is the 300 service income less
        // the 120 expense, which is 180.
        assertEquals(300 - 120, AppState.getInstance().getProfitBiz().getNetProfit(
                AppState.getInstance().getProfitBiz().getSubjectSums(new Date(0), new Date())), 1e-9);
    }

    @Test
    public void anIncomeFromAMemberOverTwoAccountsIsListedAtOnceAndReopensWithThem() throws Exception {
        TestData.cash("银行", 0);
        TestData.structure("王五", LSeStructureApplyType.eAppMember.getIndex(), 0);
        StructureCache.getInstance().refresh();
        // Launched through a controller rather than opened, so that returnTo can resume the list
        // once the editor closes.
        ActivityController<? extends LSUIActivity> list = MasterScreens.launch(new LSProfitListTabFragment());
        MasterScreens.menu(list.get(), R.id.action_add);
        LSUIActivity editor = MasterScreens.next(list.get());
        LSFragment income = page(editor, 0);
        type(income, R.id.cell_ls_edit_price, "50");
        // The member comes from tab 1 of the structure picker, and the 50 is split into 30 cash
        // and 20 bank.
        MasterScreens.pick(editor, income.getView().findViewById(R.id.cell_ls_edit_structure_member), 1, "王五");
        MasterScreens.pickAccounts(editor, income.getView().findViewById(R.id.cell_ls_edit_account), "现金", "30", "银行", "20");
        saveAndExit(editor, income);
        assertTrue(editor.isFinishing());

        // 回到列表即显示新收入和合计
        MasterScreens.returnTo(list, editor);
        final View incomes = page(list.get(), 0).getView();
        // The list refreshes after the return, so rows are polled until more than the total row
        // shows.
        MasterScreens.waitFor(() -> rows(incomes).size() > 1);
        assertEquals("[当期收入总额 50.00, 服务费 50.00]", rows(incomes).toString());

        LSInOutTrans saved = (LSInOutTrans) OrderKeyDao.getInstance().findAll(db).get(0);
        LSFragment reopened = page(MasterScreens.open(tabEditor(saved.getID())), 0);
        assertEquals("王五", ((LSEditStructureMemberChoiceCell) reopened.getView().findViewById(R.id.cell_ls_edit_structure_member)).getStructure().getName());
        // The reopened accounts are sorted because only their contents are checked, not their
        // order.
        ArrayList<String> accounts = new ArrayList<String>();
        for (Object a : ((LSEditAccountChoiceCell) reopened.getView().findViewById(R.id.cell_ls_edit_account)).getAccounts()) {
            accounts.add(((LSTransAccount) a).getAccountName() + " " + ((LSTransAccount) a).getAmount());
        }
        java.util.Collections.sort(accounts);
        assertEquals("[现金 30.0, 银行 20.0]", accounts.toString());
    }

    @Test
    public void anIncomeFromAMemberIsTakenFromItsStoredValue() throws Exception {
        // A member starting at amount -300 holds 300 of stored value; the second member gets 500
        // through a receipt.
        TestData.structure("张三", LSeStructureApplyType.eAppMember.getIndex(), -300);
        LSDebitCreditTrans topUp = new LSDebitCreditTrans();
        topUp.setTransDate(new Date());
        topUp.setAmount(500);
        topUp.appendAccount(TestData.paid(cash.getID(), 500));
        topUp.setRelatedUnitsID(TestData.structure("李四", LSeStructureApplyType.eAppMember.getIndex(), 0).getID());
        assertNull(AppState.getInstance().getLoanBiz().saveReceipt(topUp));
        StructureCache.getInstance().refresh();

        // 会员选择界面显示当前储值；收入50全部从张三的储值300中消耗
        LSUIActivity list = openTabs(0);
        MasterScreens.menu(list, R.id.action_add);
        LSUIActivity editor = MasterScreens.next(list);
        LSFragment income = page(editor, 0);
        type(income, R.id.cell_ls_edit_price, "40");
        LSUIActivity picker = MasterScreens.picker(editor, income.getView().findViewById(R.id.cell_ls_edit_structure_member));
        LSFragment members = MasterScreens.tab(picker, 1);
        // Tab 1 of the member picker lists each member with their stored value.
        assertEquals("[张三 300.00, 李四 500.00]", rows(members.getView()).toString());
        MasterScreens.tapRow(members, "张三");
        MasterScreens.answer(editor, picker);
        // 选了账户再改全额：账户跟着实收 0，不是全额
        MasterScreens.pick(editor, income.getView().findViewById(R.id.cell_ls_edit_account), 0, "现金");
        type(income, R.id.cell_ls_edit_price, "50");
        assertEquals(50, ((LSEditPriceInputCell) income.getView().findViewById(R.id.cell_ls_edit_rest_amount)).getPrice(), 1e-9);
        assertEquals(0, ((LSTransAccount) ((LSEditAccountChoiceCell) income.getView().findViewById(R.id.cell_ls_edit_account)).getAccounts().get(0)).getAmount(), 1e-9);
        saveAndExit(editor, income);
        assertTrue(editor.isFinishing());
        // After the income, the first member has 300 - 50 = 250 left and the second still has 500.
        assertEquals("[储值余额 250.00, 储值余额 500.00]", MasterScreens.rows(MasterScreens.open(new LSMemberListFragment()), R.id.summarybar).toString());
    }

    /**
     * Opens an existing record by ID in the editor, as an income.
     */
    private static LSProfitEditTabFragment tabEditor(int id) {
        LSProfitEditTabFragment fragment = new LSProfitEditTabFragment();
        fragment.setParams(id, LSeActivityType.eActShouRu);
        return fragment;
    }

    @Test
    public void anIncomeIsItemisedIntoPriceTagLinesAndReviewedByItem() throws Exception {
        LSUIActivity list = openTabs(0);
        MasterScreens.menu(list, R.id.action_add);
        LSUIActivity editor = MasterScreens.next(list);
        LSFragment income = page(editor, 0);
        type(income, R.id.cell_ls_edit_price, "300");
        MasterScreens.pick(editor, income.getView().findViewById(R.id.cell_ls_edit_account), 0, "现金");

        // 明细：选项目，填数量和单价，结果经选择列表回到收入单
        income.getView().findViewById(R.id.cell_ls_edit_priceTag).performClick();
        // Peeking leaves the intent queued for next() while keeping it so the result can be routed
        // back later.
        ShadowActivity.IntentForResult toChooser = shadowOf(editor).peekNextStartedActivityForResult();
        LSUIActivity chooser = MasterScreens.next(editor);
        tap(MasterScreens.shown(chooser), "洗车");
        ShadowActivity.IntentForResult toLine = shadowOf(chooser).peekNextStartedActivityForResult();
        // A line of 10 at 30 gives 300, the same as the income amount.
        LSUIActivity line = MasterScreens.next(chooser);
        ((LSEditInputCell) line.findViewById(R.id.cell_ls_edit_number)).getEtValue().setText("10");
        ((LSEditInputCell) line.findViewById(R.id.cell_ls_edit_price)).getEtValue().setText("30");
        // The shadow activities do not pass results to each other here, so the line's result is
        // handed to the chooser, then the chooser's result to the income editor, idling after
        // each.
        MasterScreens.save(line);
        shadowOf(chooser).receiveResult(toLine.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        MasterScreens.idle();
        shadowOf(editor).receiveResult(toChooser.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        MasterScreens.idle();
        saveAndExit(editor, income);
        assertTrue(editor.isFinishing());

        list = openTabs(0);
        // After the filter menu, the income tab is expected to list by item, so the line shows
        // under the price-tag item rather than under a category.
        MasterScreens.menu(list, R.id.menu_ls_filter);
        assertEquals("[当期收入总额 300.00, 洗车 300.00]", rows(page(list, 0).getView()).toString());
        tap(page(list, 0), "洗车");
        LSUIActivity detail = MasterScreens.next(list);
        assertEquals("[洗车 300.00]", rows(detail.findViewById(android.R.id.content)).toString());
        assertEquals("当期收入明细总额 300.00", total(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void otherGainsAndLossesListTheirItemsAndRecords() throws Exception {
        TestData.defaultStorage();
        LSAdjustGoodsCost adjust = new LSAdjustGoodsCost();
        adjust.setOrderKey("TJ001");
        adjust.setGoodsID(7);
        adjust.setStockCount(10);
        adjust.setPreCost(2);
        adjust.setCost(2.5);
        adjust.setTransDate(new Date());
        adjust.setActivityID(LSeActivityType.eActAdjustGoodsCostUp.getIndex());
        AdjustGoodsCostActivity activity = new AdjustGoodsCostActivity();
        activity.setActivity(new LSActivity(LSeActivityType.eActAdjustGoodsCostUp, adjust));
        // Raising the cost of 10 units from 2 to 2.5 adds 10 × 0.5 = 5, which the other gains tab
        // shows under stock adjustment and as its total.
        assertEquals(null, activity.perform());

        LSUIActivity list = openTabs(3);
        LSFragment others = page(list, 3);
        assertEquals("[折扣 0.00, 盘点调整 0.00, 库存调整 5.00, 借贷调整 0.00]", rows(others.getView()).toString());
        assertEquals("当期盈亏总额 5.00", total(others.getView()));
        tap(others, "库存调整");
        LSUIActivity detail = MasterScreens.next(list);
        assertEquals("[调增成本 5.00]", rows(detail.findViewById(android.R.id.content)).toString());
    }

    /** A fixed asset bought for 1800 and sold to 房东 for 2500, of which 2000 is received in cash: the sale's ID. */
    private int fixedAssetSale() {
        // The purchase must be saved first, because the sale refers to its ID as the batch.
        LSFixedTrans buy = fixedTrans("电脑", 1800, 1800);
        assertEquals(null, AppState.getInstance().getFixedAssetsBiz().saveBuyTrans(buy));
        LSFixedTrans sell = fixedTrans("卖电脑", 2500, 2000);
        sell.setBatchID(buy.getID());
        sell.setStructureID(landlord.getID());
        assertEquals(null, AppState.getInstance().getFixedAssetsBiz().saveSellTrans(sell));
        return sell.getID();
    }

    private LSFixedTrans fixedTrans(String memo, double price, double amount) {
        LSFixedTrans trans = new LSFixedTrans();
        trans.setAssetsName("电脑");
        trans.setMemo(memo);
        trans.setQuantity(1);
        trans.setPrice(price);
        trans.setShouldAmount(price);
        trans.setAmount(amount);
        trans.setTransDate(new Date());
        trans.appendAccount(TestData.paid(cash.getID(), amount));
        return trans;
    }

    /** 利润 → 其他收支 → 固定资产报废, as a Pro user. */
    private static LSUIActivity fixedAssetSales() throws Exception {
        // becomePro is needed before this row opens, and dropPro after each test removes it again.
        TestData.becomePro();
        LSUIActivity list = openTabs(3);
        MasterScreens.tapRow(page(list, 3), "固定资产报废");
        return MasterScreens.next(list);
    }

    @Test
    public void theFixedAssetSalesOfOtherGainsAreSearched() throws Exception {
        fixedAssetSale();
        LSUIActivity sales = fixedAssetSales();
        MasterScreens.menu(sales, R.id.option_search);
        LSUIActivity search = MasterScreens.next(sales);
        // The search text matches the sale through its memo.
        MasterScreens.search(search, "卖");
        assertEquals("[固定资产出售 2500.00]", rows(search.findViewById(android.R.id.content)).toString());
    }

    @Test
    public void aFixedAssetSaleReopenedAndSavedUnchangedKeepsWhatWasReceived() throws Exception {
        int id = fixedAssetSale();
        LSUIActivity sales = fixedAssetSales();
        MasterScreens.tapRow(MasterScreens.shown(sales), "固定资产出售");
        LSUIActivity editor = MasterScreens.next(sales);
        LSFragment sell = page(editor, 0);
        // The received cell shows the 2000 actually received, not the 2500 price.
        assertEquals(2000, ((LSEditPriceInputCell) sell.getView().findViewById(R.id.priceCell1)).getPrice(), 1e-9);
        saveAndExit(editor, sell);
        assertTrue(editor.isFinishing());
        LSFixedTrans saved = AppState.getInstance().getFixedAssetsBiz().getTransByID(id);
        // Saving unchanged keeps 500 still owed and leaves the 2000 received in the first account.
        assertEquals(2500 - 2000, saved.getShouldAmount() - saved.getAmount(), 1e-9);
        assertEquals(2000, ((LSTransAccount) saved.accounts()[0]).getAmount(), 1e-9);
    }
}
