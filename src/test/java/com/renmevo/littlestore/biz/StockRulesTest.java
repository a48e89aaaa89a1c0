/*
 * Checks the quantity and cost rules for moving goods between storages, adjusting goods cost, and
 * assembling or splitting combined goods, all through the AppState business objects. Each test
 * starts from a new database with a default storage named main. The goods helper saves goods with
 * opening stock in main at a given unit cost, and the later assertions read back stock counts and
 * unit costs per goods and storage.
 */
package com.renmevo.littlestore.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSFlittingRecord;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.TransactionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/**
 * 调拨、调价、组装拆卸的数量和成本规则。
 */
@RunWith(RobolectricTestRunner.class)
public class StockRulesTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    private AppState app;
    private LSStorage main;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        app = AppState.getInstance();
        // main has to exist before any goods, because each opening stock row refers to its ID.
        main = storage("总仓库", true);
    }

    /**
     * The returned storage carries the ID that save assigns, which the lines and records below
     * use.
     */
    private LSStorage storage(String name, boolean isDefault) {
        LSStorage storage = new LSStorage();
        storage.setName(name);
        storage.setIsDefault(isDefault);
        app.getStorageBiz().save(storage);
        return storage;
    }

    /**
     * Saves goods with one opening stock row of count units in main, valued at the unit cost. For
     * example, goods("甲", 10, 2) is 10 units worth 20.
     */
    private LSGoods goods(String name, double count, double cost) {
        LSGoods goods = new LSGoods();
        goods.setName(name);
        goods.setCost(cost);
        ArrayList opening = new ArrayList();
        LSInvoicingStock row = new LSInvoicingStock();
        row.setStorageID(main.getID());
        row.setQuantity(count);
        opening.add(row);
        goods.setOrderList(opening);
        app.getGoodsBiz().save(goods);
        return goods;
    }

    /**
     * from is the storage the goods leave; the receiving storage is set on the record itself.
     */
    private static LSStorageQuantityRecord line(LSGoods goods, LSStorage from, double quantity) {
        LSStorageQuantityRecord line = new LSStorageQuantityRecord();
        line.setGoodsID(goods.getID());
        line.setStorageID(from.getID());
        line.setQuantity(quantity);
        return line;
    }

    @Test
    public void transferNeedsGoodsAndAFreeKeyAndMovesCostWithTheQuantity() {
        LSGoods a = goods("甲", 10, 2);
        LSStorage east = storage("东仓", false);
        LSFlittingRecordBiz biz = app.getFlittingBiz();

        LSFlittingRecord record = new LSFlittingRecord();
        record.setOrderKey(biz.newOrderKey());
        record.setInStorage(east.getID());
        // A record with no detail lines is refused with this message before anything is stored.
        assertEquals("请添加调拨的货品", biz.saveRecord(record));

        record.getDetailList().add(line(a, main, 4));
        assertNull(biz.saveRecord(record));
        // The test reads stockAt's result as {quantity, unit cost}: 4 units in the east storage
        // still cost 2 each.
        double[] eastStock = AdjustCostBiz.stockAt(a.getID(), east.getID(), new Date(), 0);
        assertEquals(4, eastStock[0], 1e-9);
        assertEquals(2, eastStock[1], 1e-9);
        // The transfer's stock rows are found under the negated record ID. The outgoing row
        // carries -4 × 2 = -8 and the incoming row +8, so cost moves with the quantity.
        ArrayList rows = InvoicingStockManager.getInstance().findByTransaction(-record.getID(), db);
        assertEquals(-8, ((LSInvoicingStock) rows.get(0)).getCosts(), 1e-9);
        assertEquals(8, ((LSInvoicingStock) rows.get(1)).getCosts(), 1e-9);
        // 没有交易：调拨不记账
        assertEquals(0, TransactionManager.getInstance().getLastID(db));

        LSFlittingRecord other = new LSFlittingRecord();
        other.setOrderKey(record.getOrderKey());
        other.setInStorage(east.getID());
        other.getDetailList().add(line(a, main, 1));
        // A second record reusing the first record's order key is refused with message 335.
        assertEquals(ActivityResources.messages.getMessage("Activity", 335), biz.saveRecord(other));

        // 修改：明细替换原来的库存记录；删除后库存回到原处
        LSFlittingRecord saved = biz.getById(record.getID());
        ((LSStorageQuantityRecord) saved.getDetailList().get(0)).setQuantity(1);
        // Cutting the line to 1 replaces the old rows instead of adding to them, so main holds 10
        // - 1 = 9 rather than 10 - 4 - 1.
        assertNull(biz.saveRecord(saved));
        assertEquals(9, app.getInvoicingStockBiz().getStockCount(a.getID(), main.getID()), 1e-9);
        assertNull(biz.delete(Integer.valueOf(record.getID())));
        // Deleting the transfer takes the moved unit back out of the east storage.
        assertEquals(0, app.getInvoicingStockBiz().getStockCount(a.getID(), east.getID()), 1e-9);
    }

    @Test
    public void costAdjustmentNeedsStockAndReadsBackTheCostBeforeIt() {
        LSGoods empty = goods("空", 0, 5);
        LSAdjustGoodsCost none = new LSAdjustGoodsCost();
        none.setOrderKey(app.getAdjustCostBiz().generateOrderKey(LSeActivityType.eActAdjustGoodsCostUp));
        none.setGoodsID(empty.getID());
        none.setCost(6);
        none.setTransDate(new Date());
        // Goods with zero stock cannot have their cost adjusted; the save returns message 340.
        assertEquals(ActivityResources.messages.getMessage("Activity", 340), app.getAdjustCostBiz().saveAdjustGoodsCost(none));

        LSGoods a = goods("甲", 10, 2);
        LSAdjustGoodsCost down = new LSAdjustGoodsCost();
        down.setOrderKey(app.getAdjustCostBiz().generateOrderKey(LSeActivityType.eActAdjustGoodsCostDown));
        down.setGoodsID(a.getID());
        down.setStockCount(10);
        down.setPreCost(2);
        down.setCost(1.5);
        down.setTransDate(new Date());
        // This lowers the cost of 10 units from 2 to 1.5. Saving sets the activity ID to the down
        // type on the document.
        assertNull(app.getAdjustCostBiz().saveAdjustGoodsCost(down));
        assertEquals(LSeActivityType.eActAdjustGoodsCostDown.getIndex(), down.getActivityID());
        assertEquals(1.5, AdjustCostBiz.stockAt(a.getID(), 0, new Date(), 0)[1], 1e-9);

        LSAdjustGoodsCost loaded = app.getAdjustCostBiz().loadAdjustGoodsCost(down.getID());
        assertEquals(10, loaded.getStockCount(), 1e-9);
        assertEquals(2, loaded.getPreCost(), 1e-9);
        assertEquals(1.5, loaded.getCost(), 1e-9);
        // The loaded amount is (1.5 - 2) × 10 = -5, rebuilt together with the stock count and
        // previous cost as they were at the adjustment.
        assertEquals(-5, loaded.getAmount(), 1e-9);
    }

    private static LSGoodsPart part(LSGoods goods, double quantity, double costs) {
        LSGoodsPart part = new LSGoodsPart();
        part.setPartID(goods.getID());
        part.setQuantity(quantity);
        part.setCosts(costs);
        return part;
    }

    @Test
    public void combinedProductTakesThePartCostsAndASplitMustPassItsCostOn() {
        // There are 10 wheels at 3 each and no carts in stock.
        LSGoods wheel = goods("轮子", 10, 3);
        LSGoods cart = goods("小车", 0, 0);
        GoodsPartsManager manager = app.getGoodsPartsManager();

        LSGoodsPartsRecord combine = new LSGoodsPartsRecord();
        combine.setOrderKey(manager.generateOrderKey(false));
        combine.setCtime(new Date());
        combine.setInStorage(main.getID());
        combine.getAssembly().add(part(cart, 2, 0));
        LSGoodsPart wheels = part(wheel, 4, 0);
        wheels.setCost(3);
        combine.getParts().add(wheels);
        // Two carts are assembled from 4 wheels at 3. Each cart then costs 4 × 3 / 2 = 6, and 10 -
        // 4 = 6 wheels remain.
        assertNull(manager.save(combine));
        assertEquals(6, AdjustCostBiz.stockAt(cart.getID(), 0, new Date(), 0)[1], 1e-9);
        assertEquals(6, app.getInvoicingStockBiz().getStockCount(wheel.getID(), 0), 1e-9);

        // 一件成品用两个轮子
        LSGoodsPartsRecord definition = manager.getPartsRecord(cart.getID(), true);
        // The saved definition keeps the per-unit ratio, 4 wheels / 2 carts = 2.
        assertEquals(2, ((LSGoodsPart) definition.getParts().get(0)).getQuantity(), 1e-9);

        LSGoodsPartsRecord split = new LSGoodsPartsRecord();
        split.setSplit(true);
        split.setOrderKey(manager.generateOrderKey(true));
        split.setCtime(new Date());
        split.setInStorage(main.getID());
        LSGoodsPart one = part(cart, 1, 6);
        split.getAssembly().add(one);
        split.getParts().add(part(wheel, 2, 5));
        // The split takes out one cart carrying costs 6 but gives back wheels carrying only 5. The
        // mismatch is refused with message 300, and the cart stock stays at 2.
        assertEquals(ActivityResources.messages.getMessage("Activity", 300), manager.save(split));
        assertEquals(2, app.getInvoicingStockBiz().getStockCount(cart.getID(), 0), 1e-9);
    }
}
