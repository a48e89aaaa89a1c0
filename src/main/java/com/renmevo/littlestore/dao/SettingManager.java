/*
 * Reads and writes single named string settings through the given SQLite queue. Each call wraps
 * its SQL in a job and blocks on complete() for the answer. The SQL is looked up by table name and
 * a key, "Find" or "Save".
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

/**
 * Named settings of the account book (table mtSetting).
 */
public class SettingManager extends BaseDao
{
	private static SettingManager instance;

	public SettingManager()
	{
		tableName = "mtSetting";
	}

	public static SettingManager getInstance()
	{
		if(instance == null)
		{
			instance = new SettingManager();
		}
		return instance;
	}

	/**
	 * The value of the setting, null when it was never saved.
	 */
	public String get(String name, SQLiteQueue connection)
	{
		// The name is the only parameter of "Find"; read is overridden so each row yields the
		// string of its first column rather than SqlQueryOp's default int.
		SqlQueryOp job = new SqlQueryOp(dbManager.getSql(tableName, "Find"), name)
		{
			@Override
			protected void read(SQLiteStatement stmt, ArrayList rows) throws SQLiteException
			{
				while(stmt.step())
				{
					rows.add(stmt.columnString(0));
				}
			}
		};
		ArrayList rows = (ArrayList) connection.execute(job).complete();
		// Only the first row counts, so a duplicate row is ignored; an empty list or a null from
		// complete() gives null.
		return rows != null && rows.size() > 0 ? (String) rows.get(0) : null;
	}

	public boolean save(String name, String value, SQLiteQueue connection)
	{
		// The order name, value must match the placeholders of the "Save" statement; no bean is
		// passed, so no row id is read back.
		ArrayList params = new ArrayList();
		params.add(name);
		params.add(value);
		// Boolean.TRUE.equals turns a null answer into false.
		return Boolean.TRUE.equals(connection.execute(new SqlChangeOp(dbManager.getSql(tableName, "Save"), params, null)).complete());
	}
}
