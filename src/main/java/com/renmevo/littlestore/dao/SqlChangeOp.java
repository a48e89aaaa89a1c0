package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSBaseBean;

import java.util.ArrayList;

/**
 * Runs one INSERT/UPDATE/DELETE with its parameters through BaseDao.executeBatch and answers
 * Boolean; after an insert the new row id is set on the given bean.
 */
class SqlChangeOp extends SQLiteJob
{
	final String sql;
	final ArrayList params;
	final LSBaseBean inserted;

	SqlChangeOp(String sql, ArrayList params, LSBaseBean inserted)
	{
		super();
		this.sql = sql;
		this.params = params;
		this.inserted = inserted;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException
	{
		// The single statement and its parameters are wrapped as one-element lists to fit the
		// batch runner.
		ArrayList sqls = new ArrayList();
		sqls.add(sql);
		ArrayList paramLists = new ArrayList();
		paramLists.add(params);
		boolean result = BaseDao.executeBatch(connection, sqls, paramLists);
		// The id is read only after a successful change and only when a bean was given. It runs on
		// the same connection, so last_insert_rowid sees this insert.
		if(result && inserted != null)
		{
			ArrayList ids = (ArrayList) new SqlQueryOp("SELECT last_insert_rowid()").job(connection);
			inserted.setID(((Integer)ids.get(0)).intValue());
		}
		return Boolean.valueOf(result);
	}
}
