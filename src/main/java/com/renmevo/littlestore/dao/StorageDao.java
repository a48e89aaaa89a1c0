/*
 * Converts between mtStorage rows and LSStorage beans for BeanDao. readRow fills a bean from a
 * row, and values lists a bean's fields in the order of the "Add" placeholders. getInstance lazily
 * creates one shared DAO.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStorage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for table mtStorage.
 */
public class StorageDao extends BeanDao
{
	private static StorageDao instance;

	public StorageDao()
	{
		tableName = "mtStorage";
		beanClass = LSStorage.class;
	}

	public static StorageDao getInstance()
	{
		if(instance == null)
		{
			instance = new StorageDao();
		}
		return instance;
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSStorage storage = new LSStorage();
		storage.setID(integer(stmt, columns, "id"));
		storage.setName(text(stmt, columns, "name"));
		storage.setMemo(text(stmt, columns, "memo"));
		// The flag is kept as an integer, so any nonzero value reads back as true, e.g. 1 or 2.
		storage.setIsDefault(integer(stmt, columns, "isdefault") != 0);
		return storage;
	}

	// The order of the "Add" placeholders: name, memo, isdefault (1 or 0).
	@Override
	protected ArrayList values(Object bean)
	{
		// The id is not among the values; only the fields being written are listed.
		LSStorage storage = (LSStorage) bean;
		ArrayList values = new ArrayList();
		values.add(storage.getName());
		values.add(storage.getMemo());
		// Written as 1 or 0 so the readRow test != 0 restores the boolean.
		values.add(Integer.valueOf(storage.getIsDefault() ? 1 : 0));
		return values;
	}
}
