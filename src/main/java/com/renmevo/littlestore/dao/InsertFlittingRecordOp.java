/*
 * Job that inserts one flitting record. Run on an SQLiteQueue thread, it fetches the table's Add
 * statement from BaseDao.dbManager and runs it through executeBatch as a one-statement batch,
 * returning whether that succeeded.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;

class InsertFlittingRecordOp extends SQLiteJob
{
	final FlittingRecordDao owner;
	final Object record;
	
    InsertFlittingRecordOp(FlittingRecordDao owner, Object record) {
        super();
        this.owner = owner;
        this.record = record;
    }

    @Override
	protected Object job(SQLiteConnection connection) throws SQLiteException 
    {
        return this.execute(connection);
    }
    
	protected Boolean execute(SQLiteConnection connection) throws SQLiteException 
	{
		LSFlittingRecord record = (LSFlittingRecord) (this.record);
		
		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.dbManager.getSql(owner.tableName, "Add"));
		
		ArrayList params = new ArrayList();	
		
		// The order must match the placeholders of the stored Add statement: orderKey, inStorage,
		// memo, then ctime as formatted text. A null orderKey or memo makes executeBatch fail and
		// return false.
		ArrayList paramItems = new ArrayList();
		paramItems.add(record.getOrderKey());         
		paramItems.add(Integer.valueOf(record.getInStorage()));  
		paramItems.add(record.getMemo());  
		paramItems.add(DateConverter.getInstance().format(record.getCtime()));  
		
		params.add(paramItems);
		
		return BaseDao.executeBatch(connection, sqls, params);
	}
    
}
