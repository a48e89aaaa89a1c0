/*
 * Converts between mtTagForPriceItem rows and LSTagForPriceItem beans for BeanDao. readRow fills a
 * line from a row, and values lists its fields in the order of the "Add" placeholders. getInstance
 * lazily creates one shared DAO.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSTagForPriceItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Price-tag lines of the income and expense documents (table mtTagForPriceItem).
 */
public class TagForPriceDao extends BeanDao
{
	private static TagForPriceDao instance;

	public TagForPriceDao()
	{
		tableName = "mtTagForPriceItem";
		beanClass = LSTagForPriceItem.class;
	}

	public static TagForPriceDao getInstance()
	{
		if(instance == null)
		{
			instance = new TagForPriceDao();
		}
		return instance;
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSTagForPriceItem item = new LSTagForPriceItem();
		item.setID(integer(stmt, columns, "id"));
		// transid and taggoodsid are plain integer columns copied as stored; nothing here checks
		// that the rows they point to exist.
		item.setTransID(integer(stmt, columns, "transid"));
		item.setTagGoodsID(integer(stmt, columns, "taggoodsid"));
		item.setTagGoodsUnit(text(stmt, columns, "taggoodsunit"));
		item.setQuantity(real(stmt, columns, "quantity"));
		item.setPrice(real(stmt, columns, "price"));
		item.setAmount(real(stmt, columns, "amount"));
		return item;
	}

	// The order of the "Add" placeholders: transid, taggoodsid, taggoodsunit, quantity, price, amount.
	@Override
	protected ArrayList values(Object bean)
	{
		LSTagForPriceItem item = (LSTagForPriceItem) bean;
		ArrayList values = new ArrayList();
		values.add(Integer.valueOf(item.getTransID()));
		values.add(Integer.valueOf(item.getTagGoodsID()));
		// A null unit is written as an empty string, so this column never gets null from here,
		// unlike the other DAOs' text fields.
		values.add(item.getTagGoodsUnit() == null ? "" : item.getTagGoodsUnit());
		// quantity, price and amount are stored as given; amount is not worked out from quantity
		// and price here.
		values.add(Double.valueOf(item.getQuantity()));
		values.add(Double.valueOf(item.getPrice()));
		values.add(Double.valueOf(item.getAmount()));
		return values;
	}
}
