/*
 * Checks that OrderKeyDao.findInOutTrans returns only the transaction with amortize number 3 and
 * not the one with 1. The returned transaction carries its journal row count and latest journal
 * date, built from the rows JournalManager inserted.
 */
package com.renmevo.littlestore.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderKeyDaoTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every transaction gets the same transDate; only the id and the amortize number differ.
     */
    private LSInOutTrans newTrans(int id, int amortizeNumber) {
        LSInOutTrans trans = new LSInOutTrans();
        trans.setID(id);
        trans.setTransDate(new GregorianCalendar(2024, 0, 10).getTime());
        trans.setAmortizeNumber(amortizeNumber);
        return trans;
    }

    /**
     * Inserts a journal row tied to transID on the 10th of the given 1-based month. All other
     * fields keep the bean's defaults.
     */
    private void journal(int transID, int month, SQLiteQueue db) {
        LSJournalRecord record = new LSJournalRecord();
        record.setTransID(transID);
        record.setTransDate(new GregorianCalendar(2024, month - 1, 10).getTime());
        JournalManager.getInstance().insert(record, db);
    }

    @Test
    public void amortizedTransComesWithItsJournalCountAndLatestDate() {
        // The database is opened inside the test because this class has no @Before method.
        SQLiteQueue db = TestData.openDb(folder.getRoot());
        OrderKeyDao.getInstance().insert(newTrans(5, 3), db);
        OrderKeyDao.getInstance().insert(newTrans(6, 1), db);
        journal(5, 1, db);
        journal(5, 2, db);
        journal(6, 1, db);

        ArrayList found = OrderKeyDao.getInstance().findInOutTrans(db);
        assertEquals(1, found.size());
        LSInOutTrans trans = (LSInOutTrans) found.get(0);
        assertEquals(5, trans.getID());
        assertEquals(2, trans.getJournalCount());
        // getMaxTransDate gives a string, so it is parsed back with DateConverter. The expected
        // value is the later of transaction 5's two journals (month index 1), not its own
        // transDate in month index 0.
        assertEquals(new GregorianCalendar(2024, 1, 10).getTime(), DateConverter.getInstance().parse(trans.getMaxTransDate()));
    }
}
