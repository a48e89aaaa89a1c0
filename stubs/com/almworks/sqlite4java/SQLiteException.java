/*
 * Stand-in for com.almworks.sqlite4java.SQLiteException (sqlite4java 1.0.392): the real package's
 * native library is published for x86 only, and Robolectric loads that package outside its sandbox,
 * so this stand-in hands on to org.xerial:sqlite-jdbc.
 */
package com.almworks.sqlite4java;

public class SQLiteException extends Exception
{
	public SQLiteException(int errorCode, String errorMessage, Throwable cause)
	{
		super("[" + errorCode + "] " + errorMessage, cause);
	}
}
