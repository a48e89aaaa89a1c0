/*
 * Stand-in for com.almworks.sqlite4java.SQLiteJob (sqlite4java 1.0.392): the real package's native
 * library is published for x86 only, and Robolectric loads that package outside its sandbox, so
 * this stand-in hands on to org.xerial:sqlite-jdbc. Only the members the tree calls.
 */
package com.almworks.sqlite4java;

public abstract class SQLiteJob<T>
{
	private T result;

	protected abstract T job(SQLiteConnection connection) throws Throwable;

	/**
	 * Runs the job; as in sqlite4java, a job that fails leaves a null result.
	 */
	void run(SQLiteConnection connection)
	{
		try
		{
			result = job(connection);
		} catch (Throwable e)
		{
			result = null;
		}
	}

	/**
	 * Returns the job's result; the stand-in's queue runs jobs synchronously, so it is ready.
	 */
	public T complete()
	{
		return result;
	}
}
