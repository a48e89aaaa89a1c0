/*
 * Builds a small store in the test database and gives static helpers that drive the Robolectric
 * screens. The constructor posts each document through the biz calls and asserts each returns
 * null. Each document takes its time from next(), so they fall on successive minutes after
 * midnight of the current day, in posting order. The static helpers chain together: openFromMore
 * builds More and taps a row, tapRow and next(Activity) build whatever activity the last tap
 * started, idle pumps the main looper, and loaded waits on the report tab's loading flag. figure,
 * pickMonth and previous then read the report page or move its date bar.
 */
package com.renmevo.littlestore.ui.report2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.option.LSMoreOptionListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivityForOverview;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/**
 * Documents of today posted through the biz calls their screens use, and the steps a user takes
 * through More, the report screens and the export screens.
 * 股本 5000 into 现金; 采购 苹果 100×2 paid, 香蕉 50×3 owed to 供应商丙; 销售 苹果 40×5 on credit to 客户甲;
 * 会员乙 tops up 300 in cash and buys 香蕉 10×6 from it; 收入 服务费 100; 费用 房租 80.
 */
public class ReportFixture {

    /**
     * IDs of the cash account and the three partners; order() and cash() read them, and 0 for a
     * partner means the document is paid in cash.
     */
    int cashID, partnerID, supplierID, memberID;
    /**
     * Counter shared by next() and order(): it starts at 0, so the first document is dated 00:01
     * and gets key D1 if it is an order.
     */
    private int minute;

    ReportFixture() {
        TestData.defaultStorage();
        cashID = TestData.cash("现金", 0).getID();
        partnerID = TestData.structure("客户甲", 1, 0).getID();
        supplierID = TestData.structure("供应商丙", 1, 0).getID();
        memberID = TestData.structure("会员乙", 2, 0).getID();
        int apple = goods("苹果");
        int banana = goods("香蕉");
        AppState biz = AppState.getInstance();
        // Empties the report send list held by the AppState singleton, whose count the send-box
        // test checks.
        biz.getReportSendBiz().clearRequestItems();

        LSCapitalStockTrans capital = new LSCapitalStockTrans();
        capital.setTransDate(next());
        capital.setAmount(5000);
        capital.appendAccount(cash(5000));
        // Every save below must return null; a non-null result fails the fixture before any test
        // body runs.
        assertNull(biz.getCapitalStockBiz().saveIncrease(capital));
        // Partner 0, so order() pays 100×2 = 200 from cash; the banana purchase names the supplier
        // instead, leaving 150 owed with no cash account.
        assertNull(biz.getInvoicingBiz().handlePurchase(order(apple, 100, 2, 0)));
        assertNull(biz.getInvoicingBiz().handlePurchase(order(banana, 50, 3, supplierID)));
        assertNull(biz.getInvoicingBiz().handleSale(order(apple, 40, 5, partnerID)));
        LSDebitCreditTrans topUp = new LSDebitCreditTrans();
        topUp.setTransDate(next());
        topUp.setAmount(300);
        topUp.appendAccount(cash(300));
        topUp.setRelatedUnitsID(memberID);
        assertNull(biz.getLoanBiz().saveReceipt(topUp));
        // A member is named, so order() appends no cash account to this 10×6 = 60 sale.
        assertNull(biz.getInvoicingBiz().handleSale(order(banana, 10, 6, memberID)));
        assertNull(biz.getInOutTransBiz().saveIncome(inOut(TestData.category("服务费", LSeCategorySonType.eCategorySonShouru).getID(), 100)));
        assertNull(biz.getInOutTransBiz().saveExpense(inOut(TestData.category("房租", LSeCategorySonType.eCategorySonZhichu).getID(), 80)));
    }

    /**
     * Keeps today's date and the current seconds, and sets the time to 00:mm with mm one above the
     * last call; for example, the third call gives 00:03.
     */
    private Date next() {
        Calendar cd = Calendar.getInstance();
        cd.set(Calendar.HOUR_OF_DAY, 0);
        cd.set(Calendar.MINUTE, ++minute);
        return cd.getTime();
    }

    /**
     * Returns the ID the goods holds once GoodsDao has inserted it into the shared test database.
     */
    private static int goods(String name) {
        LSGoods goods = new LSGoods();
        goods.setName(name);
        goods.setUnit("斤");
        GoodsDao.getInstance().insert(goods, ActivityResources.db);
        return goods.getID();
    }

    /** The cash paid for a document. */
    private LSTransAccount cash(double amount) {
        return TestData.paid(cashID, amount);
    }

    /**
     * Should-amount and amount are equal and fully paid from cash, so income and expense leave
     * nothing owed.
     */
    private LSInOutTrans inOut(int categoryID, double amount) {
        LSInOutTrans trans = new LSInOutTrans();
        trans.setTransDate(next());
        trans.setCategoryID(categoryID);
        trans.setShouldAmount(amount);
        trans.setAmount(amount);
        trans.appendAccount(cash(amount));
        return trans;
    }

    /** An order of one line, paid in cash, or owed by / to the partner when one is given. */
    private LSInvoicingTrans order(int goodsID, double quantity, double price, int partner) {
        // Amount and a cash account are set only for partner 0; with a partner, only the should
        // and after-discount amounts carry the value, e.g. 50×3 gives 150.
        LSInvoicingTrans order = new LSInvoicingTrans();
        if (partner == 0) {
            order.setAmount(quantity * price);
            order.appendAccount(cash(quantity * price));
        }
        order.setTransDate(next());
        // Taken after next(), so the key tracks the document's minute: the first purchase, posted
        // second, gets D2, and keys never repeat.
        order.setOrderKey("D" + minute);
        order.setRelatedUnitsID(partner);
        LSInvoicingStock line = new LSInvoicingStock();
        line.setGoodsID(goodsID);
        line.setQuantity(quantity);
        line.setPrice(price);
        // Discount 1 together with an after-discount amount equal to the should-amount keeps the
        // line at full price.
        line.setDiscount(1);
        order.getOrderList().add(line);
        order.setShouldAmount(quantity * price);
        order.setAfterDiscountAmount(quantity * price);
        return order;
    }

    /** A mail app that takes the files handed to it. */
    static void installMailApp() {
        // Registers a resolver entry for ACTION_SEND with type application/octet-stream, so a send
        // of the exported file has an app to resolve to.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "mail.app";
        info.activityInfo.name = "mail.app.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/octet-stream"), info);
    }

    /**
     * The real 20 ms sleep lets worker threads post their results, then the paused main looper
     * runs 700 ms of queued and delayed work.
     */
    public static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The activity the screen started last, shown (null when it started none). */
    public static Activity next(Activity from) {
        // getNextStartedActivity consumes the recorded intent. An intent with no component, such
        // as a chooser, yields null here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // Builds the named class with the same intent and runs it through setup, so its extras
            // reach onCreate as they would on a device.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static LSFragment shown(Activity host) {
        // Reads the fragment in ls_fragment_container; the cast fails if the screen hosts
        // something other than an LSFragment.
        return (LSFragment) host.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
    }

    /** Opens More as the overview's "more" button does and taps the row with this ID. */
    public static LSUIActivity openFromMore(int rowId) {
        // More is the option activity handed an LSMoreOptionListFragment as a serializable extra
        // named "fragment".
        Bundle extras = new Bundle();
        extras.putSerializable("fragment", new LSMoreOptionListFragment());
        LSUIActivity more = Robolectric.buildActivity(LSUIOptionActivityForOverview.class, new Intent().putExtras(extras)).setup().get();
        ExpandableListView listView = (ExpandableListView) more.findViewById(R.id.listView);
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        // Searches every group and child by record ID, not by position, and the first match is
        // clicked; an absent ID throws.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((LSUIListRecord) adapter.getChild(g, c)).getID() == rowId) {
                    ((LSMoreOptionListFragment) shown(more)).onChildClick(listView, null, g, c, 0);
                    return (LSUIActivity) next(more);
                }
            }
        }
        throw new AssertionError("no row " + rowId);
    }

    /** Taps a row of the screen's list and shows what it opens. */
    static Activity tapRow(Activity host, int position) {
        ListView listView = (ListView) host.findViewById(R.id.listView);
        // The clicked view is freshly drawn by the adapter, and the position doubles as the item
        // id.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        return next(host);
    }

    /** Waits until the report tab has loaded its data and shown it. */
    static LSReportTabFragment loaded(Activity host) {
        LSReportTabFragment tab = (LSReportTabFragment) shown(host);
        // The i == 0 term forces at least one idle so a load started by the tap can begin; up to
        // 500 rounds are allowed before the assertion fails.
        for (int i = 0; i < 500 && (tab.loading || i == 0); i++) {
            idle();
        }
        assertTrue(!tab.loading);
        return tab;
    }

    static boolean noData(LSReportTabFragment tab) {
        // True only when both hold: the empty message shows and the item list is gone.
        return tab.getView().findViewById(R.id.td_item_list_no_data).getVisibility() == View.VISIBLE
                && tab.getView().findViewById(R.id.lv_item_list).getVisibility() == View.GONE;
    }

    /** The figure the report page shows on the row with this title, as the row draws it. */
    static String figure(LSReportTabFragment tab, String title) {
        // Each child row is drawn through the adapter and matched on tv_text_one; the first match
        // returns the tv_text_two text, so duplicate titles resolve to the earlier row.
        ExpandableListView list = (ExpandableListView) tab.getView().findViewById(R.id.listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (title.equals(((TextView) row.findViewById(R.id.tv_text_one)).getText().toString())) {
                    return ((TextView) row.findViewById(R.id.tv_text_two)).getText().toString();
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Switches the date bar to months, or steps it one period back. */
    static void pickMonth(LSReportTabFragment tab) {
        // The title opens a popup list; position 1 of it is the choice taken here.
        tab.getView().findViewById(R.id.title).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) content.findViewById(R.id.ls_listview_popup);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        loaded(tab.getActivity());
    }

    /**
     * Steps back one period and waits for the reload.
     */
    static void previous(LSReportTabFragment tab) {
        tab.getView().findViewById(R.id.prevButton).performClick();
        loaded(tab.getActivity());
    }
}
