/*
 * Maps income and expense category rows to LSCategory beans and back for BeanDao's generic
 * operations. readRow reads name, type and tag, turning both integers into enum values. values
 * writes each enum as its index, with a null tag written as 0. update sends the same parameters
 * followed by the id.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for table mtCategory (income and expense categories).
 */
public class CategoryDao extends BeanDao
{
	private static CategoryDao instance;

	public CategoryDao()
	{
		tableName = "mtCategory";
		beanClass = LSCategory.class;
	}

	public static CategoryDao getInstance()
	{
		if(instance == null)
		{
			instance = new CategoryDao();
		}
		return instance;
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSCategory category = new LSCategory();
		category.setID(integer(stmt, columns, "id"));
		category.setName(text(stmt, columns, "name"));
		// type and tag come from two different enums, each looked up from its stored index.
		category.setType(LSeCategorySonType.find(integer(stmt, columns, "type")));
		category.setTag(LSeCategoryMainType.find(integer(stmt, columns, "tag")));
		return category;
	}

	// The order of the "Add" placeholders: name, type, tag.
	@Override
	protected ArrayList values(Object bean)
	{
		LSCategory category = (LSCategory) bean;
		ArrayList values = new ArrayList();
		values.add(category.getName());
		values.add(Integer.valueOf(category.getType().getIndex()));
		// The tag may be null on the bean; it is then stored as 0, and a later read passes that 0
		// to LSeCategoryMainType.find.
		values.add(Integer.valueOf(category.getTag() == null ? 0 : category.getTag().getIndex()));
		return values;
	}
}
