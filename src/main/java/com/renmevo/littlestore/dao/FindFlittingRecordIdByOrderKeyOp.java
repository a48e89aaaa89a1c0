package com.renmevo.littlestore.dao;

/**
 * Reads the ids of the flitting records with the given order key.
 */
class FindFlittingRecordIdByOrderKeyOp extends SqlQueryOp
{
	FindFlittingRecordIdByOrderKeyOp(FlittingRecordDao owner, String orderKey)
	{
		// orderKey is bound unchanged; a null is not replaced here.
		super(BaseDao.dbManager.getSql(owner.tableName, "FindIdByOrderKey"), orderKey);
	}
}
