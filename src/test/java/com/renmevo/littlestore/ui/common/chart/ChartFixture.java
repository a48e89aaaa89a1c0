package com.renmevo.littlestore.ui.common.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.TagGoodsDao;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Documents of last March and April posted through the biz calls the screens use, and the steps a
 * user takes to open a chart from its overview page, pick its type and period, and read it.
 * 3/5 收入 服务费 200 (洗车 5×40); 3/10 采购 苹果 100×2, 香蕉 50×3; 3/20 销售 苹果 40×5;
 * 4/12 采购 苹果 50×2.4; 4/15 销售 香蕉 20×6 赊给客户甲; 4/18 收入 服务费 300 (洗车 10×30); 4/25 费用 房租 100.
 * 现金 opens with 1000; every other document is paid in cash.
 */
class ChartFixture {

    /**
     * Last year, so March and April are wholly past whatever today is, and one step back on the
     * date bar reaches them.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) - 1;
    int cashID, partnerID, appleID, bananaID, tagID;

    /**
     * Cash ends at 1130: 1000 + 200 − 200 − 150 + 200 − 120 + 300 − 100. The banana sale of 120 is
     * owed by 客户甲 and moves no cash. Stock left: apples 110, bananas 30.
     */
    ChartFixture() {
        TestData.defaultStorage();
        cashID = TestData.cash("现金", 1000).getID();
        partnerID = TestData.structure("客户甲", 1, 0).getID();
        appleID = goods("苹果");
        bananaID = goods("香蕉");
        LSTagGoods tag = new LSTagGoods();
        tag.setName("洗车");
        tag.setUnit("次");
        TagGoodsDao.getInstance().insert(tag, ActivityResources.db);
        tagID = tag.getID();
        int service = TestData.category("服务费", LSeCategorySonType.eCategorySonShouru).getID();
        int rent = TestData.category("房租", LSeCategorySonType.eCategorySonZhichu).getID();

        AppState biz = AppState.getInstance();
        // Each biz call returns null when it accepts the document; any message fails the fixture
        // here.
        assertNull(biz.getInOutTransBiz().saveIncome(inOut(service, day(3, 5), 200, 5, 40)));
        assertNull(biz.getInvoicingBiz().handlePurchase(order(day(3, 10), appleID, 100, 2, true)));
        assertNull(biz.getInvoicingBiz().handlePurchase(order(day(3, 10), bananaID, 50, 3, true)));
        assertNull(biz.getInvoicingBiz().handleSale(order(day(3, 20), appleID, 40, 5, true)));
        assertNull(biz.getInvoicingBiz().handlePurchase(order(day(4, 12), appleID, 50, 2.4, true)));
        assertNull(biz.getInvoicingBiz().handleSale(order(day(4, 15), bananaID, 20, 6, false)));
        assertNull(biz.getInOutTransBiz().saveIncome(inOut(service, day(4, 18), 300, 10, 30)));
        assertNull(biz.getInOutTransBiz().saveExpense(inOut(rent, day(4, 25), 100, 0, 0)));
    }

    /**
     * Months are 1-based here, while Calendar's are 0-based. clear() zeroes the unset fields and
     * milliseconds, so a given day always yields the same time. 10:00 keeps it well inside the
     * day.
     */
    static Date day(int m, int d) {
        Calendar cd = Calendar.getInstance();
        cd.clear();
        cd.set(YEAR, m - 1, d, 10, 0, 0);
        return cd.getTime();
    }

    private static int goods(String name) {
        LSGoods goods = new LSGoods();
        goods.setName(name);
        goods.setUnit("斤");
        GoodsDao.getInstance().insert(goods, ActivityResources.db);
        return goods.getID();
    }

    /**
     * The whole amount is paid from cash. A count of 0 adds no price line, as for rent.
     */
    private LSInOutTrans inOut(int categoryID, Date date, double amount, double count, double price) {
        LSInOutTrans trans = new LSInOutTrans();
        trans.setTransDate(date);
        trans.setCategoryID(categoryID);
        trans.setShouldAmount(amount);
        trans.setAmount(amount);
        trans.appendAccount(TestData.paid(cashID, amount));
        if (count > 0) {
            LSTagForPriceItem line = new LSTagForPriceItem();
            line.setTagGoodsID(tagID);
            line.setTagGoodsUnit("次");
            line.setQuantity(count);
            line.setPrice(price);
            line.setAmount(amount);
            trans.getTagsForPrice().add(line);
        }
        return trans;
    }

    private LSInvoicingTrans order(Date date, int goodsID, double quantity, double price, boolean paid) {
        LSInvoicingTrans order = new LSInvoicingTrans();
        // The key joins the date's millis and the goods ID, so the two purchases on 3/10 get
        // different keys.
        order.setOrderKey("D" + date.getTime() + goodsID);
        order.setTransDate(date);
        LSInvoicingStock line = new LSInvoicingStock();
        line.setGoodsID(goodsID);
        line.setQuantity(quantity);
        line.setPrice(price);
        // Discount 1 leaves the price unchanged, matching the after-discount amount of quantity ×
        // price.
        line.setDiscount(1);
        order.getOrderList().add(line);
        order.setShouldAmount(quantity * price);
        order.setAfterDiscountAmount(quantity * price);
        if (paid) {
            order.setAmount(quantity * price);
            order.appendAccount(TestData.paid(cashID, quantity * price));
        } else {
            // Unpaid orders carry no amount or account, only the partner who owes the total.
            order.setRelatedUnitsID(partnerID);
        }
        return order;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the fragment in the host, as the screen that opens it does, and returns it once shown. */
    static LSFragment show(Class host, Intent intent) {
        // setup() runs the activity through create and resume; idling then commits the posted
        // fragment transaction before the lookup.
        LSUIActivity activity = (LSUIActivity) Robolectric.buildActivity(host, intent).setup().get();
        idle();
        return (LSFragment) activity.getFragmentManager().findFragmentById(R.id.ls_fragment_container);
    }

    static LSFragment show(Class host, LSFragment fragment) {
        return show(host, new Intent().putExtra("fragment", fragment));
    }

    /** Taps the icon button of the overview page and opens what it starts in the host it names. */
    static LSChartFragment tap(LSFragment page, int buttonId, Class expectedHost) {
        LSFragment overview = show(LSUIActivity.class, page);
        overview.getView().findViewById(buttonId).performClick();
        // The click only records the start request, so the test builds the named host itself from
        // that intent.
        Intent started = shadowOf(overview.getActivity()).getNextStartedActivity();
        assertEquals(expectedHost.getName(), started.getComponent().getClassName());
        return (LSChartFragment) show(expectedHost, started);
    }

    /** Picks a row of the popup menu shown last (the chart type, or the date bar's period kind). */
    static void pick(int row) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) content.findViewById(R.id.ls_listview_popup);
        // The real row view is passed in, so a listener that reads the clicked view gets one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    static void chartType(LSChartFragment chart, int row) {
        chart.getView().findViewById(R.id.chart_type_button).performClick();
        pick(row);
    }

    /** Switches the date bar to years and steps back to last year. */
    static void lastYear(LSChartFragment chart) {
        chart.getView().findViewById(R.id.title).performClick();
        // Row 0 of the period popup is the year kind.
        pick(0);
        chart.getView().findViewById(R.id.prevButton).performClick();
        idle();
        // %tY formats the four-digit year of startDate.
        assertEquals(YEAR, Integer.parseInt(String.format("%tY", chart.startDate)));
    }

    /** The value the chart draws for a line at a step (a month in year mode, a day otherwise). */
    static double point(LSChartFragment chart, int line, int step) {
        LineChartView view = (LineChartView) chart.getView().findViewById(R.id.vChart);
        // Reads what the chart draws, while value() reads the data list behind it, so the two can
        // be compared.
        return view.getLineChartData().getLines().get(line).getValues().get(step).getY();
    }

    static double value(LSChartFragment chart, int line, int step) {
        return ((Number) ((List) chart.dataItems.get(line)).get(step)).doubleValue();
    }

    static boolean noData(LSChartFragment chart) {
        // Also asserts the no-data hint and the content are never shown together.
        boolean hint = chart.getView().findViewById(R.id.noDataView).getVisibility() == View.VISIBLE;
        assertEquals(hint, chart.getView().findViewById(R.id.contentLayout).getVisibility() == View.GONE);
        return hint;
    }
}
