package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO of one bean table through the table's "FindAll", "FindById", "Add", "Modify" and "Delete"
 * SQL; a subclass maps a row to its bean and its bean to the "Add" parameters ("Modify" takes the
 * same ones, then the id). Tables of a transaction's rows also have "FindByTrans" and "DeleteByTrans".
 */
abstract class BeanDao extends BaseDao
{
	protected Class beanClass;

	protected abstract LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException;

	protected abstract ArrayList values(Object bean);

	protected ArrayList query(String op, SQLiteQueue connection, Object... params)
	{
		ArrayList list = new ArrayList();
		if(connection != null)
		{
			// The SQL is looked up per call from the table name and op, so each subclass sets
			// tableName before querying.
			SqlQueryOp job = new SqlQueryOp(dbManager.getSql(tableName, op), params)
			{
				@Override
				protected void read(SQLiteStatement stmt, ArrayList rows) throws SQLiteException
				{
					// Column positions keyed by lower-cased name, so readRow finds a column by
					// name whatever order or case the SQL selects it in.
					HashMap columns = new HashMap();
					while(stmt.step())
					{
						// Built from the first row only; a query with no rows never builds it.
						if(columns.isEmpty())
						{
							for(int i = 0; i < stmt.columnCount(); i++)
							{
								columns.put(stmt.getColumnName(i).toLowerCase(), Integer.valueOf(i));
							}
						}
						rows.add(readRow(stmt, columns));
					}
				}
			};
			// complete() waits for the job on the queue; a null connection skips the database and
			// answers an empty list.
			list.addAll((ArrayList) connection.execute(job).complete());
		}
		return list;
	}

	protected boolean change(String op, ArrayList params, LSBaseBean inserted, SQLiteQueue connection)
	{
		// Only insert passes a bean as inserted, so only "Add" gets an id back on it.
		SqlChangeOp job = new SqlChangeOp(dbManager.getSql(tableName, op), params, inserted);
		return ((Boolean) connection.execute(job).complete()).booleanValue();
	}

	@Override
	public ArrayList findAll(SQLiteQueue connection)
	{
		return query("FindAll", connection);
	}

	/**
	 * Returns the row with this id, or null when there is none or connection is null.
	 */
	public Object findById(int id, SQLiteQueue connection)
	{
		ArrayList list = query("FindById", connection, Integer.valueOf(id));
		// Any rows after the first are ignored.
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Inserts the bean and sets its new id on it.
	 */
	@Override
	public boolean insert(Object obj, SQLiteQueue connection)
	{
		// A bean of another class or a null connection answers false before anything runs.
		if(!beanClass.isInstance(obj) || connection == null)
		{
			return false;
		}
		return change("Add", values(obj), (LSBaseBean) obj, connection);
	}

	@Override
	public boolean update(Object obj, SQLiteQueue connection)
	{
		if(!beanClass.isInstance(obj) || connection == null)
		{
			return false;
		}
		ArrayList params = values(obj);
		// For subclasses whose values begin with the id, the id is bound twice: first and last.
		params.add(Integer.valueOf(((LSBaseBean) obj).getID()));
		return change("Modify", params, null, connection);
	}

	@Override
	public boolean delete(Object obj, SQLiteQueue connection)
	{
		if(!beanClass.isInstance(obj) || connection == null)
		{
			return false;
		}
		ArrayList params = new ArrayList();
		params.add(Integer.valueOf(((LSBaseBean) obj).getID()));
		return change("Delete", params, null, connection);
	}

	/**
	 * The rows of one transaction in the order they were posted (the table's "FindByTrans").
	 */
	public ArrayList findByTransaction(int transID, SQLiteQueue connection)
	{
		return query("FindByTrans", connection, Integer.valueOf(transID));
	}

	/**
	 * Deletes the rows of one transaction (the table's "DeleteByTrans").
	 */
	public boolean deleteByTransaction(LSTransaction trans, SQLiteQueue connection)
	{
		ArrayList params = new ArrayList();
		// trans must not be null; its ID is the only parameter.
		params.add(Integer.valueOf(trans.getID()));
		return change("DeleteByTrans", params, null, connection);
	}

	protected static String text(SQLiteStatement stmt, HashMap columns, String name) throws SQLiteException
	{
		// name must be lower case and selected by the SQL, since columns holds only the result's
		// names.
		return stmt.columnString(((Integer) columns.get(name)).intValue());
	}

	protected static int integer(SQLiteStatement stmt, HashMap columns, String name) throws SQLiteException
	{
		return stmt.columnInt(((Integer) columns.get(name)).intValue());
	}

	protected static double real(SQLiteStatement stmt, HashMap columns, String name) throws SQLiteException
	{
		return stmt.columnDouble(((Integer) columns.get(name)).intValue());
	}
}
