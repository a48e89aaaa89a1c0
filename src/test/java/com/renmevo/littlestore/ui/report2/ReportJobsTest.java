/*
 * Runs the report jobs reached from More against the documents ReportFixture posts before each
 * test, and drops Pro after each. Report pages are checked through the figures their rows draw.
 * Sends are checked by polling for the chooser a screen starts, unwrapping its ACTION_SEND intent,
 * and reading the attached .xls with jxl. Tests that send first become Pro and install a mail
 * target.
 */
package com.renmevo.littlestore.ui.report2;

import static com.renmevo.littlestore.TestData.becomePro;
import static com.renmevo.littlestore.ui.report2.ReportFixture.figure;
import static com.renmevo.littlestore.ui.report2.ReportFixture.idle;
import static com.renmevo.littlestore.ui.report2.ReportFixture.loaded;
import static com.renmevo.littlestore.ui.report2.ReportFixture.next;
import static com.renmevo.littlestore.ui.report2.ReportFixture.noData;
import static com.renmevo.littlestore.ui.report2.ReportFixture.openFromMore;
import static com.renmevo.littlestore.ui.report2.ReportFixture.pickMonth;
import static com.renmevo.littlestore.ui.report2.ReportFixture.previous;
import static com.renmevo.littlestore.ui.report2.ReportFixture.shown;
import static com.renmevo.littlestore.ui.report2.ReportFixture.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.master.MasterScreens;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.reportdetail.LSReportDetailDateEditFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The report jobs driven from More: each report for a chosen month (R1-R4), the send box and the
 * Excel file it sends (R5, R6), and the export of all records or one customer's (R7).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * A fresh fixture per test, since each test reads figures that depend on exactly these
     * documents.
     */
    private ReportFixture docs;

    @Before
    public void post() {
        docs = new ReportFixture();
    }

    /**
     * Undoes becomePro so the non-Pro test is not affected by test order.
     */
    @After
    public void drop() {
        TestData.dropPro();
    }

    /** The send intent in the chooser the screen starts once its worker has written the file. */
    private static Intent mailOf(Activity screen) {
        // Polls up to 250 idle rounds for the first started activity. It must be a chooser
        // wrapping an ACTION_SEND, and the inner intent is returned.
        for (int i = 0; i < 250; i++) {
            idle();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, intent.getAction());
                return intent;
            }
        }
        throw new AssertionError("nothing sent");
    }

    private static Sheet sheet(Intent mail, int index) throws Exception {
        // The stream extra is read as a file path, and the file must already exist when the
        // workbook is opened.
        File file = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(file.exists());
        return Workbook.getWorkbook(file).getSheet(index);
    }

    /** The number in the column of the row whose first cell is the title. */
    private static double cell(Sheet sheet, String title, int column) {
        // Matches the first column and returns the first matching row; the target cell must be
        // numeric, or the cast throws.
        for (int r = 0; r < sheet.getRows(); r++) {
            if (title.equals(sheet.getCell(0, r).getContents())) {
                return ((NumberCell) sheet.getCell(column, r)).getValue();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Picks the row in the member picker that the report's filter button opens. */
    private static void pickMember(LSReportTabFragment tab, String name) throws Exception {
        // The filter button starts a picker activity; the MasterScreens helpers choose the named
        // row and bring the result back, after which the tab reloads.
        tab.getView().findViewById(R.id.btn_filter).performClick();
        LSUIActivity picker = (LSUIActivity) next(tab.getActivity());
        MasterScreens.tapRow(shown(picker), name);
        MasterScreens.answer((LSUIActivity) tab.getActivity(), picker);
        loaded(tab.getActivity());
    }

    @Test
    public void eachReportShowsTheFiguresOfTheChosenMonth() throws Exception {
        // Row 401 of More opens the report menu of nine reports; the send box is expected hidden
        // at this point.
        Activity menu = openFromMore(401);
        assertEquals(9, ((ListView) menu.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.GONE, menu.findViewById(R.id.fragment_summary_activity_sendbox).getVisibility());
        // Row i is menu item i: a detail row and its figure, then a total row. Assets: cash
        // 5000−200+300+100−80 = 5120, plus 200 owed by 客户甲, plus stock 60×2+40×3 = 240, totals
        // 5560. Gross profit: (200−80)+(60−30) = 150, and net profit 150+100−80 = 170.
        String[][] expected = {
                { "资产总计", "5560.00", "负债和所有者权益总计", "5560.00" },
                { "销售毛利", "150.00", "净利润", "170.00" },
                { "服务费", "100.00", "当期收入总额", "100.00" },
                { "房租", "80.00", "当期费用总额", "80.00" },
                { "苹果", "120.00", "销售收入合计", "260.00" },
                { "会员乙", "60.00", "销售额合计", "260.00" },
                { "会员乙", "240.00", "储值合计", "300.00" },
                { "客户甲", "200.00", "应付款合计", "150.00" },
                { "香蕉", "120.00", "库存成本合计", "240.00" } };
        for (int i = 0; i < expected.length; i++) {
            LSReportTabFragment tab = loaded(tapRow(menu, i));
            pickMonth(tab);
            assertEquals(expected[i][1], figure(tab, expected[i][0]));
            assertEquals(expected[i][3], figure(tab, expected[i][2]));
            // Item 6 is the stored-value report; the 240 is 会员乙's 300 top-up less the 60 sale.
            if (i == 6) {
                // the member picked in the filter: that member's stored value in detail, then all members again
                pickMember(tab, "会员乙");
                assertEquals("240.00", figure(tab, "期末余额"));
                pickMember(tab, "所有");
                assertEquals("300.00", figure(tab, "储值合计"));
            }
            // All documents are dated today, so the period before the chosen month must show the
            // empty state.
            previous(tab);
            assertTrue(tab.getNavBarTitle(), noData(tab));
        }
    }

    @Test
    public void eachDateChangeLoadsWithoutLeavingAThreadBehind() {
        // Baseline taken after the first load has finished, so its thread is already counted.
        LSReportTabFragment profit = loaded(tapRow(openFromMore(401), 1));
        int threads = Thread.activeCount();
        for (int i = 0; i < 3; i++) {
            previous(profit);
        }
        // 一次加载最多借用线程池的一个线程；每次加载各开一个线程时会多出三个
        assertTrue(Thread.activeCount() < threads + 3);
    }

    @Test
    public void sendLeadsANonProUserToTheUpgradePage() {
        // Pro status is dropped after every test, so saving the report routes to the upgrade page.
        LSReportTabFragment profit = loaded(tapRow(openFromMore(401), 1));
        MasterScreens.menu((LSUIActivity) profit.getActivity(), R.id.report_save);
        assertTrue(shown(next(profit.getActivity())) instanceof LSProUpgradeFragment);
    }

    @Test
    public void queuedReportsAreSentAsOneExcelFile() throws Exception {
        becomePro();
        ReportFixture.installMailApp();
        Activity menu = openFromMore(401);
        LSReportTabFragment profit = loaded(tapRow(menu, 1));
        // The second save of the same report is refused with a toast, so only profit and stock end
        // up queued, which is why the send box lists 2.
        shadowOf(profit.getActivity()).clickMenuItem(R.id.report_save);
        shadowOf(profit.getActivity()).clickMenuItem(R.id.report_save);
        assertEquals("已添加过该报表了", ShadowToast.getTextOfLatestToast());
        LSReportTabFragment stock = loaded(tapRow(menu, 8));
        shadowOf(stock.getActivity()).clickMenuItem(R.id.report_save);
        idle();

        stock.getView().findViewById(R.id.report_send_box).performClick();
        idle();
        Activity send = next(stock.getActivity());
        assertTrue(shown(send) instanceof LSReportSendFragment);
        assertEquals(2, ((ListView) send.findViewById(R.id.listView)).getAdapter().getCount());
        send.findViewById(R.id.btn_send_report).performClick();
        Intent mail = mailOf(send);
        assertEquals("little_store_report.xls", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // Sheets follow queue order: profit is sheet 0 and stock is sheet 1, with values in column
        // 2.
        assertEquals(150, cell(sheet(mail, 0), "销售毛利", 2), 1e-9);
        assertEquals(170, cell(sheet(mail, 0), "净利润", 2), 1e-9);
        assertEquals(120, cell(sheet(mail, 1), "苹果", 2), 1e-9);
        assertEquals(240, cell(sheet(mail, 1), "库存成本合计", 2), 1e-9);
    }

    @Test
    public void allRecordsOrOneCustomersAreExportedToExcel() throws Exception {
        becomePro();
        ReportFixture.installMailApp();
        // Row 404 opens the export list: row 0 exports all records and row 1 exports one
        // customer's.
        Activity list = openFromMore(404);
        Activity all = tapRow(list, 0);
        all.findViewById(R.id.exportReport_exportButton).performClick();
        Sheet records = sheet(mailOf(all), 0);
        // A header row plus the eight posted documents; row 1 holds the 00:01 capital increase of
        // 5000.
        assertEquals(9, records.getRows());
        assertEquals(5000, ((NumberCell) records.getCell(4, 1)).getValue(), 1e-9);
        assertEquals("股本增加", records.getCell(1, 1).getContents());

        Activity one = tapRow(list, 1);
        MasterScreens.pick((LSUIActivity) one, one.findViewById(R.id.transEdit_memberCell), 1, "会员乙");
        one.findViewById(R.id.exportReport_exportButton).performClick();
        Intent mail = mailOf(one);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("客户交易明细(会员乙"));
        Sheet member = sheet(mail, 0);
        // A header plus 会员乙's two documents: the 300 receipt, then the 60 sale.
        assertEquals(3, member.getRows());
        assertEquals("收款", member.getCell(1, 1).getContents());
        assertEquals(60, ((NumberCell) member.getCell(4, 2)).getValue(), 1e-9);
        assertTrue(shown(one) instanceof LSReportDetailDateEditFragment);
    }
}
