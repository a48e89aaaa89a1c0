/*
 * Maps rows of the account table to LSAccount beans and back for BeanDao's generic find, insert,
 * update and delete. readRow builds a bean from one result row, and values lists the bean's fields
 * as the "Add" parameters, which update reuses with the id appended.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for table mtAccount.
 */
public class AccountDao extends BeanDao
{
	private static AccountDao instance;

	public AccountDao()
	{
		tableName = "mtAccount";
		// BeanDao's insert, update and delete return false for any object that is not an
		// LSAccount, before values casts it.
		beanClass = LSAccount.class;
	}

	public static AccountDao getInstance()
	{
		if(instance == null)
		{
			instance = new AccountDao();
		}
		return instance;
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSAccount account = new LSAccount();
		// Column names are looked up in lower case because BeanDao lower-cases them when it builds
		// the columns map.
		account.setID(integer(stmt, columns, "id"));
		account.setName(text(stmt, columns, "name"));
		account.setType(LSeAccount.find(integer(stmt, columns, "type")));
		account.setAmount(real(stmt, columns, "amount"));
		return account;
	}

	// The order of the "Add" placeholders: name, type, amount.
	@Override
	protected ArrayList values(Object bean)
	{
		LSAccount account = (LSAccount) bean;
		ArrayList values = new ArrayList();
		values.add(account.getName());
		// The type is written as its enum index, and readRow turns that integer back through
		// LSeAccount.find.
		values.add(Integer.valueOf(account.getType().getIndex()));
		values.add(Double.valueOf(account.getAmount()));
		return values;
	}
}
