package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;

import java.util.ArrayList;
import java.util.Date;

/**
 * Searches the flitting records created from startDate to endDate (both included) whose order key
 * or memo contains the given text; an empty text matches all.
 */
class FindFlittingRecordsByDateRangeOp extends SqlQueryOp
{
	FindFlittingRecordsByDateRangeOp(FlittingRecordDao owner, Date startDate, Date endDate, String orderKey)
	{
		// Dates are bound as DateConverter text; the order key is wrapped for LIKE, so "A12"
		// becomes "%A12%" and null becomes "%%".
		super(BaseDao.dbManager.getSql(owner.tableName, "FindByDateRange"), DateConverter.getInstance().format(startDate),
				DateConverter.getInstance().format(endDate), "%" + (orderKey == null ? "" : orderKey) + "%");
	}

	@Override
	protected void read(SQLiteStatement stmt, ArrayList rows) throws SQLiteException
	{
		FlittingRecordDao.readRecords(stmt, rows);
	}
}
