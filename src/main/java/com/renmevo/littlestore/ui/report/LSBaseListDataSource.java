package com.renmevo.littlestore.ui.report;

import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.TransactionBiz;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Data source of a record list: the records a query returns, turned into list rows and grouped by
 * month.
 */
public class LSBaseListDataSource {

    protected int typeId;
    protected AppState bizApp = AppState.getInstance();

    public ArrayList queryRecords(Date startDate, Date endDate, String searchKey) {
        // Subclasses supply the records. By default there are none.
        return new ArrayList();
    }

    /**
     * The list row of a record; null leaves the record out.
     */
    public Object toUIOrder(Object record) {
        return record;
    }

    public ArrayList query(Date startDate, Date endDate, String searchKey) {
        ArrayList rows = new ArrayList();
        // Records that toUIOrder maps to null are dropped, so a subclass filters by returning
        // null.
        for (Iterator it = queryRecords(startDate, endDate, searchKey).iterator(); it.hasNext();) {
            Object row = toUIOrder(it.next());
            if (row != null) {
                rows.add(row);
            }
        }
        // Grouping by month runs on the converted rows, not on the raw records.
        return TransactionBiz.groupByMonth(rows);
    }
}
