package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads the flitting records created from startDate to endDate (both included) with exactly the
 * given order key; an empty or null order key reads every record of the range.
 */
class FindFlittingRecordsInDateRangeOp extends SqlQueryOp
{
	FindFlittingRecordsInDateRangeOp(FlittingRecordDao owner, Date startDate, Date endDate, String orderKey)
	{
		// No wildcards are added; null is bound as the empty string, so null and empty read the
		// same records.
		super(BaseDao.dbManager.getSql(owner.tableName, "FindInDateRange"), DateConverter.getInstance().format(startDate),
				DateConverter.getInstance().format(endDate), orderKey == null ? "" : orderKey);
	}

	@Override
	protected void read(SQLiteStatement stmt, ArrayList rows) throws SQLiteException
	{
		FlittingRecordDao.readRecords(stmt, rows);
	}
}
