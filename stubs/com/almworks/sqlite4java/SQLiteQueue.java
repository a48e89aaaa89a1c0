/*
 * Stand-in for com.almworks.sqlite4java.SQLiteQueue (sqlite4java 1.0.392): the real package's
 * native library is published for x86 only, and Robolectric loads that package outside its sandbox,
 * so this stand-in hands on to org.xerial:sqlite-jdbc. Jobs run synchronously, one at a time, on the
 * queue's single connection.
 */
package com.almworks.sqlite4java;

import java.io.File;

public class SQLiteQueue
{
	private final File file;
	private SQLiteConnection connection;

	public SQLiteQueue(File databaseFile)
	{
		this.file = databaseFile;
	}

	/**
	 * Opens the connection; if it cannot be opened, every job ends with a null result.
	 */
	public SQLiteQueue start()
	{
		try
		{
			connection = new SQLiteConnection(file).open(true);
		} catch (SQLiteException e)
		{
			connection = null;
		}
		return this;
	}

	public synchronized <T, J extends SQLiteJob<T>> J execute(J job)
	{
		if(connection != null)
		{
			job.run(connection);
		}
		return job;
	}
}
