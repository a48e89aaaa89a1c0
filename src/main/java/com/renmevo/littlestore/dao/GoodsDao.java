/*
 * Maps goods rows to LSGoods beans and back for BeanDao's generic find, insert, update and delete.
 * readRow reads id, name, unit, version, price and cost by lower-case column name. values gives
 * every field except the id, which BeanDao's insert sets on the bean afterwards and update appends
 * last.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for table mtGoods.
 */
public class GoodsDao extends BeanDao
{
	private static GoodsDao instance;

	public GoodsDao()
	{
		tableName = "mtGoods";
		beanClass = LSGoods.class;
	}

	public static GoodsDao getInstance()
	{
		if(instance == null)
		{
			instance = new GoodsDao();
		}
		return instance;
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSGoods goods = new LSGoods();
		goods.setID(integer(stmt, columns, "id"));
		goods.setName(text(stmt, columns, "name"));
		goods.setUnit(text(stmt, columns, "unit"));
		goods.setVersion(text(stmt, columns, "version"));
		goods.setPrice(real(stmt, columns, "price"));
		goods.setCost(real(stmt, columns, "cost"));
		return goods;
	}

	// The order of the "Add" placeholders: name, unit, version, price, cost.
	@Override
	protected ArrayList values(Object bean)
	{
		// The cast relies on BeanDao having checked beanClass, as insert and update do before
		// calling values.
		LSGoods goods = (LSGoods) bean;
		ArrayList values = new ArrayList();
		values.add(goods.getName());
		values.add(goods.getUnit());
		values.add(goods.getVersion());
		values.add(Double.valueOf(goods.getPrice()));
		values.add(Double.valueOf(goods.getCost()));
		return values;
	}
}
