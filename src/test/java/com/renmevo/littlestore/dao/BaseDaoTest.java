/*
 * Checks BaseDao's static transaction calls and the generic insert, update, find and delete of two
 * DAOs. Each test runs against a fresh database that TestData.openDb creates in a JUnit temporary
 * folder. Because every test starts empty, row counts are asserted as absolute numbers.
 */
package com.renmevo.littlestore.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDaoTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so no database file is
     * carried from one test to the next.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
    }

    /**
     * Only the order key is set; every other field keeps the value LSFlittingRecord's constructor
     * gives it.
     */
    private LSFlittingRecord newRecord(String orderKey) {
        LSFlittingRecord record = new LSFlittingRecord();
        record.setOrderKey(orderKey);
        return record;
    }

    @Test
    public void rolledBackInsertIsGoneAndNestedBeginIsRefused() {
        assertTrue(BaseDao.beginTransaction(db));
        // A second begin while one transaction is open is expected to return false instead of
        // nesting, and the first transaction stays open.
        assertFalse(BaseDao.beginTransaction(db));
        FlittingRecordDao.getInstance().insert(newRecord("DB001"), db);
        // The uncommitted row is already counted on the same queue, so reads inside the open
        // transaction see its writes.
        assertEquals(1, FlittingRecordDao.getInstance().count(db).intValue());

        assertTrue(BaseDao.rollbackTransaction(db));
        assertFalse(BaseDao.isInTransaction());
        assertEquals(0, FlittingRecordDao.getInstance().count(db).intValue());
        // After the rollback no transaction is open, so a commit is expected to return false.
        assertFalse(BaseDao.commitTransaction(db));
    }

    @Test
    public void committedInsertStays() {
        assertTrue(BaseDao.beginTransaction(db));
        FlittingRecordDao.getInstance().insert(newRecord("DB002"), db);
        assertTrue(BaseDao.commitTransaction(db));
        assertEquals(1, FlittingRecordDao.getInstance().count(db).intValue());
        // An empty begin and rollback after the commit must leave the committed row alone, so the
        // count stays 1.
        assertTrue(BaseDao.beginTransaction(db));
        assertTrue(BaseDao.rollbackTransaction(db));
        assertEquals(1, FlittingRecordDao.getInstance().count(db).intValue());
    }

    @Test
    public void beanDaoInsertSetsTheNewIdAndRowsRoundTrip() {
        GoodsDao dao = GoodsDao.getInstance();
        LSGoods goods = new LSGoods();
        goods.setName("可乐");
        goods.setUnit("瓶");
        goods.setPrice(3.5);
        assertTrue(dao.insert(goods, db));
        // insert is expected to write the generated key back into the bean, which is what lets the
        // same object be updated and deleted below.
        assertTrue(goods.getID() > 0);

        goods.setCost(2.25);
        assertTrue(dao.update(goods, db));
        LSGoods found = (LSGoods) dao.findById(goods.getID(), db);
        assertEquals("瓶", found.getUnit());
        // A delta of 0 works because 2.25 is exact in binary floating point.
        assertEquals(2.25, found.getCost(), 0);
        assertEquals(1, dao.findAll(db).size());

        assertTrue(dao.delete(found, db));
        assertEquals(0, dao.findAll(db).size());
    }
}
