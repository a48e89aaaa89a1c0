/*
 * Stand-in for com.almworks.sqlite4java.SQLiteStatement (sqlite4java 1.0.392): the real package's
 * native library is published for x86 only, and Robolectric loads that package outside its sandbox,
 * so this stand-in hands on to org.xerial:sqlite-jdbc. Only the members the tree calls; column
 * indexes start at 0 as in sqlite4java, bind indexes at 1.
 */
package com.almworks.sqlite4java;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class SQLiteStatement
{
	private final PreparedStatement statement;
	private ResultSet rows;
	private boolean stepped;

	SQLiteStatement(PreparedStatement statement)
	{
		this.statement = statement;
	}

	static SQLiteException wrap(SQLException e)
	{
		return new SQLiteException(e.getErrorCode(), e.getMessage(), e);
	}

	public SQLiteStatement bind(int index, int value) throws SQLiteException
	{
		try { statement.setInt(index, value); } catch (SQLException e) { throw wrap(e); }
		return this;
	}

	public SQLiteStatement bind(int index, long value) throws SQLiteException
	{
		try { statement.setLong(index, value); } catch (SQLException e) { throw wrap(e); }
		return this;
	}

	public SQLiteStatement bind(int index, double value) throws SQLiteException
	{
		try { statement.setDouble(index, value); } catch (SQLException e) { throw wrap(e); }
		return this;
	}

	public SQLiteStatement bind(int index, String value) throws SQLiteException
	{
		try { statement.setString(index, value); } catch (SQLException e) { throw wrap(e); }
		return this;
	}

	/**
	 * Runs the statement on the first call; returns true while a result row is available.
	 */
	public boolean step() throws SQLiteException
	{
		try
		{
			if(!stepped)
			{
				stepped = true;
				if(statement.execute())
				{
					rows = statement.getResultSet();
				}
			}
			return rows != null && rows.next();
		} catch (SQLException e)
		{
			throw wrap(e);
		}
	}

	/**
	 * Gives 0 before the first step() and for statements that return no rows, whereas sqlite4java
	 * counts the prepared statement's columns.
	 */
	public int columnCount() throws SQLiteException
	{
		try { return rows == null ? 0 : rows.getMetaData().getColumnCount(); } catch (SQLException e) { throw wrap(e); }
	}

	/**
	 * Before step() this throws NullPointerException, whereas sqlite4java reads names from the
	 * prepared statement.
	 */
	public String getColumnName(int column) throws SQLiteException
	{
		try { return rows.getMetaData().getColumnName(column + 1); } catch (SQLException e) { throw wrap(e); }
	}

	public boolean columnNull(int column) throws SQLiteException
	{
		try { return rows.getObject(column + 1) == null; } catch (SQLException e) { throw wrap(e); }
	}

	public int columnInt(int column) throws SQLiteException
	{
		try { return rows.getInt(column + 1); } catch (SQLException e) { throw wrap(e); }
	}

	public double columnDouble(int column) throws SQLiteException
	{
		try { return rows.getDouble(column + 1); } catch (SQLException e) { throw wrap(e); }
	}

	public String columnString(int column) throws SQLiteException
	{
		try { return rows.getString(column + 1); } catch (SQLException e) { throw wrap(e); }
	}

	public void dispose()
	{
		try
		{
			if(rows != null) rows.close();
			statement.close();
		} catch (SQLException e)
		{
			// sqlite4java's dispose() does not throw either
		}
	}
}
