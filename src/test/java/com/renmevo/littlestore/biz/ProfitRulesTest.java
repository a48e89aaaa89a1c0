/*
 * Checks how ProfitBiz reports profit, using a new SQLite database for each test. The tests cover
 * sales gross profit from a purchase and a sale, net profit from income and expense documents, and
 * an expense spread over several months. Before each test, openDatabase creates a cash account, a
 * partner structure, an income category, an expense category and a priced tag. The helpers build
 * documents dated in 2024 at 09:00. They also look up report rows by title, so each assertion
 * names the line it checks.
 */
package com.renmevo.littlestore.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.TagGoodsDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 利润的计算规则：销售毛利、收入减费用、费用按月摊销。
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitRulesTest {
    /**
     * Each test gets its own temporary folder for the database, so records from one test never
     * show up in another test's report.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private ProfitBiz profit;
    private int accountID;
    private int partnerID;
    private int incomeID;
    private int expenseID;
    private int tagID;

    @Before
    public void openDatabase() {
        // The database must be opened before anything else, because the TestData helpers and the
        // TagGoodsDao insert below write through it.
        db = TestData.openDb(folder.getRoot());
        accountID = TestData.cash("现金", 0).getID();
        partnerID = TestData.structure("房东", 1, 0).getID();
        incomeID = category("服务费", LSeCategorySonType.eCategorySonShouru);
        expenseID = category("房租", LSeCategorySonType.eCategorySonZhichu);
        LSTagGoods tag = new LSTagGoods();
        tag.setName("洗车");
        tag.setUnit("次");
        TagGoodsDao.getInstance().insert(tag, db);
        // The ID is read after insert, so the test relies on insert writing the new ID back into
        // the bean.
        tagID = tag.getID();
        profit = AppState.getInstance().getProfitBiz();
    }

    private int category(String name, LSeCategorySonType type) {
        return TestData.category(name, type).getID();
    }

    /**
     * m is a 1-based month and Calendar months start at 0, hence m - 1. For example, day(3, 31) is
     * 31 March 2024 at 09:00. clear() zeroes the milliseconds, so two calls with the same day give
     * equal dates.
     */
    private static Date day(int m, int d) {
        Calendar cd = Calendar.getInstance();
        cd.clear();
        cd.set(2024, m - 1, d, 9, 0, 0);
        return cd.getTime();
    }

    /**
     * should is the amount billed and paid is the part settled from the cash account. An account
     * line is added only when paid > 0. For example, trans(expenseID, 4, 5, 120, 20) leaves 100
     * unpaid.
     */
    private LSInOutTrans trans(int categoryID, int m, int d, double should, double paid) {
        LSInOutTrans trans = new LSInOutTrans();
        trans.setTransDate(day(m, d));
        trans.setCategoryID(categoryID);
        trans.setShouldAmount(should);
        trans.setAmount(paid);
        if (paid > 0) {
            trans.appendAccount(TestData.paid(accountID, paid));
        }
        return trans;
    }

    /**
     * Returns the balance of the first overview item whose title matches. A missing title throws
     * AssertionError carrying that title, so the failure names the absent line.
     */
    private static double value(ArrayList items, String title) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            LSStatItemForOverview item = (LSStatItemForOverview) it.next();
            if (title.equals(item.getTitle())) {
                return item.getBalance();
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Searches the elements of every group in order and returns the first row with the title,
     * whichever group it is in.
     */
    private static LSUITransListRecord row(ArrayList groups, String title) {
        for (Iterator it = groups.iterator(); it.hasNext();) {
            for (Iterator rows = ((LSUITransComplexItem) it.next()).getElements().iterator(); rows.hasNext();) {
                LSUITransListRecord row = (LSUITransListRecord) rows.next();
                if (title.equals(row.getTitle())) {
                    return row;
                }
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void salesGrossProfitIsRevenueLessTheCostOfTheGoodsSold() {
        // A default storage is created only in this test, because it is the only one posting stock
        // orders.
        TestData.defaultStorage();
        LSGoods goods = new LSGoods();
        goods.setName("苹果");
        GoodsDao.getInstance().insert(goods, db);
        InvoicingBiz invoicing = AppState.getInstance().getInvoicingBiz();
        // The purchase on 1 March is 10 units at 2. The sale on 10 March is 4 units at 5. A null
        // result means each order was accepted.
        assertNull(invoicing.handlePurchase(order("CG1", goods.getID(), 1, 10, 2)));
        assertNull(invoicing.handleSale(order("XS1", goods.getID(), 10, 4, 5)));

        Date start = day(3, 1), end = day(3, 31);
        ArrayList items = profit.getOverviewItems(start, end);
        // Revenue is 4 × 5 = 20. The cost of goods sold is 4 × the purchase price 2 = 8. Gross
        // profit is 20 - 8 = 12, and with no other income or expense, net profit is also 12.
        assertEquals(20, value(items, "销售收入"), 1e-9);
        assertEquals(8, value(items, "销售成本"), 1e-9);
        assertEquals(12, value(items, "销售毛利"), 1e-9);
        assertEquals(12, value(items, "净利润"), 1e-9);
        // The name filter "苹" is a prefix of the goods name. The row's amount is the gross profit
        // 12, not the revenue 20.
        assertEquals(12, row(profit.getSellRecords(start, end, "苹"), "苹果").getAmount(), 1e-9);
        assertEquals(12, TransactionBiz.groupsTotal(profit.searchItemRecords(start, end, goods.getID(), "XS1")), 1e-9);
    }

    /**
     * Builds a one-line order at full price (discount 1) that is fully paid from the cash account.
     * The should, after-discount and paid amounts are all quantity × price, for example 4 × 5 =
     * 20.
     */
    private LSInvoicingTrans order(String key, int goodsID, int d, double quantity, double price) {
        LSInvoicingTrans order = new LSInvoicingTrans();
        order.setOrderKey(key);
        order.setTransDate(day(3, d));
        LSInvoicingStock line = new LSInvoicingStock();
        line.setGoodsID(goodsID);
        line.setQuantity(quantity);
        line.setPrice(price);
        line.setDiscount(1);
        order.getOrderList().add(line);
        order.setShouldAmount(quantity * price);
        order.setAfterDiscountAmount(quantity * price);
        order.setAmount(quantity * price);
        order.appendAccount(TestData.paid(accountID, quantity * price));
        return order;
    }

    @Test
    public void netProfitIsIncomeLessExpenseAndTheUnpaidPartIsOwedToThePartner() {
        InOutTransBiz biz = AppState.getInstance().getInOutTransBiz();
        // Income of 300 on 2 April is fully paid and priced by one tag line of 10 × 30 = 300.
        LSInOutTrans income = trans(incomeID, 4, 2, 300, 300);
        LSTagForPriceItem line = new LSTagForPriceItem();
        line.setTagGoodsID(tagID);
        line.setTagGoodsUnit("次");
        line.setQuantity(10);
        line.setPrice(30);
        line.setAmount(300);
        income.getTagsForPrice().add(line);
        assertNull(biz.saveIncome(income));
        // The 120 rent expense is only 20 paid, and the partner it is owed to is set on the next
        // line.
        LSInOutTrans expense = trans(expenseID, 4, 5, 120, 20);
        expense.setRelatedUnitsID(partnerID);
        assertNull(biz.saveExpense(expense));

        Date start = day(4, 1), end = day(4, 30);
        // Net profit is 300 - 120 = 180: the whole expense counts, not just the 20 paid.
        assertEquals(180, value(profit.getOverviewItems(start, end), "净利润"), 1e-9);
        // The unpaid 120 - 20 = 100 is posted to the payable subject against the partner, with a
        // negative sign.
        assertEquals(-100, partnerSum(expense.getID()), 1e-9);
        assertEquals(300, profit.getCategoryRecordTotal(start, end, incomeID, ""), 1e-9);
        assertEquals(300, profit.getGoodsActivityTotal(start, end, tagID, 1), 1e-9);
        assertEquals(300, row(profit.getIncExpItems(start, end, LSeCategorySonType.eCategorySonShouru, 3, ""), "洗车").getAmount(), 1e-9);
        assertEquals(120, row(profit.getIncExpItems(start, end, LSeCategorySonType.eCategorySonZhichu, 1, ""), "房租").getAmount(), 1e-9);

        // Reloading checks that the tag line and the 300 account line were stored with the income.
        LSInOutTrans stored = biz.findById(Integer.valueOf(income.getID()));
        assertEquals(1, stored.getTagsForPrice().size());
        assertEquals(300, ((LSTransAccount) stored.accounts()[0]).getAmount(), 1e-9);
        assertNull(biz.delete(Integer.valueOf(expense.getID())));
        // Once the expense is deleted, only the 300 income remains in April.
        assertEquals(300, value(profit.getOverviewItems(start, end), "净利润"), 1e-9);
    }

    /**
     * Adds up only the journal rows of this transaction that sit on the payable subject with the
     * partner structure as object. Rows for other subjects or objects are ignored.
     */
    private double partnerSum(int transID) {
        double sum = 0;
        for (Iterator it = JournalManager.getInstance().findByTransaction(transID, db).iterator(); it.hasNext();) {
            LSJournalRecord jr = (LSJournalRecord) it.next();
            if (jr.getSubjectID() == LSeSubjectType.eSubjYingFu.getIndex() && jr.getObjType() == LSeObjectType.kObjStructure && jr.getObjID() == partnerID) {
                sum += jr.getAmount();
            }
        }
        return sum;
    }

    @Test
    public void anAmortisedExpenseSpreadsOverItsMonths() {
        // A 1000 expense dated 20 January is spread over 3 months.
        LSInOutTrans expense = trans(expenseID, 1, 20, 1000, 1000);
        expense.setAmortizeNumber(3);
        assertNull(AppState.getInstance().getInOutTransBiz().saveExpense(expense));

        // February gets 1000 / 3 = 333.333…, rounded to 333.33. 2024 is a leap year, so day(2, 29)
        // is a valid date.
        assertEquals(333.33, value(profit.getOverviewItems(day(2, 1), day(2, 29)), "费用"), 1e-9);
        assertEquals(1000, value(profit.getOverviewItems(day(1, 1), day(12, 31)), "费用"), 1e-9);
        // Element 1 of the chart data is read as the monthly fee series, with index 0 for January.
        List fee = (List) profit.getLineChartData(day(1, 1), day(12, 31), true, LSeShowDataType.kChangeIncomeAndFee).get(1);
        assertEquals(333.33, ((Number) fee.get(0)).doubleValue(), 1e-9);
        // March takes the remainder, 1000 - 2 × 333.33 = 333.34, so the three months add up to
        // exactly 1000, and April gets nothing.
        assertEquals(333.34, ((Number) fee.get(2)).doubleValue(), 1e-9);
        assertEquals(0, ((Number) fee.get(3)).doubleValue(), 1e-9);
    }
}
