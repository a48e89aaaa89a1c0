/*
 * Job that rewrites one flitting record. On the queue thread it takes the table's Modify statement
 * from BaseDao.dbManager and runs it through executeBatch as a single-statement batch, yielding
 * true only if binding and stepping succeed.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;

class UpdateFlittingRecordOp extends SQLiteJob
{
	final FlittingRecordDao owner;
	final Object record;
	
    UpdateFlittingRecordOp(FlittingRecordDao owner, Object record) {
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
		sqls.add(BaseDao.dbManager.getSql(owner.tableName, "Modify"));
		
		ArrayList params = new ArrayList();	
		
		ArrayList paramItems = new ArrayList();
		paramItems.add(record.getOrderKey());         
		paramItems.add(Integer.valueOf(record.getInStorage()));  
		paramItems.add(record.getMemo());  
		paramItems.add(DateConverter.getInstance().format(record.getCtime()));  														
		// The id is bound last, after the same four values the insert uses, so the Modify
		// statement must take it as its final placeholder. A record whose orderKey or memo is null
		// makes the update return false.
		paramItems.add(Integer.valueOf(record.getID()));  
		
		params.add(paramItems);
		
		return BaseDao.executeBatch(connection, sqls, params);
	}
    
}
