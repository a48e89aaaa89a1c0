/*
 * Change job that runs the owner table's "Delete" SQL with the record's ID as its only parameter
 * and no inserted bean. record must be an LSFlittingRecord, or the cast throws.
 */
package com.renmevo.littlestore.dao;

import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Deletes the row of the given flitting record.
 */
class DeleteFlittingRecordOp extends SqlChangeOp
{
	DeleteFlittingRecordOp(FlittingRecordDao owner, Object record)
	{
		super(BaseDao.dbManager.getSql(owner.tableName, "Delete"), new ArrayList(Arrays.asList(Integer.valueOf(((LSFlittingRecord) record).getID()))), null);
	}
}
