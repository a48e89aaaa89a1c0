/*
 * Drives the goods adjustment activities directly, without a business object in front of them.
 * prepare chooses the forward or reverse activity type from the sign of the document's amount,
 * wraps the document in an LSActivity, and perform then writes the transaction, journal pairs,
 * invoicing order and stock rows. The tests read those rows back after a cost adjustment and after
 * a stock take. They also check that an update reuses the same transaction. Refused documents must
 * leave no transaction behind, and a step that fails partway must roll back the whole document.
 */
package com.renmevo.littlestore.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.TransactionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each test opens its own database in a temporary folder and creates the default storage that the
 * stock rows are expected to use.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAdjustActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private int defaultStorageID;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        defaultStorageID = TestData.defaultStorage().getID();
    }

    /**
     * The date is at midnight, with a 1-based month converted to Calendar's 0-based month.
     */
    private static Date day(int y, int m, int d) {
        Calendar cd = Calendar.getInstance();
        cd.clear();
        cd.set(y, m - 1, d);
        return cd.getTime();
    }

    /**
     * Builds a cost adjustment for goods ID 7 with 10 units in stock. No goods record is created;
     * the activity posts against the ID alone. From 2 to 2.5, the amount comes out as (2.5 - 2) ×
     * 10 = 5.
     */
    private LSAdjustGoodsCost costDoc(String orderKey, double preCost, double cost) {
        LSAdjustGoodsCost doc = new LSAdjustGoodsCost();
        doc.setOrderKey(orderKey);
        doc.setGoodsID(7);
        doc.setStockCount(10);
        doc.setPreCost(preCost);
        doc.setCost(cost);
        doc.setTransDate(day(2024, 3, 5));
        return doc;
    }

    /**
     * A non-negative amount selects the forward activity type and a negative amount the reverse
     * one. So costDoc 2 → 2.5 (amount 5) is the up type, and 2 → 1.5 (amount -5) is the down type.
     * The activity ID must be set on the document before perform, which posts under it.
     */
    private static GoodsAdjustActivity prepare(GoodsAdjustActivity act, LSTransaction doc) {
        LSeActivityType type = doc.getAmount() >= 0 ? act.getActivityType() : act.getReverseActivityType();
        doc.setActivityID(type.getIndex());
        act.setActivity(new LSActivity(type, doc));
        return act;
    }

    /**
     * computeRealProfitLoss is called after the counts and cost are set, so the goods carry their
     * difference. For example, book 10, real 8, cost 3 gives -2 units worth -6.
     */
    private static LSGoods counted(int id, double book, double real, double cost) {
        LSGoods goods = new LSGoods();
        goods.setID(id);
        goods.setStockCount(book);
        goods.setRealCount(real);
        goods.setCost(cost);
        goods.computeRealProfitLoss();
        return goods;
    }

    /**
     * A balanced posting adds up to zero across its journal rows.
     */
    private static double sum(ArrayList journals) {
        double sum = 0;
        for (Object o : journals) {
            sum += ((LSJournalRecord) o).getAmount();
        }
        return sum;
    }

    @Test
    public void costAdjustmentPostsAndAnUpdateReplacesItsRows() {
        LSAdjustGoodsCost doc = costDoc("TJ001", 2, 2.5);
        assertNull(prepare(new AdjustGoodsCostActivity(), doc).perform());

        int id = doc.getID();
        LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id, db);
        assertEquals(LSeActivityType.eActAdjustGoodsCostUp.getIndex(), trans.getActivityID());
        // The transaction amount is the cost change: (2.5 - 2) × 10 = 5.
        assertEquals(5, trans.getAmount(), 1e-9);
        ArrayList journals = JournalManager.getInstance().findByTransaction(id, db);
        assertEquals(2, journals.size());
        assertEquals(0, sum(journals), 1e-9);
        LSJournalRecord debit = (LSJournalRecord) journals.get(0);
        // The first journal row is the debit to the stock subject, with the goods as its object.
        assertEquals(LSeSubjectType.eSubjKuCun.getIndex(), debit.getSubjectID());
        assertEquals(5, debit.getAmount(), 1e-9);
        assertEquals(LSeObjectType.kObjGoods, debit.getObjType());
        assertEquals(7, debit.getObjID());
        LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(id, db);
        assertEquals("TJ001", order.getOrderKey());
        // The test expects the invoicing order's structure ID to be the goods ID, 7.
        assertEquals(7, order.getStructureID());
        ArrayList stocks = InvoicingStockManager.getInstance().findByTransaction(id, db);
        assertEquals(1, stocks.size());
        LSInvoicingStock stock = (LSInvoicingStock) stocks.get(0);
        assertEquals(2.5, stock.getPrice(), 1e-9);
        assertEquals(5, stock.getCosts(), 1e-9);
        assertEquals(defaultStorageID, stock.getStorageID());

        // 修改为调减：同一交易，旧的Journal和库存记录被替换
        doc.setCost(1.5);
        assertNull(prepare(new AdjustGoodsCostActivity(), doc).perform());
        // The update reuses the same transaction ID; no second transaction is created.
        assertEquals(id, TransactionManager.getInstance().getLastID(db));
        trans = (LSTransaction) TransactionManager.getInstance().findById(id, db);
        assertEquals(LSeActivityType.eActAdjustGoodsCostDown.getIndex(), trans.getActivityID());
        journals = JournalManager.getInstance().findByTransaction(id, db);
        assertEquals(2, journals.size());
        // The replaced pair now carries (1.5 - 2) × 10 = -5.
        assertEquals(-5, ((LSJournalRecord) journals.get(0)).getAmount(), 1e-9);
        stocks = InvoicingStockManager.getInstance().findByTransaction(id, db);
        assertEquals(1, stocks.size());
        assertEquals(-5, ((LSInvoicingStock) stocks.get(0)).getCosts(), 1e-9);
    }

    @Test
    public void stockTakePostsOnePairAndOneStockRowPerGoods() {
        LSAdjustGoodsQuantity doc = new LSAdjustGoodsQuantity();
        doc.setOrderKey("PD001");
        doc.setTransDate(day(2024, 4, 1));
        doc.getAdjustList().add(counted(1, 10, 8, 3));
        doc.getAdjustList().add(counted(2, 5, 7, 2));
        // The stock take covers goods 1 (10 → 8 at 3, so -6) and goods 2 (5 → 7 at 2, so +4).
        assertNull(prepare(new AdjustGoodsQuantityActivity(), doc).perform());

        int id = doc.getID();
        LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id, db);
        assertEquals(LSeActivityType.eActAdjustGoodsQuantityDown.getIndex(), trans.getActivityID());
        // The amount is -6 + 4 = -2. Because it is negative, prepare picks the down type.
        assertEquals(-2, trans.getAmount(), 1e-9);
        ArrayList journals = JournalManager.getInstance().findByTransaction(id, db);
        assertEquals(4, journals.size());
        assertEquals(0, sum(journals), 1e-9);
        ArrayList stocks = InvoicingStockManager.getInstance().findByTransaction(id, db);
        assertEquals(2, stocks.size());
        LSInvoicingStock first = (LSInvoicingStock) stocks.get(0);
        // The stock row's quantity is the counted 8, its stock count is the difference -2, and its
        // costs are -2 × 3 = -6.
        assertEquals(8, first.getQuantity(), 1e-9);
        assertEquals(-2, first.getStockCount(), 1e-9);
        assertEquals(-6, first.getCosts(), 1e-9);
        assertEquals(defaultStorageID, first.getStorageID());
        assertEquals(2, ((LSInvoicingStock) stocks.get(1)).getStockCount(), 1e-9);
        assertEquals("PD001", ((LSInvoicingTrans) InvoicingTransManager.getInstance().findById(id, db)).getOrderKey());
    }

    /**
     * perform must return exactly the text of the error code it set. The check that the last
     * transaction ID is 0 proves nothing was written.
     */
    private void assertRefused(GoodsAdjustActivity act, int code) {
        String message = act.perform();
        assertEquals(code, act.errorCode);
        assertEquals(ActivityResources.messages.getMessage("Activity", code), message);
        assertEquals(0, TransactionManager.getInstance().getLastID(db));
    }

    @Test
    public void stockTakeWithoutGoodsOrWithANegativeCountIsRefused() {
        LSAdjustGoodsQuantity doc = new LSAdjustGoodsQuantity();
        doc.setOrderKey("PD002");
        doc.setTransDate(day(2024, 4, 2));
        // An empty list is refused with 341.
        assertRefused(prepare(new AdjustGoodsQuantityActivity(), doc), 341);

        doc.getAdjustList().add(counted(1, 10, 8, 3));
        doc.getAdjustList().add(counted(2, 5, -1, 2));
        // A negative real count on any line is refused with the same 341, even though the first
        // line is valid.
        assertRefused(prepare(new AdjustGoodsQuantityActivity(), doc), 341);
    }

    @Test
    public void anAdjustmentOfAnotherDocumentClassIsRefused() {
        // The empty anonymous subclass is still an LSAdjustGoodsQuantity but has a different
        // runtime class. Both activities refuse such a document with 309.
        LSAdjustGoodsQuantity stockTake = new LSAdjustGoodsQuantity() { };
        stockTake.setOrderKey("PD003");
        assertRefused(prepare(new AdjustGoodsQuantityActivity(), stockTake), 309);
        assertRefused(prepare(new AdjustGoodsCostActivity(), new LSAdjustGoodsCost() { }), 309);
    }

    @Test
    public void anOrderKeyOfAnotherDocumentIsRefused() {
        // A different invoicing record, ID 99, already holds the key TJ002.
        LSInvoicingTrans other = new LSInvoicingTrans();
        other.setID(99);
        other.setOrderKey("TJ002");
        other.setTransDate(day(2024, 1, 1));
        assertTrue(InvoicingTransManager.getInstance().insert(other, db));

        // A cost adjustment using that key is refused with 335 before anything is posted.
        assertRefused(prepare(new AdjustGoodsCostActivity(), costDoc("TJ002", 2, 3)), 335);
    }

    @Test
    public void aFailedStepRollsTheWholeDocumentBack() {
        // 残留的单据占用了下一个交易ID，保存库存单据时失败
        LSInvoicingTrans stale = new LSInvoicingTrans();
        // ID 1 is already taken in the invoicing orders, so the activity's own order insert
        // collides.
        stale.setID(1);
        stale.setOrderKey("OLD");
        stale.setTransDate(day(2024, 1, 1));
        assertTrue(InvoicingTransManager.getInstance().insert(stale, db));

        GoodsAdjustActivity act = prepare(new AdjustGoodsCostActivity(), costDoc("TJ003", 2, 3));
        // The failure is reported with code 13 from the Common messages, not an Activity code.
        assertEquals(ActivityResources.messages.getMessage("Common", 13), act.perform());
        assertEquals(13, act.errorCode);
        // No database transaction is left open after the failure.
        assertFalse(BaseDao.isInTransaction());
        // The transaction row and the journals written before the failing step are all gone.
        assertEquals(0, TransactionManager.getInstance().getLastID(db));
        assertEquals(0, JournalManager.getInstance().findByTransaction(1, db).size());
        assertEquals(0, InvoicingStockManager.getInstance().findByTransaction(1, db).size());
        // Rolling back the document leaves the record that was already there untouched.
        assertEquals("OLD", ((LSInvoicingTrans) InvoicingTransManager.getInstance().findById(1, db)).getOrderKey());
    }
}
