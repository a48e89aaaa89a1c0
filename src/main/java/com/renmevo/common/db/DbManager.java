package com.renmevo.common.db;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The app's database: opens the file on one SQLiteQueue, creates every table of sql.properties
 * and hands out each table's SQL ("<table>.<op>" keys of that file).
 */
public class DbManager
{
	private final File dbFile;
	private final Properties sqls = new Properties();

	public DbManager(File dbFile)
	{
		this.dbFile = dbFile;
		// The name is relative, so sql.properties is looked up in this class's package.
		InputStream in = DbManager.class.getResourceAsStream("sql.properties");
		try
		{
			// Read as UTF-8 instead of the Latin-1 that Properties assumes for streams, so
			// non-ASCII text in the SQL is kept.
			sqls.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e)
		{
			throw new IllegalStateException("sql.properties", e);
		}
	}

	/**
	 * Opens the database file (creating it and its folder when missing), runs every "Create"
	 * statement and returns the started queue.
	 */
	public SQLiteQueue open()
	{
		dbFile.getParentFile().mkdirs();
		SQLiteQueue queue = new SQLiteQueue(dbFile).start();
		// execute only queues the job; jobs added later on this queue run after it, so the tables
		// exist before they run.
		queue.execute(new SQLiteJob<Object>()
		{
			@Override
			protected Object job(SQLiteConnection connection) throws SQLiteException
			{
				for(String key : sqls.stringPropertyNames())
				{
					// Only keys ending in ".Create" run here, in the order of the property set,
					// not the order of the file.
					if(!key.endsWith(".Create")) continue;
					SQLiteStatement stmt = connection.prepare(sqls.getProperty(key));
					try
					{
						stmt.step();
					} finally
					{
						stmt.dispose();
					}
				}
				return null;
			}
		});
		return queue;
	}

	public File getDbFile()
	{
		return dbFile;
	}

	public String getSql(String tableName, String op)
	{
		// null when the file has no such key.
		return sqls.getProperty(tableName + "." + op);
	}
}
