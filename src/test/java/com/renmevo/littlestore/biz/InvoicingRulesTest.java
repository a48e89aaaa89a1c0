/*
 * Each test opens a fresh temporary database with a default storage, one goods item at cost price
 * 1, a cash account and one partner. It then posts orders through InvoicingBiz and checks stock
 * counts, stock costs and journal sums read back per subject and object.
 */
package com.renmevo.littlestore.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.JournalManager;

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

/**
 * 进销单据的记账规则：库存数量和成本（两种成本算法）、退货、往来余额和删除。
 */
@RunWith(RobolectricTestRunner.class)
public class InvoicingRulesTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private InvoicingBiz biz;
    private int goodsID;
    private int accountID;
    private int partnerID;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        TestData.defaultStorage();
        LSGoods goods = new LSGoods();
        goods.setName("苹果");
        goods.setCost(1);
        GoodsDao.getInstance().insert(goods, db);
        goodsID = goods.getID();
        accountID = TestData.cash("现金", 0).getID();
        partnerID = TestData.structure("张三", 1, 0).getID();
        biz = AppState.getInstance().getInvoicingBiz();
    }

    /**
     * clear() zeroes every field, milliseconds included, so a day number always maps to the same
     * Date, and all orders fall in one month.
     */
    private static Date day(int d) {
        Calendar cd = Calendar.getInstance();
        cd.clear();
        cd.set(2024, 2, d, 9, 0, 0);
        return cd.getTime();
    }

    private LSInvoicingTrans order(int d, double quantity, double price, double paid) {
        LSInvoicingTrans order = new LSInvoicingTrans();
        // Day and quantity join as a double, e.g. day 10 and 5 give "D10-5.0", so keys differ when
        // those pairs differ.
        order.setOrderKey("D" + d + "-" + quantity);
        order.setTransDate(day(d));
        LSInvoicingStock line = new LSInvoicingStock();
        line.setGoodsID(goodsID);
        line.setQuantity(quantity);
        line.setPrice(price);
        line.setDiscount(1);
        order.getOrderList().add(line);
        // One line at discount 1 makes due and after-discount amounts quantity × price; paid goes
        // through the cash account, and the rest stays with the partner.
        order.setShouldAmount(quantity * price);
        order.setAfterDiscountAmount(quantity * price);
        order.setAmount(paid);
        order.setRelatedUnitsID(partnerID);
        if (paid > 0) {
            order.appendAccount(TestData.paid(accountID, paid));
        }
        return order;
    }

    /**
     * subject 0 means any subject and a null objType means any object, so sum(0, null, 0) totals
     * every journal amount.
     */
    private double sum(int subject, LSeObjectType objType, int objID) {
        double sum = 0;
        for (Iterator it = journals().iterator(); it.hasNext();) {
            LSJournalRecord jr = (LSJournalRecord) it.next();
            if ((subject == 0 || jr.getSubjectID() == subject) && (objType == null || (jr.getObjType() == objType && jr.getObjID() == objID))) {
                sum += jr.getAmount();
            }
        }
        return sum;
    }

    private ArrayList journals() {
        ArrayList all = new ArrayList();
        for (int id = 1; id <= 10; id++) {
            all.addAll(JournalManager.getInstance().findByTransaction(id, db));
        }
        return all;
    }

    private double stockCosts() {
        double costs = 0;
        for (Iterator it = InvoicingStockManager.getInstance().findByGoods(goodsID, db).iterator(); it.hasNext();) {
            costs += ((LSInvoicingStock) it.next()).getCosts();
        }
        return costs;
    }

    private double partnerBalance() {
        return sum(LSeSubjectType.eSubjYingShou.getIndex(), LSeObjectType.kObjStructure, partnerID)
                + sum(LSeSubjectType.eSubjYingFu.getIndex(), LSeObjectType.kObjStructure, partnerID);
    }

    @Test
    public void monthlyAverageCostsASaleWithTheWholeMonthsPurchasesAndMovingAverageWithThoseBefore() {
        // Purchase 10 at 2 fully paid, then sale 5 at 5 with 10 received, then purchase 10 at 3
        // unpaid; each handler must return null.
        assertNull(biz.handlePurchase(order(1, 10, 2, 20)));
        LSInvoicingTrans sale = order(10, 5, 5, 10);
        assertNull(biz.handleSale(sale));
        assertNull(biz.handlePurchase(order(20, 10, 3, 0)));

        // 月末一次加权平均：(20 + 30) / 20 = 2.5
        assertEquals(15, AppState.getInstance().getInvoicingStockBiz().getStockCount(goodsID, 0), 1e-9);
        // Sale cost is 5 × 2.5 = 12.5, and stock costs are 50 − 12.5 = 37.5.
        assertEquals(12.5, sum(LSeSubjectType.eSubjXiaoShouChengBen.getIndex(), null, 0), 1e-9);
        assertEquals(37.5, stockCosts(), 1e-9);
        // Sales income carries the negative sign, −(5 × 5); the account gets +10 from the sale and
        // −20 for the first purchase.
        assertEquals(-25, sum(LSeSubjectType.eSubjXiaoShouShouRu.getIndex(), null, 0), 1e-9);
        assertEquals(10 - 20, sum(LSeSubjectType.eSubjZiJin.getIndex(), LSeObjectType.kObjAccount, accountID), 1e-9);
        // 销售未收15，采购未付30
        assertEquals(15 - 30, partnerBalance(), 1e-9);
        assertEquals(0, sum(0, null, 0), 1e-9);
        ArrayList overview = biz.getOverviewItems(day(1), day(31));
        // Expected balances reuse the traced figures: 25 = 5 × 5, 12.5 both the sale cost and 25 −
        // 12.5, 50 = 20 + 30, and 37.5 the closing stock cost.
        double[] figures = {25, 12.5, 12.5, 50, 37.5};
        for (int i = 0; i < figures.length; i++) {
            assertEquals(figures[i], ((LSStatItemForOverview) overview.get(i)).getBalance(), 1e-9);
        }
        LSDrawPieItem pie = (LSDrawPieItem) biz.getPieChartItems(day(1), day(31), LSeShowDataType.kPieJXCStore).get(0);
        assertEquals(37.5, pie.getAmount(), 1e-9);
        assertEquals(1, pie.getPercent(), 1e-9);

        // 移动加权平均：只按销售之前的进货 10 × 2
        assertEquals(true, AppState.getInstance().beginUpdate());
        // The sale is reloaded after beginUpdate and handled again under the moving-average rule;
        // it kept its one paid account line.
        LSInvoicingTrans saved = biz.getTrans(Integer.valueOf(sale.getID()));
        assertEquals(1, saved.accounts().length);
        assertNull(biz.handleSale(saved));
        assertEquals(10, sum(LSeSubjectType.eSubjXiaoShouChengBen.getIndex(), null, 0), 1e-9);
        // Stock costs on the goods: 20 + 30 in, minus the 10 moved to sale cost.
        assertEquals(20 + 30 - 10, sum(LSeSubjectType.eSubjKuCun.getIndex(), LSeObjectType.kObjGoods, goodsID), 1e-9);
    }

    @Test
    public void returnsMoveStockBackAndDeletingAPurchaseRecostsTheLaterSales() {
        // Switched before any order, so every cost here uses the moving average of 2 per unit from
        // the first purchase.
        AppState.getInstance().beginUpdate();
        LSInvoicingTrans purchase = order(1, 10, 2, 0);
        assertNull(biz.handlePurchase(purchase));
        assertNull(biz.handleSale(order(2, 4, 5, 0)));
        assertNull(biz.handleSaleReturn(order(3, 1, 5, 0)));
        assertNull(biz.handlePurchaseReturn(order(4, 2, 2.5, 0)));

        // 10 - 4 + 1 - 2；成本 20 - 8 + 2（按平均成本退回）- 5（按退货金额）
        assertEquals(5, AppState.getInstance().getInvoicingStockBiz().getStockCount(goodsID, 0), 1e-9);
        assertEquals(9, stockCosts(), 1e-9);
        // Sale cost is 4 × 2 = 8, less 1 × 2 = 2 returned at the average cost.
        assertEquals(8 - 2, sum(LSeSubjectType.eSubjXiaoShouChengBen.getIndex(), null, 0), 1e-9);
        // Partner: −20 owed for the purchase, +20 for the sale, −5 for the sale return, and +5 for
        // the purchase return of 2 × 2.5.
        assertEquals(-20 + 20 - 5 + 5, partnerBalance(), 1e-9);

        // 删除进货后没有库存，销售按货品的成本价 1
        assertNull(biz.delete(Integer.valueOf(purchase.getID())));
        // Removing the 10 purchased units leaves 5 − 10 = −5 in stock.
        assertEquals(-5, AppState.getInstance().getInvoicingStockBiz().getStockCount(goodsID, 0), 1e-9);
        // At cost price 1 the sale costs 4 × 1 and the return 1 × 1, giving 3.
        assertEquals(4 - 1, sum(LSeSubjectType.eSubjXiaoShouChengBen.getIndex(), null, 0), 1e-9);
        assertEquals(0, sum(0, null, 0), 1e-9);
    }
}
