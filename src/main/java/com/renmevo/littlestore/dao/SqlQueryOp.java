/*
 * Runs one SELECT on the queue's connection: it binds the parameters, hands the statement to read,
 * and returns the collected rows. Subclasses override read to turn rows into other values.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

/**
 * Runs one SELECT with its parameters and answers the rows read; by default each row gives the
 * int of its first column.
 */
class SqlQueryOp extends SQLiteJob
{
	final String sql;
	final Object[] params;

	SqlQueryOp(String sql, Object... params)
	{
		super();
		this.sql = sql;
		this.params = params;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException
	{
		ArrayList rows = new ArrayList();
		SQLiteStatement stmt = connection.prepare(sql);
		try
		{
			// Placeholders count from 1, so parameter i binds at i + 1. Integer and Double keep
			// their type; any other value must be a String or null, or the cast throws.
			for(int i = 0; i < params.length; i++)
			{
				if(params[i] instanceof Integer)
				{
					stmt.bind(i + 1, ((Integer)params[i]).intValue());
				}else if(params[i] instanceof Double)
				{
					stmt.bind(i + 1, ((Double)params[i]).doubleValue());
				}else
				{
					stmt.bind(i + 1, (String)params[i]);
				}
			}
			read(stmt, rows);
		} finally
		{
			// Runs even when binding or reading throws, so the prepared statement is always
			// released.
			stmt.dispose();
		}
		return rows;
	}

	protected void read(SQLiteStatement stmt, ArrayList rows) throws SQLiteException
	{
		while(stmt.step())
		{
			rows.add(Integer.valueOf(stmt.columnInt(0)));
		}
	}
}
