/*
 * SQLite job that runs a list of parameterless statements as one batch on the queue's connection
 * and returns a Boolean. A SQLiteException from the batch becomes Boolean.FALSE instead of
 * propagating.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

/**
 * Runs statements without parameters, in order; answers false at the first one that fails.
 */
class ExecuteSqlsOp extends SQLiteJob
{
	final ArrayList sqls;

	ExecuteSqlsOp(ArrayList sqls)
	{
		super();
		this.sqls = sqls;
	}

	@Override
	protected Object job(SQLiteConnection connection)
	{
		// Builds one empty parameter list per statement, so sqls and params line up by index for
		// executeBatch.
		ArrayList params = new ArrayList();
		for(int i = 0; i < sqls.size(); i++)
		{
			params.add(new ArrayList());
		}
		try
		{
			return Boolean.valueOf(BaseDao.executeBatch(connection, sqls, params));
		} catch (SQLiteException e)
		{
			return Boolean.FALSE;
		}
	}
}
