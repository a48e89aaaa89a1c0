/*
 * Stand-in for com.almworks.sqlite4java.SQLiteConnection (sqlite4java 1.0.392): the real package's
 * native library is published for x86 only, and Robolectric loads that package outside its sandbox,
 * so this stand-in hands on to org.xerial:sqlite-jdbc. Only the members the tree calls.
 */
package com.almworks.sqlite4java;

import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Unlike sqlite4java, this connection has no thread check, so any thread may use it.
 */
public final class SQLiteConnection
{
	private final File file;
	private Connection connection;

	public SQLiteConnection(File dbfile)
	{
		this.file = dbfile;
	}

	public SQLiteConnection open(boolean allowCreate) throws SQLiteException
	{
		if(!allowCreate && !file.exists())
		{
			throw new SQLiteException(14, "unable to open database file " + file, null);
		}
		SQLiteDataSource source = new SQLiteDataSource(new SQLiteConfig());
		source.setUrl("jdbc:sqlite:" + file.getAbsolutePath());
		try
		{
			connection = source.getConnection();
		} catch (SQLException e)
		{
			throw SQLiteStatement.wrap(e);
		}
		return this;
	}

	public SQLiteStatement prepare(String sql) throws SQLiteException
	{
		try
		{
			return new SQLiteStatement(connection.prepareStatement(sql));
		} catch (SQLException e)
		{
			throw SQLiteStatement.wrap(e);
		}
	}
}
