/*
 * Runs whole sale, purchase and return jobs through the goods home screen against a fresh
 * database. The database holds a default storage, apples (price 5, cost 2), bananas (price 3, cost
 * 1), partner 张三 and a cash account, all starting at zero. The static helpers open the home screen
 * at a tab, start an order form from its add action, fill goods lines through the picker and the
 * detail editor, choose the partner and the account, and save. Results pass between separately
 * built activities by calling `onActivityResult` directly. After each step the test checks stock,
 * partner balance, journal sums and the home lists: a sale's cost journal is units × cost, and an
 * unpaid remainder moves the partner balance by the difference.
 */
package com.renmevo.littlestore.ui.goods.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renmevo.littlestore.ui.master.MasterScreens.idle;
import static com.renmevo.littlestore.ui.master.MasterScreens.menu;
import static com.renmevo.littlestore.ui.master.MasterScreens.next;
import static com.renmevo.littlestore.ui.master.MasterScreens.shown;
import static com.renmevo.littlestore.ui.master.MasterScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.TransactionManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.common.list.LSUITransListTabActivity;
import com.renmevo.littlestore.ui.master.MasterScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 销售、采购单（O1）和货品明细（O2）从商品首页的添加进入录入、修改、删除；商品首页（O3）的库存、销售、采购列表显示结果。
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private LSGoods apple;
    private LSGoods banana;
    private LSStructure partner;
    private LSAccount cash;

    /**
     * The storage is saved first and marked as the default, so stock entered by the orders and
     * read back by `stock` has a place to go.
     */
    @Before
    public void openDatabase() {
        TestData.openDb(folder.getRoot());
        LSStorage storage = new LSStorage();
        storage.setName("总仓库");
        storage.setIsDefault(true);
        AppState.getInstance().getStorageBiz().save(storage);
        apple = goods("苹果", 5, 2);
        banana = goods("香蕉", 3, 1);
        partner = TestData.structure("张三", LSeStructureApplyType.eAppStructure.getIndex(), 0);
        cash = TestData.cash("现金", 0);
    }

    /**
     * Saves a goods item with a unit of 斤. The price becomes the selling price a sale line fills
     * in when no price is typed, and the cost becomes the basis of the cost-of-sales journal.
     */
    private static LSGoods goods(String name, double price, double cost) {
        LSGoods goods = new LSGoods();
        goods.setName(name);
        goods.setUnit("斤");
        goods.setPrice(price);
        goods.setCost(cost);
        AppState.getInstance().getGoodsBiz().save(goods);
        return goods;
    }

    // ---- driving the screens ----

    static LSFragment page(LSUIActivity host, int tab) {
        // Searches the tab fragments under the shown tab fragment for the one whose tab index
        // matches. Returns null when no page has that index, for example before the pager has
        // created it.
        for (Object f : shown(host).getChildFragmentManager().getFragments()) {
            if (((LSFragment) f).getTabIndex() == tab) return (LSFragment) f;
        }
        return null;
    }

    /** 商品首页，如主界面的“货品”入口那样打开 */
    static LSUIActivity home(int tab) {
        return homeScreen(tab).get();
    }

    /**
     * Keeps the controller so a test can pause and resume the home screen. The looper is drained
     * before the page switch, so the pager exists, and again after, so the chosen page loads.
     */
    static ActivityController<LSUITransListTabActivity> homeScreen(int tab) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", new LSGoodsListTabFragment());
        ActivityController<LSUITransListTabActivity> home = Robolectric.buildActivity(LSUITransListTabActivity.class, new Intent().putExtras(extras)).setup();
        idle();
        ((ViewPager) shown(home.get()).getView().findViewById(R.id.tab_pager)).setCurrentItem(tab);
        idle();
        return home;
    }

    /** 从商品首页当前页的添加打开单据，返回单据所在的页 */
    static LSUIActivity add(int homeTab) {
        // Opens the order form from the add action of the chosen home tab. Which form tab to fill
        // depends on the home tab: add(2) fills form tab 1 (purchase), add(1) fills form tab 0
        // (sale).
        LSUIActivity home = home(homeTab);
        menu(home, R.id.action_add);
        return next(home);
    }

    static void type(View screen, int cellId, String text) {
        ((LSEditInputCell) screen.findViewById(cellId)).getEtValue().setText(text);
    }

    /** 货品格：选货品（新行）或点已有的行，在明细界面填数量（和单价），结果交回单据 */
    static void line(LSEditFragment form, LSUIActivity formHost, String goodsName, int row, String count, String price) throws Exception {
        // Either picks a new goods item from the picker, when a name is given, or reopens the
        // existing line at `row`. Both routes end at the same detail editor.
        LSEditChoiceCell cell = (LSEditChoiceCell) form.getView().findViewById(R.id.lsedit_goods);
        LSUIActivity editor;
        if (goodsName != null) {
            cell.performClick();
            LSUIActivity picker = next(formHost);
            tap((ExpandableListView.OnChildClickListener) shown(picker), (ExpandableListView) picker.findViewById(R.id.listView), goodsName);
            editor = next(picker);
        } else {
            ListView lines = (ListView) cell.findViewById(R.id.lvSubList);
            // Clicking a sub-list row opens that line in the editor, started from the form's host
            // instead of a picker.
            lines.performItemClick(lines.getAdapter().getView(row, null, lines), row, row);
            editor = next(formHost);
        }
        // The count is always typed. A null price keeps the price the editor filled in, such as 5
        // for apples on a sale.
        type(editor.findViewById(R.id.cell_container), R.id.cell_count, count);
        if (price != null) {
            type(editor.findViewById(R.id.cell_container), R.id.cell_price, price);
        }
        menu(editor, R.id.confirm);
        waitFor(() -> editor.isFinishing());
        // The editor's result intent is delivered to the form under the goods cell's request code,
        // so the form adds or replaces the line and recalculates its total.
        form.onActivityResult(cell.getStartFragmentRequestCode(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
    }

    /** 对方和账户各在其选择界面里点选 */
    static void partyAndAccount(LSUIActivity formHost, LSEditFragment form, int partyCellId) throws Exception {
        // Picks 张三 in the given party cell, then 现金 in the accounts cell, each in its own chooser.
        MasterScreens.pick(formHost, form.getView().findViewById(partyCellId), 0, "张三");
        MasterScreens.pick(formHost, form.getView().findViewById(R.id.lsedit_accounts), 0, "现金");
    }

    /** 点单据页的保存按钮，等到保存完 */
    static void click(final LSUIActivity host, final LSEditFragment form, int buttonId) throws Exception {
        host.findViewById(buttonId).performClick();
        // Save either finishes the screen, for save-and-exit, or leaves it open with the progress
        // dialog dismissed, for plain save or a refusal. Either condition ends the wait.
        waitFor(() -> host.isFinishing() || !form.progressDialog.isShowing());
        idle();
    }

    static ArrayList<String> rows(final ExpandableListView view) throws Exception {
        // Waits until the adapter has at least one group, so the list has loaded. A list with no
        // groups would never satisfy this.
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() > 0);
        ArrayList<String> rows = new ArrayList<String>();
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, view);
                // Rows use either a `titlebar` or a `title` view, and only some have an
                // `amountbar`. Each entry becomes "title amount", e.g. "苹果 12.00", or just the
                // title.
                TextView title = (TextView) row.findViewById(row.findViewById(R.id.titlebar) != null ? R.id.titlebar : R.id.title);
                TextView amount = (TextView) row.findViewById(R.id.amountbar);
                rows.add(title.getText() + (amount != null ? " " + amount.getText() : ""));
            }
        }
        return rows;
    }

    /** 点标题以 title 开头的行 */
    static void tap(ExpandableListView.OnChildClickListener list, ExpandableListView view, String title) throws Exception {
        // Reading the rows first waits for the list to load before searching.
        rows(view);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, view);
                TextView t = (TextView) row.findViewById(row.findViewById(R.id.titlebar) != null ? R.id.titlebar : R.id.title);
                // Matches by prefix and clicks only the first matching child across all groups,
                // using its position as the child ID. If nothing matches, an `AssertionError`
                // names the missing title.
                if (t.getText().toString().startsWith(title)) {
                    list.onChildClick(view, row, g, c, c);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    static ArrayList<String> rows(LSFragment page) throws Exception {
        return rows((ExpandableListView) page.getView().findViewById(R.id.listView));
    }

    private double stock(LSGoods goods) {
        return AppState.getInstance().getInvoicingStockBiz().getStockCount(goods.getID(), 0);
    }

    private double journals(LSeSubjectType subject, LSeObjectType objType, int objID) {
        double sum = 0;
        // Walks every transaction ID from 1 up to the last one. IDs of deleted transactions simply
        // return no journal records.
        for (int id = 1; id <= TransactionManager.getInstance().getLastID(ActivityResources.db); id++) {
            for (Object o : JournalManager.getInstance().findByTransaction(id, ActivityResources.db)) {
                LSJournalRecord jr = (LSJournalRecord) o;
                // Sums records of one subject and object type. When objID is 0, records for any
                // object of that type count.
                if (jr.getSubjectID() == subject.getIndex() && jr.getObjType() == objType && (objID == 0 || jr.getObjID() == objID)) {
                    sum += jr.getAmount();
                }
            }
        }
        return sum;
    }

    private double partnerBalance() {
        // Adds 86400000 ms (one day) so everything entered today falls before the balance date.
        return AppState.getInstance().getLoanBiz().getBalance(partner.getID(), new Date(System.currentTimeMillis() + 86400000L));
    }

    // ---- the jobs ----

    @Test
    public void purchaseAndSaleAreEnteredTheSaleEditedAndDeleted() throws Exception {
        // 采购：苹果 10 × 2、香蕉 5 × 1，实付 15，欠 10
        LSUIActivity buy = add(2);
        // Purchase form is tab 1. Apples 10 × 2 = 20 plus bananas 5 × 1 = 5 give a total of 25.
        LSEditFragment form = (LSEditFragment) page(buy, 1);
        line(form, buy, "苹果", 0, "10", "2");
        line(form, buy, "香蕉", 0, "5", "1");
        partyAndAccount(buy, form, R.id.lsedit_structure);
        type(form.getView(), R.id.lsedit_receipt, "15");
        click(buy, form, R.id.fragment_tab_saveandexit_button);
        assertTrue(buy.isFinishing());
        // With 15 paid, 25 − 15 = 10 is owed to 张三, which shows as −10.
        assertEquals(10, stock(apple), 1e-9);
        assertEquals(5, stock(banana), 1e-9);
        assertEquals(-10, partnerBalance(), 1e-9);

        // 销售：苹果 4 × 5（售价带出），实收 12，欠 8
        LSUIActivity sell = add(1);
        // Sale form is tab 0. Apples 4 × 5 = 20, with the price filled in from the goods item.
        form = (LSEditFragment) page(sell, 0);
        line(form, sell, "苹果", 0, "4", null);
        partyAndAccount(sell, form, R.id.lsedit_member);
        type(form.getView(), R.id.lsedit_receipt, "12");
        click(sell, form, R.id.fragment_tab_saveandexit_button);
        assertTrue(sell.isFinishing());
        // Apple stock goes 10 − 4 = 6. Cost of sales is 4 × cost 2 = 8. The 8 left unpaid (20 −
        // 12) moves the balance from −10 to −2. Cash is 12 received − 15 paid = −3.
        assertEquals(6, stock(apple), 1e-9);
        assertEquals(8, journals(LSeSubjectType.eSubjXiaoShouChengBen, LSeObjectType.kObjGoods, apple.getID()), 1e-9);
        assertEquals(-2, partnerBalance(), 1e-9);
        assertEquals(12 - 15, journals(LSeSubjectType.eSubjZiJin, LSeObjectType.kObjAccount, cash.getID()), 1e-9);

        // 商品首页：库存页、销售页按货品和按对方
        ActivityController<LSUITransListTabActivity> homeScreen = homeScreen(1);
        LSUIActivity home = homeScreen.get();
        // The stock page amounts are stock × cost: apples 6 × 2 = 12.00, bananas 5 × 1 = 5.00. The
        // sales and purchase pages start with a total row, then one row per goods item.
        assertEquals(Arrays.asList("苹果 12.00", "香蕉 5.00"), rows(page(home, 0)));
        assertEquals(Arrays.asList("当期销售总额 20.00", "苹果 20.00"), rows(page(home, 1)));
        assertEquals(Arrays.asList("采购总额 25.00", "苹果 20.00", "香蕉 5.00"), rows(page(home, 2)));
        LSGoodsPurchaseSellRecordListFragment sales = (LSGoodsPurchaseSellRecordListFragment) page(home, 1);
        // A view tagged 2 stands for the by-party switch on the sales page, so the rows regroup
        // under 张三.
        View byParty = new View(home);
        byParty.setTag(2);
        sales.onTabClick(byParty);
        waitFor(() -> rows(sales).contains("张三 20.00"));
        assertEquals(Arrays.asList("当期销售总额 20.00", "张三 20.00"), rows(sales));
        // Searching from the home screen for "张" lists only 张三's sales total.
        menu(home, R.id.option_search);
        final LSUIActivity search = next(home);
        ((LSClearEditText) search.findViewById(R.id.tvSearch)).setText("张");
        waitFor(() -> rows(shown(search)).contains("张三 20.00"));
        assertEquals(Arrays.asList("张三 20.00"), rows(shown(search)));

        // 对方 → 明细 → 单据：改为 3 斤，全部收款
        ExpandableListView list = (ExpandableListView) sales.getView().findViewById(R.id.listView);
        // In the by-party view, group 1 holds the party rows. Its child 0 is 张三, whose detail
        // lists the single sale.
        sales.onChildClick(list, null, 1, 0, 0);
        LSUIActivity detail = next(home);
        assertEquals(1, rows(shown(detail)).size());
        ExpandableListView orders = (ExpandableListView) detail.findViewById(R.id.listView);
        ((ExpandableListView.OnChildClickListener) shown(detail)).onChildClick(orders, null, 0, 0, 0);
        LSUIActivity edit = next(detail);
        form = (LSEditFragment) page(edit, 0);
        line(form, edit, null, 0, "3", null);
        click(edit, form, R.id.fragment_tab_save_button);
        assertEquals(7, stock(apple), 1e-9);
        assertEquals(-10, partnerBalance(), 1e-9);
        assertEquals(0, journals(LSeSubjectType.eSubjZiJin, LSeObjectType.kObjAccount, cash.getID()), 1e-9);

        // 删除销售单
        edit.findViewById(R.id.common_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the sale restores all 10 apples and removes its cost journal. The balance stays
        // −10 because the edited sale owed nothing.
        waitFor(() -> edit.isFinishing());
        assertTrue(edit.isFinishing());
        assertEquals(10, stock(apple), 1e-9);
        assertEquals(0, journals(LSeSubjectType.eSubjXiaoShouChengBen, LSeObjectType.kObjGoods, apple.getID()), 1e-9);
        assertEquals(-10, partnerBalance(), 1e-9);

        // 关掉明细回到首页：库存页和销售页都跟着变
        detail.finish();
        // The detail is finished and its result handed to the home screen while paused. Resuming
        // makes the pages reload: apples are back at 10 × 2 = 20.00, and the sales total is 0.00.
        homeScreen.pause();
        MasterScreens.answer(home, detail);
        homeScreen.resume();
        waitFor(() -> rows(page(home, 0)).contains("苹果 20.00") && rows(sales).contains("当期销售总额 0.00"));
        assertEquals(Arrays.asList("苹果 20.00", "香蕉 5.00"), rows(page(home, 0)));
        assertEquals(Arrays.asList("当期销售总额 0.00"), rows(sales));
        // 没有记录的列表照样有“按货品 / 按对方”的切换按钮
        assertEquals("按货品", ((TextView) list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.first)).getText().toString());
    }

    @Test
    public void aGoodsLineShowsAVersionWithAPercentSign() throws Exception {
        // The version text contains a literal %, and the line's subtitle must show it unchanged
        // before "/ count unit * price".
        apple.setVersion("含糖10%");
        AppState.getInstance().getGoodsBiz().save(apple);
        LSUIActivity sell = add(1);
        LSEditFragment form = (LSEditFragment) page(sell, 0);
        line(form, sell, "苹果", 0, "3", null);
        ListView lines = (ListView) form.getView().findViewById(R.id.lsedit_goods).findViewById(R.id.lvSubList);
        View row = lines.getAdapter().getView(0, null, lines);
        assertEquals("含糖10% / 3斤 * 5.00", ((TextView) row.findViewById(R.id.cell_sub_title)).getText().toString());
    }

    @Test
    public void backingOutOfTheGoodsDetailKeepsTheChooserOpen() throws Exception {
        LSUIActivity sell = add(1);
        LSUIActivity picker = MasterScreens.picker(sell, page(sell, 0).getView().findViewById(R.id.lsedit_goods));
        tap((ExpandableListView.OnChildClickListener) shown(picker), (ExpandableListView) picker.findViewById(R.id.listView), "苹果");
        LSUIActivity editor = next(picker);
        // Backing out of the detail editor sends a result to the picker that must not close it, so
        // the user can pick again.
        editor.onBackPressed();
        MasterScreens.answer(picker, editor);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void deletingTheOnlyGoodsLineLeavesTheOrderTotalAtZero() throws Exception {
        LSUIActivity sell = add(1);
        LSEditFragment form = (LSEditFragment) page(sell, 0);
        // One line of 4 apples at 5 gives a form total of 20.
        line(form, sell, "苹果", 0, "4", null);
        LSEditPriceInputCell total = (LSEditPriceInputCell) form.getView().findViewById(R.id.lsedit_amount);
        assertEquals(20, total.getPrice(), 1e-9);
        LSEditChoiceCell cell = (LSEditChoiceCell) form.getView().findViewById(R.id.lsedit_goods);
        ListView lines = (ListView) cell.findViewById(R.id.lvSubList);
        // Deleting the line from its editor and delivering that result under the cell's request
        // code removes the line and brings the total back to 0.
        lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
        LSUIActivity editor = next(sell);
        menu(editor, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> editor.isFinishing());
        form.onActivityResult(cell.getStartFragmentRequestCode(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        assertEquals(0, total.getPrice(), 1e-9);
    }

    @Test
    public void aSaleToAMemberIsTakenFromItsStoredValueAndTheRestReceived() throws Exception {
        // The member is created with −50, which gives the stored value of 50 the comment below
        // assumes. It is picked with a different second argument to `pick` than 张三.
        LSStructure member = TestData.structure("赵敏", LSeStructureApplyType.eAppMember.getIndex(), -50);
        // 两次销售苹果 8 × 5：第一次从储值 50 中消耗 40，第二次消耗余下的 10，实收 30
        for (int sale = 0; sale < 2; sale++) {
            LSUIActivity sell = add(1);
            LSEditFragment form = (LSEditFragment) page(sell, 0);
            // 先选会员和账户再加货品：账户只收实收的部分
            MasterScreens.pick(sell, form.getView().findViewById(R.id.lsedit_member), 1, "赵敏");
            MasterScreens.pick(sell, form.getView().findViewById(R.id.lsedit_accounts), 0, "现金");
            line(form, sell, "苹果", 0, "8", null);
            // Each sale is 8 × 5 = 40. The first takes all 40 from the stored value (50 → 10), so
            // the account and receipt get 0. The second uses the remaining 10 and receives 30,
            // leaving a stored value of 0.
            assertEquals(sale == 0 ? 0 : 30, ((LSTransAccount) ((LSEditAccountChoiceCell) form.getView().findViewById(R.id.lsedit_accounts)).getAccounts().get(0)).getAmount(), 1e-9);
            LSEditPriceInputCell used = (LSEditPriceInputCell) form.getView().findViewById(R.id.lsedit_due_amount);
            assertEquals("消耗", used.getTvTitle().getText().toString());
            assertEquals(sale == 0 ? 40 : 10, used.getPrice(), 1e-9);
            assertEquals(sale == 0 ? 0 : 30, ((LSEditPriceInputCell) form.getView().findViewById(R.id.lsedit_receipt)).getPrice(), 1e-9);
            click(sell, form, R.id.fragment_tab_saveandexit_button);
            assertTrue(sell.isFinishing());
            assertEquals(sale == 0 ? 10 : 0, AppState.getInstance().getStructureBiz().getStoredValue(member.getID()), 1e-9);
        }
        // Only the second sale's 30 reached the cash account.
        assertEquals(30, journals(LSeSubjectType.eSubjZiJin, LSeObjectType.kObjAccount, cash.getID()), 1e-9);
    }

    @Test
    public void theNoPartnerDetailSearchListsOnlySalesWithNoPartner() throws Exception {
        // Two sales of one apple each: the first goes to 张三, the second has no partner.
        for (int sale = 0; sale < 2; sale++) {
            LSUIActivity sell = add(1);
            LSEditFragment form = (LSEditFragment) page(sell, 0);
            line(form, sell, "苹果", 0, "1", null);
            if (sale == 0) {
                MasterScreens.pick(sell, form.getView().findViewById(R.id.lsedit_member), 0, "张三");
            }
            MasterScreens.pick(sell, form.getView().findViewById(R.id.lsedit_accounts), 0, "现金");
            click(sell, form, R.id.fragment_tab_saveandexit_button);
        }
        // Grouped by party, the sale with no partner is filed under the 未指定往来单位 row, and its
        // detail holds only that one sale.
        LSUIActivity home = home(1);
        LSGoodsPurchaseSellRecordListFragment sales = (LSGoodsPurchaseSellRecordListFragment) page(home, 1);
        View byParty = new View(home);
        byParty.setTag(2);
        sales.onTabClick(byParty);
        tap(sales, (ExpandableListView) sales.getView().findViewById(R.id.listView), "未指定往来单位");
        LSUIActivity detail = next(home);
        assertEquals(1, rows(shown(detail)).size());
        menu(detail, R.id.option_search);
        final LSUIActivity search = next(detail);
        ((LSClearEditText) search.findViewById(R.id.tvSearch)).setText("XS");
        // Within that detail, the search for "XS" finds the single sale, not the one to 张三.
        waitFor(() -> rows(shown(search)).size() > 0);
        assertEquals(1, rows(shown(search)).size());
    }

    /** 商品首页的页上添加退货单（单据的第 formTab 页），张三，现金实收（付）paid */
    private static void enterReturn(int homeTab, int formTab, int partyCellId, String count, String price, String paid) throws Exception {
        // The return form is reached as another tab of the same order host that `add` opens, so
        // `formTab` picks it directly.
        LSUIActivity host = add(homeTab);
        LSEditFragment form = (LSEditFragment) MasterScreens.tab(host, formTab);
        line(form, host, "苹果", 0, count, price);
        partyAndAccount(host, form, partyCellId);
        type(form.getView(), R.id.lsedit_receipt, paid);
        click(host, form, R.id.fragment_tab_saveandexit_button);
        assertTrue(host.isFinishing());
    }

    /** 商品首页的页上点第一个货品，在明细里点第一张单据，打开来修改 */
    private static LSUIActivity reopen(int homeTab) throws Exception {
        // Clicks group 1, child 0 on the page for `homeTab`, which is the first goods item under
        // the total row. In that goods item's detail it then clicks the first order.
        LSUIActivity home = home(homeTab);
        LSFragment list = page(home, homeTab);
        // Reading the rows first waits for each list to load, so the clicks hit real entries.
        rows(list);
        ((ExpandableListView.OnChildClickListener) list).onChildClick((ExpandableListView) list.getView().findViewById(R.id.listView), null, 1, 0, 0);
        LSUIActivity detail = next(home);
        ExpandableListView orders = (ExpandableListView) detail.findViewById(R.id.listView);
        rows(orders);
        ((ExpandableListView.OnChildClickListener) shown(detail)).onChildClick(orders, null, 0, 0, 0);
        return next(detail);
    }

    @Test
    public void returnsAreListedWithSalesAndPurchasesReopenedEditedAndDeleted() throws Exception {
        // 退售：张三退回苹果 2 × 5，退他 6，欠他 4；退购：苹果 1 × 2 退给张三，未收
        enterReturn(1, 3, R.id.lsedit_member, "2", "5", "6");
        // The sales return brings back 2 apples at 5 = 10, with 6 refunded, so 4 is still owed to
        // 张三. The purchase return sends back 1 apple at 2, unpaid, so 张三 owes 2. Stock is 2 − 1 =
        // 1, and the balance is −4 + 2.
        enterReturn(2, 2, R.id.lsedit_structure, "1", "2", "0");
        assertEquals(1, stock(apple), 1e-9);
        assertEquals(-4 + 2, partnerBalance(), 1e-9);
        LSUIActivity home = home(1);
        // Returns show as negative amounts on the sales page (−10.00) and the purchase page
        // (−2.00).
        assertEquals(Arrays.asList("当期销售总额 -10.00", "苹果 -10.00"), rows(page(home, 1)));
        assertEquals(Arrays.asList("采购总额 -2.00", "苹果 -2.00"), rows(page(home, 2)));

        // 各从列表重新打开，改为 3 斤，再删除
        for (int homeTab = 1; homeTab <= 2; homeTab++) {
            // Tab 1 reopens the sales return and tab 2 the purchase return. Each is edited to 3
            // apples and then deleted.
            LSUIActivity edit = reopen(homeTab);
            LSEditFragment form = (LSEditFragment) page(edit, 0);
            line(form, edit, null, 0, "3", null);
            click(edit, form, R.id.fragment_tab_save_button);
            // Sales return at 3: 3 − 1 = 2. Once it is deleted, only the purchase return's −1
            // remains. Purchase return at 3 gives −3, and deleting it brings stock back to 0.
            assertEquals(homeTab == 1 ? 2 : -3, stock(apple), 1e-9);
            edit.findViewById(R.id.common_delete_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> edit.isFinishing());
            assertEquals(homeTab == 1 ? -1 : 0, stock(apple), 1e-9);
        }
        // With both returns deleted, the partner balance and the cash account are back to 0.
        assertEquals(0, partnerBalance(), 1e-9);
        assertEquals(0, journals(LSeSubjectType.eSubjZiJin, LSeObjectType.kObjAccount, cash.getID()), 1e-9);
    }

    @Test
    public void anOrderWithoutGoodsIsRefusedAndASaleBeyondTheStockIsPosted() throws Exception {
        LSUIActivity sell = add(1);
        LSEditFragment form = (LSEditFragment) page(sell, 0);
        // Saving without goods is refused with a toast, keeps the form open, and writes no
        // transaction, so the last ID is still 0.
        click(sell, form, R.id.fragment_tab_saveandexit_button);
        assertFalse(sell.isFinishing());
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TransactionManager.getInstance().getLastID(ActivityResources.db));

        // 库存检查只是货品格上显示的库存，超出库存的销售照样记账，库存成为负数
        line(form, sell, "苹果", 0, "3", null);
        // The same form, now with a line of 3 apples and no stock, saves anyway.
        partyAndAccount(sell, form, R.id.lsedit_member);
        click(sell, form, R.id.fragment_tab_saveandexit_button);
        assertTrue(sell.isFinishing());
        // Stock drops to −3, the cost journal is 3 × 2 = 6, and apples still have a single
        // invoicing-stock row.
        assertEquals(-3, stock(apple), 1e-9);
        assertEquals(6, journals(LSeSubjectType.eSubjXiaoShouChengBen, LSeObjectType.kObjGoods, apple.getID()), 1e-9);
        assertEquals(1, InvoicingStockManager.getInstance().findByGoods(apple.getID(), ActivityResources.db).size());
    }
}
