/*
 * Base for table DAOs: subclasses set tableName and override findAll, insert, update and delete,
 * whose defaults here return null or false. Static helpers run SQL as jobs on an SQLiteQueue and
 * wait for the result, and executeBatch binds typed parameters for jobs that already hold a
 * connection. A single static flag tracks the open transaction for every DAO, so begin, commit and
 * rollback must be paired across the whole app.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.db.DbManager;

import java.util.ArrayList;

public class BaseDao
{
	public static DbManager dbManager;
	
	protected String tableName = "none";
	
	private static Boolean inTransaction = false;
	
	public static Boolean isInTransaction()
	{
		return inTransaction;
	}
	
	/**
	 * sqls and params are parallel lists: params.get(i) holds the values for sqls.get(i), bound to
	 * placeholders 1, 2, ... in order, and values other than Integer, Long, Double or String are
	 * left unbound. Any failure while binding or stepping returns false at once, so later
	 * statements do not run while earlier ones stay applied unless a transaction is open. An empty
	 * sqls returns true.
	 */
	public static boolean executeBatch(SQLiteConnection connection, ArrayList sqls, ArrayList params) throws SQLiteException
	{
		int index = 0;
		while(index < sqls.size()) 
		{
			SQLiteStatement stmt = connection.prepare((String) sqls.get(index));
			try
			{
				ArrayList paramItems = (ArrayList) params.get(index);
				if(paramItems.size() > 0)
				{
					for(int i = 0; i < paramItems.size(); i++) 
					{
						Object item = paramItems.get(i);
						if(item.getClass().equals(Integer.class))
						{
							stmt.bind(i + 1, (Integer)item);
						}else if(item.getClass().equals(Long.class))
						{
							stmt.bind(i + 1, (Long)item);
						}else if(item.getClass().equals(Double.class))
						{
							stmt.bind(i + 1, (Double)item);
						}else if(item.getClass().equals(String.class))
						{
							stmt.bind(i + 1, (String)item);
						}
					}
				}
				
				stmt.step();
			} catch (final Exception e)
			{
				return false; 
			} finally
			{
				// Disposed on every path, including the early return.
				stmt.dispose();
			}
			
			index = index + 1;
		}
		
		return true;
	}
	
	public static boolean executeSql(String sql, SQLiteQueue connection)
	{
		boolean result = false;
		if(connection != null)
		{
			ExecuteSqlOp op = new ExecuteSqlOp(sql);
			op = (ExecuteSqlOp) connection.execute(op);
			result = ((Boolean)op.complete()).booleanValue();
		}
		
		return result;
	}

	
	public static boolean executeSqls(ArrayList sqls, SQLiteQueue connection)
	{
		boolean result = false;
		if(connection != null)
		{
			ExecuteSqlsOp op = new ExecuteSqlsOp(sqls);
			op = (ExecuteSqlsOp) connection.execute(op);
			result = ((Boolean)op.complete()).booleanValue();			
		}
		
		return result;
	}
	
	
	
	public static String  beginTransactionSql()
	{
		return  "begin exclusive transaction;";
	}
	
	/**
	 * The flag is set before the SQL runs and cleared if it fails; calling begin while a
	 * transaction is open returns false without sending any SQL.
	 */
	public static boolean beginTransaction(SQLiteQueue connection)
	{
		boolean result = false;
		if(!inTransaction)
		{
			inTransaction = true;
			
			result = executeSql(beginTransactionSql(), connection);
			if(!result)
			{
				inTransaction = false;
			}
		}
		return result;
	}
	
	public static String commitTransactionSql()
	{
		return  "commit transaction;";
	}
	
	public static boolean commitTransaction(SQLiteQueue connection)
	{
		boolean result = false;
		if(inTransaction)
		{
			
			result = executeSql(commitTransactionSql(), connection);			
			// A failed commit keeps the flag set so that rollback can still run.
			if(!result)
			{
				inTransaction = true;
			}else
			{
				inTransaction = false;
			}
		}
		return result;
	}
    
	public static String rollbackTransactionSql()
	{
		return  "rollback transaction;";
	}
	
	
	public static boolean rollbackTransaction(SQLiteQueue connection)
	{
		boolean result = false;
		if(inTransaction)
		{
			result = executeSql(rollbackTransactionSql(), connection);			
			if(!result)
			{
				inTransaction = true;
			}else
			{
				inTransaction = false;
			}
		}
		return result;
	}
	
	public ArrayList findAll(SQLiteQueue connection)
	{
		return null;
	}
	
	public boolean insert(Object obj, SQLiteQueue connection)
	{
		return false;
	
	}

	public boolean update(Object obj, SQLiteQueue connection)
	{
		return false;	
	}

	public boolean delete(Object obj, SQLiteQueue connection)
	{
		return false;
	}

	
}
