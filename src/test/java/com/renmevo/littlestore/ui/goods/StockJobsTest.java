/*
 * Runs each stock job end to end through its screens, on a fresh database that holds the default
 * storage 总仓库 and goods seeded by goods() with an opening stock and cost. The static helpers chain
 * the screens together. open hosts a fragment in LSUIOptionActivity, option follows a row of the
 * 库存管理 list, and next builds whatever activity the last one started. rows and tapRow read and tap
 * grouped lists once they have loaded, and choose runs a choice cell's picker and then its editor,
 * handing the editor's result back to the form. Results are checked through InvoicingStockBiz
 * stock counts and the lists the jobs leave behind.
 */
package com.renmevo.littlestore.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renmevo.littlestore.ui.master.MasterScreens.idle;
import static com.renmevo.littlestore.ui.master.MasterScreens.menu;
import static com.renmevo.littlestore.ui.master.MasterScreens.save;
import static com.renmevo.littlestore.ui.master.MasterScreens.shown;
import static com.renmevo.littlestore.ui.master.MasterScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.InvoicingStockBiz;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditTabFragment;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.goods.adjustcost.LSAdjustCostRecordListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSCombineRecordListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSSplitRecordListFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingOrderEditFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsListTabFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;
import com.renmevo.littlestore.ui.goods.takestock.LSTakeStockDetailRecordListFragment;
import com.renmevo.littlestore.ui.master.MasterScreens;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * 库存管理的各项工作从它们的界面完成：盘点（K1）、调价（J1、J2）、组装拆卸（B1）、调拨（X1–X3）。
 */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private LSStorage main;
    private LSStorage east;
    private InvoicingStockBiz stock;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        // The default storage is made first, because goods puts every opening stock into it and
        // the stock counts are checked against it.
        main = storage("总仓库", true);
        stock = AppState.getInstance().getInvoicingStockBiz();
    }

    @After
    public void dropPro() {
        // Pro status set by becomePro is dropped after each test, so option row 2 in the combine
        // test shows the upgrade screen until becomePro is called.
        TestData.dropPro();
    }

    private static LSStorage storage(String name, boolean isDefault) {
        LSStorage storage = new LSStorage();
        storage.setName(name);
        storage.setIsDefault(isDefault);
        AppState.getInstance().getStorageBiz().save(storage);
        return storage;
    }

    /** A goods with an opening stock of count at cost in the default storage. */
    private LSGoods goods(String name, double count, double cost) {
        LSGoods goods = new LSGoods();
        goods.setName(name);
        goods.setUnit("个");
        goods.setCost(cost);
        ArrayList opening = new ArrayList();
        LSInvoicingStock row = new LSInvoicingStock();
        row.setStorageID(main.getID());
        row.setQuantity(count);
        opening.add(row);
        goods.setOrderList(opening);
        // A successful save returns null; any other value fails the test here, before any screen
        // depends on the goods.
        assertEquals(null, AppState.getInstance().getGoodsBiz().save(goods));
        return goods;
    }

    // ---- driving the screens ----

    static LSUIActivity start(Intent intent) {
        Class host = LSUIActivity.class;
        try {
            // The host class comes from the intent's component when it names a loadable class;
            // otherwise the lookup throws and LSUIActivity is used. The cast below requires
            // whatever class is built to be an LSUIActivity.
            host = Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
        }
        LSUIActivity activity = (LSUIActivity) Robolectric.buildActivity(host, intent).setup().get();
        idle();
        return activity;
    }

    static LSUIActivity open(LSFragment fragment) {
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", fragment);
        extras.putBundle("params", fragment.getArguments());
        // Fragments opened directly are hosted in LSUIOptionActivity, with the fragment serialized
        // and its arguments alongside as "params".
        return start(new Intent().putExtras(extras).setClass(RuntimeEnvironment.getApplication(), LSUIOptionActivity.class));
    }

    static LSUIActivity next(LSUIActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // screen the activity started.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    static void type(View screen, int cellId, String text) {
        ((LSEditInputCell) screen.findViewById(cellId)).getEtValue().setText(text);
    }

    /** Opens a row of the option list 库存管理 and returns the screen it leads to. */
    static LSUIActivity option(int position) {
        LSUIActivity options = open(new LSStockLoanOptionListFragment());
        ListView list = (ListView) options.findViewById(R.id.listView);
        ((LSStockLoanOptionListFragment) shown(options)).onItemClick(list, null, position, position);
        return next(options);
    }

    /** The title texts of the rows of a grouped list, once loaded. */
    static ArrayList<String> rows(LSUIActivity host) throws Exception {
        final ExpandableListView view = (ExpandableListView) host.findViewById(R.id.listView);
        // Waits until the adapter exists and has at least one group, so an empty list never ends
        // the wait.
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() > 0);
        ArrayList<String> titles = new ArrayList<String>();
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        // Titles are flattened across groups in group-then-child order; a row uses titlebar when
        // it has one and title otherwise.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, view);
                TextView title = (TextView) row.findViewById(row.findViewById(R.id.titlebar) != null ? R.id.titlebar : R.id.title);
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static void tapRow(LSUIActivity host, int group, int child) throws Exception {
        // Reading the rows first waits for the list to load before the child-click listener is
        // called with the child position as id.
        rows(host);
        ExpandableListView view = (ExpandableListView) host.findViewById(R.id.listView);
        ((ExpandableListView.OnChildClickListener) shown(host)).onChildClick(view, null, group, child, child);
        idle();
    }

    /** Taps the row of a grouped list whose title is the text. */
    static void tapRow(LSUIActivity host, String title) throws Exception {
        int index = rows(host).indexOf(title);
        ExpandableListAdapter adapter = ((ExpandableListView) host.findViewById(R.id.listView)).getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // The flat index from rows becomes a group and child by subtracting each group's child
            // count. For example, with groups of 2 and 3 rows, index 3 skips group 0 as 3 − 2 = 1
            // and lands on group 1, child 1.
            if (index < adapter.getChildrenCount(g)) {
                tapRow(host, g, index);
                return;
            }
            index -= adapter.getChildrenCount(g);
        }
    }

    /** A choice cell's picker and editor are used, and the editor's result goes back to the cell. */
    static void choose(LSEditFragment form, LSUIActivity formHost, int cellId, String goodsName, int valueCellId, String value) throws Exception {
        LSEditChoiceCell cell = (LSEditChoiceCell) form.getView().findViewById(cellId);
        // Clicking the cell starts the picker, and the picked goods starts the editor. The
        // editor's result intent is then passed to the form with the cell's own request code.
        cell.performClick();
        LSUIActivity picker = next(formHost);
        tapRow(picker, goodsName);
        LSUIActivity editor = next(picker);
        type(editor.findViewById(R.id.cell_container), valueCellId, value);
        save(editor);
        form.onActivityResult(cell.getStartFragmentRequestCode(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
    }

    // ---- the jobs ----

    @Test
    public void stockTakeOfTwoGoodsPostsTheDifferences() throws Exception {
        // 甲 starts with 10 at cost 3 and 乙 with 5 at cost 2, both in the default storage; option
        // row 0 is the stock-take list.
        LSGoods a = goods("甲", 10, 3);
        LSGoods b = goods("乙", 5, 2);
        LSUIActivity list = option(0);
        assertTrue(shown(list) instanceof LSTakeStockDetailRecordListFragment);
        menu(list, R.id.add);
        LSUIActivity order = next(list);
        ListView goodsList = (ListView) order.findViewById(R.id.listView);
        // The order lists each goods once, so two rows appear when it has loaded.
        waitFor(() -> goodsList.getAdapter().getCount() == 2);

        // 负数的实存不能保存
        ((EditText) goodsList.getAdapter().getView(1, null, goodsList).findViewById(R.id.take_stock_order_item_count_edit)).setText("-1");
        // The negative count in row 1 is refused with the message numbered 341, and 乙 keeps its 5.
        menu(order, R.id.confirm);
        assertEquals(ActivityResources.messages.getMessage("Activity", 341), ShadowToast.getTextOfLatestToast());
        assertEquals(5, stock.getStockCount(b.getID(), main.getID()), 1e-9);

        ((EditText) goodsList.getAdapter().getView(0, null, goodsList).findViewById(R.id.take_stock_order_item_count_edit)).setText("8");
        ((EditText) goodsList.getAdapter().getView(1, null, goodsList).findViewById(R.id.take_stock_order_item_count_edit)).setText("7");
        // Counting 8 and 7 posts a loss of 2 for 甲 and a gain of 2 for 乙, leaving each stock equal
        // to its count.
        menu(order, R.id.confirm);
        assertTrue(order.isFinishing());
        assertEquals(8, stock.getStockCount(a.getID(), main.getID()), 1e-9);
        assertEquals(7, stock.getStockCount(b.getID(), main.getID()), 1e-9);

        LSUIActivity again = option(0);
        // Reopening the list shows the single saved stock take; its first line's amount is the
        // loss on 甲.
        assertEquals(1, rows(again).size());
        tapRow(again, 0, 0);
        LSUIActivity saved = next(again);
        ListView savedList = (ListView) saved.findViewById(R.id.listView);
        waitFor(() -> savedList.getAdapter().getCount() == 2);
        // 盘亏 2×3 = 6，盘盈 2×2 = 4
        TextView profitLoss = (TextView) savedList.getAdapter().getView(0, null, savedList).findViewById(R.id.amountbar);
        assertEquals("-6.00", profitLoss.getText().toString());
    }

    @Test
    public void costAdjustmentChangesTheCostAndIsListedAndFound() throws Exception {
        LSGoods a = goods("甲", 10, 2);
        LSUIActivity list = option(1);
        assertTrue(shown(list) instanceof LSAdjustCostRecordListFragment);
        menu(list, R.id.add);
        LSUIActivity define = next(list);
        // Confirming the first screen goes on to the goods chooser, where 甲 is the only row.
        menu(define, R.id.confirm);
        LSUIActivity chooser = next(define);
        assertEquals("甲", rows(chooser).get(0));
        tapRow(chooser, 0, 0);
        LSUIActivity editor = next(chooser);
        type(editor.findViewById(R.id.cell_container), R.id.cell_cost, "2.5");
        save(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The loop keeps the last goods' figures, which with a single goods are 甲's: quantity 10
        // and total cost 10 × 2.5 = 25.
        double[] now = new double[2];
        for (Object o : AppState.getInstance().getGoodsBiz().getAllGoods()) {
            LSGoods g = (LSGoods) o;
            now[0] = g.getStockCount();
            now[1] = g.getCosts();
        }
        assertEquals(10, now[0], 1e-9);
        assertEquals(25, now[1], 1e-9);

        LSUIActivity again = option(1);
        assertEquals("甲", rows(again).get(0));
        menu(again, R.id.option_search);
        LSUIActivity search = next(again);
        LSClearEditText box = (LSClearEditText) search.findViewById(R.id.tvSearch);
        // Searching 乙 finds no adjustment and leaves no group, while 甲 finds the one made above.
        box.setText("乙");
        idle();
        assertEquals(0, ((ExpandableListView) search.findViewById(R.id.listView)).getExpandableListAdapter().getGroupCount());
        box.setText("甲");
        assertEquals("甲", rows(search).get(0));
    }

    @Test
    public void combiningAndSplittingMoveQuantitiesAndCosts() throws Exception {
        LSGoods part1 = goods("轮子", 10, 3);
        LSGoods part2 = goods("车架", 10, 2);
        LSGoods product = goods("小车", 0, 0);
        // Without pro status, option row 2 leads to the upgrade screen instead of the combine
        // list.
        assertTrue(shown(option(2)) instanceof LSProUpgradeFragment);

        TestData.becomePro();
        LSUIActivity combines = option(2);
        assertTrue(shown(combines) instanceof LSCombineRecordListFragment);
        menu(combines, R.id.add);
        LSUIActivity define = next(combines);
        menu(define, R.id.confirm);
        LSUIActivity formHost = next(define);
        LSEditFragment form = (LSEditFragment) shown(formHost);
        // Combining makes 2 小车 from 4 轮子 and 2 车架, so the parts drop to 10 − 4 = 6 and 10 − 2 = 8.
        choose(form, formHost, R.id.cell_edit_product_choice, "小车", R.id.cell_count, "2");
        choose(form, formHost, R.id.cell_edit_part_choice, "轮子", R.id.cell_count, "4");
        choose(form, formHost, R.id.cell_edit_part_choice, "车架", R.id.cell_count, "2");
        save(formHost);
        assertTrue(formHost.isFinishing());
        // 成品成本 = 4×3 + 2×2 = 16
        assertEquals(2, stock.getStockCount(product.getID(), main.getID()), 1e-9);
        assertEquals(6, stock.getStockCount(part1.getID(), main.getID()), 1e-9);
        assertEquals(8, stock.getStockCount(part2.getID(), main.getID()), 1e-9);
        assertEquals("小车 2个", rows(option(2)).get(0));

        LSUIActivity splits = option(3);
        assertTrue(shown(splits) instanceof LSSplitRecordListFragment);
        menu(splits, R.id.add);
        define = next(splits);
        menu(define, R.id.confirm);
        formHost = next(define);
        form = (LSEditFragment) shown(formHost);
        // 拆卸一件成品，零件按组装单带出，成本 8 由零件分担
        choose(form, formHost, R.id.cell_edit_product_choice, "小车", R.id.cell_count, "1");
        // Choosing one 小车 to split fills in its two part lines from the combine order.
        ListView parts = (ListView) form.getView().findViewById(R.id.cell_edit_part_choice).findViewById(R.id.lvSubList);
        assertEquals(2, parts.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            parts.performItemClick(parts.getAdapter().getView(i, null, parts), i, i);
            LSUIActivity editor = next(formHost);
            // Each part line's editor gets the costs 6 and 2, which together make the 8 the split
            // product carries; each result is passed to the form with the request code 4103.
            type(editor.findViewById(R.id.cell_container), R.id.cell_costs, i == 0 ? "6" : "2");
            save(editor);
            form.onActivityResult(4103, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
            idle();
        }
        save(formHost);
        assertTrue(formHost.isFinishing());
        // After the split, 小车 is at 1, 轮子 at 6 + 2 = 8 and 车架 at 8 + 1 = 9, the combine quantities
        // scaled from 2 products to 1.
        assertEquals(1, stock.getStockCount(product.getID(), main.getID()), 1e-9);
        assertEquals(8, stock.getStockCount(part1.getID(), main.getID()), 1e-9);
        assertEquals(9, stock.getStockCount(part2.getID(), main.getID()), 1e-9);
        assertEquals("小车 1个", rows(option(3)).get(0));
    }

    private LSUIActivity transferForm() {
        LSGoodsOrderEditTabFragment tabs = new LSGoodsOrderEditTabFragment();
        // Id 0 opens a new order, and the activity type selects the transfer page among the tabs.
        tabs.setParams(0, LSeActivityType.eActDiaoBo);
        return open(tabs);
    }

    private static LSGoodsFlittingOrderEditFragment transferPage(LSUIActivity host) {
        // Searches the tab fragment's child fragments for the transfer page, returning null when
        // none has been added.
        for (Object f : shown(host).getChildFragmentManager().getFragments()) {
            if (f instanceof LSGoodsFlittingOrderEditFragment) return (LSGoodsFlittingOrderEditFragment) f;
        }
        return null;
    }

    @Test
    public void transferMovesStockBetweenStoragesAndIsListed() throws Exception {
        LSGoods a = goods("甲", 10, 2);
        // The second storage exists only for this test, and pro status is needed to reach the
        // transfer form.
        east = storage("东仓", false);
        TestData.becomePro();
        LSUIActivity host = transferForm();
        LSGoodsFlittingOrderEditFragment page = transferPage(host);
        // Three 甲 go onto the order, leaving from the default storage.
        choose(page, host, R.id.cell_edit_goods_flitting_choice, "甲", R.id.cell_goods_order_edit_number_item, "3");
        LSEditChoiceCell target = (LSEditChoiceCell) page.getView().findViewById(R.id.cell_goods_storage_choice);

        // 调入仓库与调出仓库相同时不能保存
        MasterScreens.pick(host, target, 0, "总仓库");
        host.findViewById(R.id.fragment_tab_saveandexit_button).performClick();
        // The save runs behind a progress dialog. The refusal toast is read once the dialog
        // closes, and nothing has arrived in 东仓.
        waitFor(() -> !page.progressDialog.isShowing());
        assertEquals("调出仓库与调入仓库不能相同", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stock.getStockCount(a.getID(), east.getID()), 1e-9);

        MasterScreens.pick(host, target, 0, "东仓");
        host.findViewById(R.id.fragment_tab_saveandexit_button).performClick();
        // After 东仓 is picked, the save finishes the host. 7 stay in 总仓库 and 3 arrive in 东仓, and
        // storage id 0 returns the total of 10 across storages.
        waitFor(() -> host.isFinishing());
        assertTrue(host.isFinishing());
        assertEquals(7, stock.getStockCount(a.getID(), main.getID()), 1e-9);
        assertEquals(3, stock.getStockCount(a.getID(), east.getID()), 1e-9);
        assertEquals(10, stock.getStockCount(a.getID(), 0), 1e-9);

        // 商品首页的调拨页
        LSUIActivity home = open(new LSGoodsListTabFragment());
        // Tab 3 of the goods home lists the saved transfer as 甲 3个; opening it shows its single
        // line.
        MasterScreens.tapRow(MasterScreens.tab(home, 3), "甲 3个");
        LSUIActivity edit = next(home);
        LSGoodsFlittingOrderEditFragment saved = transferPage(edit);
        ListView lines = (ListView) saved.getView().findViewById(R.id.cell_edit_goods_flitting_choice).findViewById(R.id.lvSubList);
        assertEquals(1, lines.getAdapter().getCount());
        // 修改明细时显示调出仓库现有的库存；货品在各仓库的库存页中调拨的记录标为调拨
        lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
        // The line editor shows what the outgoing storage now holds, 7, not the 10 it held before
        // the transfer.
        assertEquals("库存 7个 / 参考售价 0.00", ((TextView) next(edit).findViewById(R.id.goods_sub_value)).getText().toString());
        MasterScreens.tapRow(MasterScreens.tab(home, 0), "甲");
        // Tab 0's row for 甲 opens its stock page, which lists both storages, the transfer's two
        // records and the opening stock, in that order.
        assertEquals("[总仓库, 东仓, 调拨, 调拨, 期初库存]", rows(next(home)).toString());
    }
}
