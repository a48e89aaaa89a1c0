/*
 * Reads and writes flitting records in the mtFlittingRecord table. Each operation is a package job
 * run on the given SQLiteQueue, and the caller waits for its result through complete(). Query jobs
 * turn rows into LSFlittingRecord beans with readRecords, and the public methods copy each job's
 * result into a fresh list, then pick the first element or a default. With a null queue, every
 * query and write method returns an empty list, null, 0 or false without touching the database.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class FlittingRecordDao extends BaseDao
{
	/**
	 * Column-name-to-index map shared by every query of this class, filled once from the first row
	 * ever read and keyed by lowercase name.
	 */
	private static HashMap columnIndexes = new HashMap();
	
	public FlittingRecordDao()
	{
		tableName = "mtFlittingRecord";
	}
	
	private static FlittingRecordDao instance;
	
	public static FlittingRecordDao getInstance()
	{
		if(instance == null)
		{
			instance = new FlittingRecordDao();
		}
		return instance;
	}
	
	// Reads every row of the statement into records; used by the query jobs of this table.
	static void readRecords(SQLiteStatement stmt, final ArrayList records) throws SQLiteException
	{
		while (stmt.step()) 
		{
			
			
			// Built only once, so every query read through here must return the id, orderkey,
			// instorage, ctime and memo columns at the same positions as the first query did.
			if(columnIndexes.size() == 0)
			{
				for(int i = 0; i < stmt.columnCount(); ++i)
				{
				    String columnName = stmt.getColumnName(i);
				    columnIndexes.put(columnName.toLowerCase(), i);
				}
			}
			
			LSFlittingRecord record = new LSFlittingRecord();
			// NULL columns are skipped, leaving the bean's own default for that field.
			if(!stmt.columnNull(((Integer)columnIndexes.get("id")).intValue()))
			{
				record.setID(stmt.columnInt(((Integer)columnIndexes.get("id")).intValue()));
			}
			if(!stmt.columnNull(((Integer)columnIndexes.get("orderkey")).intValue()))
			{
				record.setOrderKey(stmt.columnString(((Integer)columnIndexes.get("orderkey")).intValue()));
			}
			
			if(!stmt.columnNull(((Integer)columnIndexes.get("instorage")).intValue()))
			{
				record.setInStorage(stmt.columnInt(((Integer)columnIndexes.get("instorage")).intValue()));
			}
			
			
			if(!stmt.columnNull(((Integer)columnIndexes.get("ctime")).intValue()))
			{
				
				// ctime is stored as text; if DateConverter yields null, ctime stays unset.
				Date createDate = DateConverter.getInstance().parse(stmt.columnString(((Integer)columnIndexes.get("ctime")).intValue())); 
				if(createDate != null) record.setCtime(createDate);
			}
			
			if(!stmt.columnNull(((Integer)columnIndexes.get("memo")).intValue()))
			{
				record.setMemo(stmt.columnString(((Integer)columnIndexes.get("memo")).intValue()));
			}
			
			records.add(record);
		}
	}
	
	
	public LSFlittingRecord findById(int recordId, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		if(connection != null)
		{
			FindFlittingRecordByIdOp op = new FindFlittingRecordByIdOp(this, recordId);
			op = (FindFlittingRecordByIdOp) connection.execute(op);
			list.addAll((Collection)op.complete());
		}
		// Only the first row is used; no row or no queue gives null.
		return list.size() > 0 ? (LSFlittingRecord)list.get(0) : null;
	}
	
	public ArrayList findByDateRange(Date startDate, Date endDate, String orderKey, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		if(connection != null)
		{
			FindFlittingRecordsByDateRangeOp op = new FindFlittingRecordsByDateRangeOp(this, startDate, endDate, orderKey);
			op = (FindFlittingRecordsByDateRangeOp) connection.execute(op);
			list.addAll((Collection)op.complete());
		}
		return list;
	}
	
	@Override
	public boolean insert(Object obj,SQLiteQueue connection)
	{
		// Only an exact LSFlittingRecord is accepted, whereas delete also accepts subclasses
		// through instanceof.
		if(!LSFlittingRecord.class.equals(obj.getClass()) || connection == null)
		{
			return false;
		}
		
		InsertFlittingRecordOp op = new InsertFlittingRecordOp(this, obj);
		op = (InsertFlittingRecordOp) connection.execute(op);
		return ((Boolean)op.complete()).booleanValue();
	}	
	
	public Integer findIdByOrderKey(String orderKey,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		if(connection != null)
		{
			FindFlittingRecordIdByOrderKeyOp op = new FindFlittingRecordIdByOrderKeyOp(this, orderKey);
			op = (FindFlittingRecordIdByOrderKeyOp) connection.execute(op);
			list.addAll((Collection)op.complete());
		}
		// Returns 0 when no row matches or the queue is null.
		return list.size() > 0 ? (Integer)list.get(0) : Integer.valueOf(0);
	}

	/**
	 * Runs a different job from findByDateRange; both return an empty list when the queue is null.
	 */
	public ArrayList findRecordsInDateRange(Date startDate, Date endDate, String orderKey, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		if(connection != null)
		{
			FindFlittingRecordsInDateRangeOp op = new FindFlittingRecordsInDateRangeOp(this, startDate, endDate, orderKey);
			op = (FindFlittingRecordsInDateRangeOp) connection.execute(op);
			list.addAll((Collection)op.complete());
		}
		return list;
	}

	
	@Override
	public boolean update(Object obj, SQLiteQueue connection)
	{
		if(!LSFlittingRecord.class.equals(obj.getClass()) || connection == null)
		{
			return false;
		}
		
		UpdateFlittingRecordOp op = new UpdateFlittingRecordOp(this, obj);
		op = (UpdateFlittingRecordOp) connection.execute(op);
		return ((Boolean)op.complete()).booleanValue();
	}	
    
	@Override
	public boolean delete(Object obj, SQLiteQueue connection)
	{
		if(!(obj instanceof LSFlittingRecord) || connection == null)
		{
			return false;
		}
		
		DeleteFlittingRecordOp op = new DeleteFlittingRecordOp(this, obj);
		op = (DeleteFlittingRecordOp) connection.execute(op);
		return ((Boolean)op.complete()).booleanValue();
	}

	public Integer count(SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		if(connection != null)
		{
			CountFlittingRecordsOp op = new CountFlittingRecordsOp(this);
			op = (CountFlittingRecordsOp) connection.execute(op);
			list.addAll((Collection)op.complete());
		}
		// Returns 0 when the queue is null or the job yields no rows.
		return list.size() > 0 ? (Integer)list.get(0) : Integer.valueOf(0);
	}

}
