/*
 * Converts between mtTagGoods rows and LSTagGoods beans, with just a name and a unit besides the
 * id. It supplies BeanDao's readRow and values hooks, and getInstance lazily creates one shared
 * DAO.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSTagGoods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for table mtTagGoods.
 */
public class TagGoodsDao extends BeanDao
{
	private static TagGoodsDao instance;

	public TagGoodsDao()
	{
		tableName = "mtTagGoods";
		beanClass = LSTagGoods.class;
	}

	public static TagGoodsDao getInstance()
	{
		if(instance == null)
		{
			instance = new TagGoodsDao();
		}
		return instance;
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSTagGoods tagGoods = new LSTagGoods();
		tagGoods.setID(integer(stmt, columns, "id"));
		tagGoods.setName(text(stmt, columns, "name"));
		tagGoods.setUnit(text(stmt, columns, "unit"));
		return tagGoods;
	}

	// The order of the "Add" placeholders: name, unit.
	@Override
	protected ArrayList values(Object bean)
	{
		// Only name and unit are written; the id is left out, and a null unit is passed through
		// unchanged.
		LSTagGoods tagGoods = (LSTagGoods) bean;
		ArrayList values = new ArrayList();
		values.add(tagGoods.getName());
		values.add(tagGoods.getUnit());
		return values;
	}
}
