/*
 * Job that runs the owner table's "Count" SQL with no parameters, keeping SqlQueryOp's own row
 * reading.
 */
package com.renmevo.littlestore.dao;

/**
 * Counts the flitting records.
 */
class CountFlittingRecordsOp extends SqlQueryOp
{
	CountFlittingRecordsOp(FlittingRecordDao owner)
	{
		super(BaseDao.dbManager.getSql(owner.tableName, "Count"));
	}
}
