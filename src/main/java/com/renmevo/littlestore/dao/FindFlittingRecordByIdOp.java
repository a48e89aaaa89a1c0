/*
 * Query job that runs the owner table's "FindById" SQL with the record ID as its one parameter. It
 * hands row reading to FlittingRecordDao.readRecords, which fills rows.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

/**
 * Reads the flitting record with the given id.
 */
class FindFlittingRecordByIdOp extends SqlQueryOp
{
	FindFlittingRecordByIdOp(FlittingRecordDao owner, int recordId)
	{
		super(BaseDao.dbManager.getSql(owner.tableName, "FindById"), Integer.valueOf(recordId));
	}

	@Override
	protected void read(SQLiteStatement stmt, ArrayList rows) throws SQLiteException
	{
		FlittingRecordDao.readRecords(stmt, rows);
	}
}
