/*
 * Drives each chart screen under Robolectric against the documents ChartFixture provides. A test
 * opens the chart through ChartFixture.tap on an overview fragment's icon button, or shows the
 * fragment directly in its host. It then moves the period with lastYear or the previous button,
 * changes the chart type with chartType, and reads back pie slices, line points or the empty
 * state. Picking from a chart's option list takes three steps: option clicks the button and
 * returns the started intent, the test shows LSUIOptionActivity with that intent and taps a row,
 * and answer hands the picker's result back to the chart.
 */
package com.renmevo.littlestore.ui.common.chart;

import static com.renmevo.littlestore.ui.common.chart.ChartFixture.chartType;
import static com.renmevo.littlestore.ui.common.chart.ChartFixture.lastYear;
import static com.renmevo.littlestore.ui.common.chart.ChartFixture.noData;
import static com.renmevo.littlestore.ui.common.chart.ChartFixture.point;
import static com.renmevo.littlestore.ui.common.chart.ChartFixture.show;
import static com.renmevo.littlestore.ui.common.chart.ChartFixture.tap;
import static com.renmevo.littlestore.ui.common.chart.ChartFixture.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.fund.LSFundOverviewFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOverviewFragment;
import com.renmevo.littlestore.ui.loan.LSLoanLineChartFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.profit.LSProfitOverviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * Each chart opens from its overview page's button (the receivables chart, which no page opens, in
 * its host) and draws what the documents of ChartFixture give for the period and type picked; a
 * period without documents shows the chart's empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private ChartFixture docs;

    @Before
    public void post() {
        // A new fixture instance is built before every test.
        docs = new ChartFixture();
    }

    private static double slice(LSChartFragment chart, int i) {
        // Reads the value of the i-th slice in the order the pie chart's data holds them; an index
        // past the last slice throws IndexOutOfBoundsException.
        return ((PieChartView) chart.getView().findViewById(R.id.pie_chart)).getPieChartData().getValues().get(i).getValue();
    }

    private static String detailName(LSChartFragment chart) {
        // Returns the text of the details label under the chart, which the tests compare with a
        // single item's name.
        return ((TextView) chart.getView().findViewById(R.id.text_details_name)).getText().toString();
    }

    /** A picker the chart's option button opens, answered with the item the user taps. */
    private static Intent option(LSChartFragment chart) {
        chart.getView().findViewById(R.id.chart_option_button).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees the next activity started from this chart's activity.
        Intent started = shadowOf(chart.getActivity()).getNextStartedActivity();
        // Fails at once if the button started anything but the option picker, before the test
        // tries to show the intent.
        assertEquals(LSUIOptionActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void answer(LSChartFragment chart, LSFragment picker) {
        // The result intent the picker set when its row was tapped goes straight to the chart's
        // onActivityResult, with RESULT_OK and the request code 8193. The assertions that follow
        // read the chart as redrawn from the picked item.
        chart.onActivityResult(8193, Activity.RESULT_OK, shadowOf(picker.getActivity()).getResultIntent());
    }

    @Test
    public void goodsPieShowsStockThenSalesComposition() {
        LSChartFragment pie = tap(new LSGoodsOverviewFragment(), R.id.lView_icon_button1, LSUIChartActivity.class);
        assertEquals("苹果", detailName(pie));
        assertEquals(240, slice(pie, 0), 1e-6);   // 200 + 120 bought, 40 sold at 2
        assertEquals(90, slice(pie, 1), 1e-6);

        // Type 2 switches the pie to sales, which the current period lacks, so the empty state
        // shows until lastYear moves to the previous year.
        chartType(pie, 2);
        assertTrue("no sales this month", noData(pie));
        lastYear(pie);
        assertFalse(noData(pie));
        assertEquals(200, slice(pie, 0), 1e-6);
        assertEquals(120, slice(pie, 1), 1e-6);
    }

    @Test
    public void goodsTrendShowsMonthlyStockPurchasesAndSales() {
        LSChartFragment trend = tap(new LSGoodsOverviewFragment(), R.id.lView_icon_button2, LSUIChartActivity.class);
        assertEquals(330, point(trend, 0, 0), 1e-6);
        lastYear(trend);
        // After lastYear the first series holds 12 entries, one per month of that year, so the
        // positions 2 and 3 used below fall inside it.
        assertEquals(12, ((java.util.List) trend.dataItems.get(0)).size());
        assertEquals(350, point(trend, 1, 2), 1e-6);
        assertEquals(120, point(trend, 2, 3), 1e-6);
        assertEquals(270, point(trend, 0, 2), 1e-6);
    }

    @Test
    public void turnoverDaysOfAllGoodsByMonth() {
        LSChartFragment turnover = tap(new LSGoodsOverviewFragment(), R.id.lView_icon_button3, LSUIChartActivity.class);
        assertTrue(noData(turnover));
        lastYear(turnover);
        // Turnover days are the average stock times the days of the month over the cost of sales.
        // Here that is 135 × 31 / 80 = 52.3125, and 300 × 30 / 60 = 150 at the next position; the
        // tolerance 1e-4 absorbs the division.
        assertEquals(135 * 31 / 80.0, point(turnover, 0, 2), 1e-4);   // average stock 135, cost of sales 80
        assertEquals(300 * 30 / 60.0, point(turnover, 0, 3), 1e-4);
    }

    @Test
    public void priceTrendOfTheBestSellersThenOfAPickedGoods() {
        LSChartFragment price = tap(new LSGoodsOverviewFragment(), R.id.lView_icon_button4, LSUIChartActivity.class);
        // The current period has no prices, so the chart starts empty and all values below come
        // from last year.
        assertTrue(noData(price));
        lastYear(price);
        assertEquals(2, point(price, 0, 2), 1e-6);
        assertEquals(2.4, point(price, 0, 3), 1e-6);
        assertEquals(3, point(price, 1, 2), 1e-6);
        // Type 1 replaces the best-seller lines with another set, whose first line is 5 at
        // position 2.
        chartType(price, 1);
        assertEquals(5, point(price, 0, 2), 1e-6);

        LSFragment picker = show(LSUIOptionActivity.class, option(price));
        ListView rows = (ListView) picker.getView().findViewById(R.id.listView);
        // The picker offers three goods. Tapping position 2 and answering narrows the chart to
        // that one goods, so a single line remains and its value at position 3 is 6.
        assertEquals(3, rows.getCount());
        rows.performItemClick(null, 2, 2);
        answer(price, picker);
        assertEquals(1, price.dataItems.size());
        assertEquals(6, point(price, 0, 3), 1e-6);
    }

    @Test
    public void netProfitTrend() {
        LSChartFragment line = tap(new LSProfitOverviewFragment(), R.id.lView_icon_button1, LSUIChartActivity.class);
        assertEquals(0, point(line, 0, 0), 1e-6);
        lastYear(line);
        assertEquals(200, point(line, 0, 2), 1e-6);
        assertEquals(100, point(line, 1, 3), 1e-6);
        // Type 2 redraws the same year from another measure without moving the period, so
        // positions 2 and 3 change to 320 and 260.
        chartType(line, 2);
        assertEquals(320, point(line, 0, 2), 1e-6);   // 200 income + 200 sales - 80 cost
        assertEquals(260, point(line, 0, 3), 1e-6);
    }

    @Test
    public void incomeExpenseAndSalesComposition() {
        LSChartFragment pie = tap(new LSProfitOverviewFragment(), R.id.lView_icon_button2, LSUIChartActivity.class);
        assertTrue(noData(pie));
        lastYear(pie);
        // In last year's income and expense pie the first slice is 服务费 at 500; type 2 switches to
        // sales, whose two slices are 200 and 120.
        assertEquals("服务费", detailName(pie));
        assertEquals(500, slice(pie, 0), 1e-6);
        chartType(pie, 2);
        assertEquals(200, slice(pie, 0), 1e-6);
        assertEquals(120, slice(pie, 1), 1e-6);
    }

    @Test
    public void priceTagListOpensTheMonthlyLinesOfATag() {
        LSChartFragment list = tap(new LSProfitOverviewFragment(), R.id.lView_icon_button3, LSUIChartActivity.class);
        assertTrue("this year has no tags", noData(list));
        // The previous button steps the list back one period by hand, where the other tests use
        // lastYear; the tag list then holds the single tag 洗车.
        list.getView().findViewById(R.id.prevButton).performClick();
        ListView rows = (ListView) list.getView().findViewById(R.id.listView);
        assertEquals(1, rows.getCount());
        // getView with a null convertView inflates a fresh row, so its title can be read without
        // the list being laid out.
        assertEquals("洗车", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.titlebar)).getText());

        rows.performItemClick(null, 0, 0);
        // Tapping the tag row starts LSLineChartActivity. The started intent is shown as a new
        // host whose fragment is the tag's monthly line chart, read with value rather than point.
        Intent started = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(LSLineChartActivity.class.getName(), started.getComponent().getClassName());
        LSChartFragment tag = (LSChartFragment) show(LSLineChartActivity.class, started);
        assertEquals(200, value(tag, 0, 2), 1e-6);
        assertEquals(10, value(tag, 1, 3), 1e-6);
        assertEquals(30, value(tag, 2, 3), 1e-6);

        // Back on the list, type 1 shows expense tags, and the fixture has none in that period.
        chartType(list, 1);
        assertTrue("no expense tags", noData(list));
    }

    @Test
    public void totalFundsByDay() {
        // Funds open in LSBaseLineChartActivity and are plotted per day, so their positions are
        // day-of-year indexes rather than months.
        LSChartFragment funds = tap(new LSFundOverviewFragment(), R.id.lView_icon_button1, LSBaseLineChartActivity.class);
        assertEquals(1130, point(funds, 0, 0), 1e-6);
        lastYear(funds);
        assertEquals(1000, point(funds, 0, dayOfYear(3, 4)), 1e-6);
        assertEquals(1050, point(funds, 0, dayOfYear(3, 31)), 1e-6);   // 1000 + 200 + 200 - 350
    }

    private static int dayOfYear(int m, int d) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(ChartFixture.day(m, d));
        // DAY_OF_YEAR starts at 1, so subtracting 1 gives a zero-based position: the first day of
        // the year maps to 0.
        return cd.get(Calendar.DAY_OF_YEAR) - 1;
    }

    @Test
    public void receivablesTrendInTotalAndForAnAccount() {
        // Built as a bare fragment, the chart starts on the total over all accounts: 120 at its
        // first point, then 0 and 120 at positions 2 and 3 of last year.
        LSChartFragment loan = (LSChartFragment) show(LSUIChartActivity.class, new LSLoanLineChartFragment());
        assertEquals(120, point(loan, 0, 0), 1e-6);
        lastYear(loan);
        assertEquals(0, point(loan, 0, 2), 1e-6);
        assertEquals(120, point(loan, 0, 3), 1e-6);

        LSFragment picker = show(LSUIOptionActivity.class, option(loan));
        ExpandableListView rows = (ExpandableListView) picker.getView().findViewById(R.id.listView);
        ((ExpandableListView.OnChildClickListener) picker).onChildClick(rows, null, 1, 0, 0);
        answer(loan, picker);
        assertEquals("现金", ((TextView) loan.getView().findViewById(R.id.chart_title)).getText());
        assertEquals(1050, point(loan, 0, 2), 1e-6);
        assertEquals(1130, point(loan, 0, 3), 1e-6);
    }
}
