/*
 * Reads and writes mtTransaction rows as LSTransaction beans through BeanDao's readRow and values
 * hooks. It adds lookups for the highest ID and for a date range. Dates are stored as text
 * produced by DateConverter and parsed back with the same converter. getInstance lazily creates
 * one shared DAO.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Transactions (table mtTransaction), one per posted document.
 */
public class TransactionManager extends BeanDao
{
	private static TransactionManager instance;

	public TransactionManager()
	{
		tableName = "mtTransaction";
		beanClass = LSTransaction.class;
	}

	public static TransactionManager getInstance()
	{
		if(instance == null)
		{
			instance = new TransactionManager();
		}
		return instance;
	}

	/**
	 * The highest transaction ID, 0 when there is none.
	 */
	public int getLastID(SQLiteQueue connection)
	{
		// The "LastID" SQL takes no parameters, and the default read yields the first column of
		// each row as an Integer.
		ArrayList ids = (ArrayList) connection.execute(new SqlQueryOp(dbManager.getSql(tableName, "LastID"))).complete();
		// An empty list or a null answer gives 0, e.g. when the table is still empty.
		return ids != null && ids.size() > 0 ? ((Integer) ids.get(0)).intValue() : 0;
	}

	/**
	 * The transactions dated from begin (null: from the first) to before end, newest first.
	 */
	public ArrayList findByPeriod(Date begin, Date end, SQLiteQueue connection)
	{
		// Both bounds are formatted by the same DateConverter that values uses for transdate, so
		// they are compared in the stored text form; a null begin is bound as an empty string.
		return query("FindByPeriod", connection, begin == null ? "" : DateConverter.getInstance().format(begin), DateConverter.getInstance().format(end));
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSTransaction trans = new LSTransaction();
		trans.setID(integer(stmt, columns, "id"));
		trans.setActivityID(integer(stmt, columns, "activityid"));
		// transdate is stored as the text written by values and is parsed back here into a Date.
		trans.setTransDate(DateConverter.getInstance().parse(text(stmt, columns, "transdate")));
		trans.setAmount(real(stmt, columns, "amount"));
		trans.setMemo(text(stmt, columns, "memo"));
		return trans;
	}

	// The order of the "Add" placeholders: activityid, transdate, amount, memo.
	@Override
	protected ArrayList values(Object bean)
	{
		LSTransaction trans = (LSTransaction) bean;
		ArrayList values = new ArrayList();
		values.add(Integer.valueOf(trans.getActivityID()));
		// Formatted to text here; readRow reverses this with parse.
		values.add(DateConverter.getInstance().format(trans.getTransDate()));
		values.add(Double.valueOf(trans.getAmount()));
		values.add(trans.getMemo());
		return values;
	}
}
