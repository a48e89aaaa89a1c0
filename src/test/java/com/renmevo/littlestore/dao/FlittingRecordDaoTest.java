/*
 * Takes one flitting record through FlittingRecordDao: insert, lookup of its id by order key, load
 * by id, two kinds of date-range search, update, count and delete. The database is opened fresh in
 * a temporary folder before each test.
 */
package com.renmevo.littlestore.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlittingRecordDaoTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
    }

    /**
     * Month is 1-based and turned into Calendar's 0-based month, so day(3, 15) uses month index 2.
     * The fixed year and time of day let two calls with the same arguments give equal Dates.
     */
    private static Date day(int month, int day) {
        return new GregorianCalendar(2024, month - 1, day, 10, 30).getTime();
    }

    @Test
    public void savedRecordIsFoundUpdatedCountedAndDeleted() {
        FlittingRecordDao dao = FlittingRecordDao.getInstance();
        LSFlittingRecord record = new LSFlittingRecord();
        record.setOrderKey("DB20240315001");
        record.setInStorage(2);
        record.setMemo("调往分店");
        record.setCtime(day(3, 15));
        assertTrue(dao.insert(record, db));

        int id = dao.findIdByOrderKey("DB20240315001", db).intValue();
        LSFlittingRecord found = dao.findById(id, db);
        assertEquals(2, found.getInStorage());
        assertEquals("调往分店", found.getMemo());
        // The Date read back must equal the one written down to the millisecond, since Date.equals
        // compares exact instants.
        assertEquals(day(3, 15), found.getCtime());

        // The text filter finds "分店", which only the memo "调往分店" contains, and not "总店". In the
        // next range an empty text is used, so the 0 there comes from the dates alone.
        assertEquals(1, dao.findByDateRange(day(3, 1), day(3, 31), "分店", db).size());
        assertEquals(0, dao.findByDateRange(day(3, 1), day(3, 31), "总店", db).size());
        assertEquals(0, dao.findByDateRange(day(4, 1), day(4, 30), "", db).size());
        // Start and end both equal the record's ctime and the record is still found, so a bound
        // equal to ctime does not exclude it.
        assertEquals(1, dao.findRecordsInDateRange(day(3, 15), day(3, 15), "", db).size());
        // The order key starts with "DB2024", yet this search finds nothing, so its text is not
        // matched against an order key prefix.
        assertEquals(0, dao.findRecordsInDateRange(day(3, 1), day(3, 31), "DB2024", db).size());

        found.setInStorage(3);
        assertTrue(dao.update(found, db));
        assertEquals(3, dao.findById(id, db).getInStorage());
        assertEquals(1, dao.count(db).intValue());

        assertTrue(dao.delete(found, db));
        // After a delete, findById returns null rather than throwing.
        assertNull(dao.findById(id, db));
        assertEquals(0, dao.count(db).intValue());
    }
}
