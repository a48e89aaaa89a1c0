/*
 * Reads and writes fixed-asset document rows as LSFixedTrans beans through BeanDao's generic
 * operations, plus findFixedTrans. readRow fills a bean from a row and reads the journal summary
 * columns only when the query returned them. values lists the bean's fields for "Add" and, with
 * the id appended, for "Modify". Dates go through DateConverter as text in both directions.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fixed-asset documents (table mtFixedTrans); a row has the ID of its transaction.
 */
public class FixedTransDao extends BeanDao
{
	private static FixedTransDao instance;

	public FixedTransDao()
	{
		tableName = "mtFixedTrans";
		beanClass = LSFixedTrans.class;
	}

	public static FixedTransDao getInstance()
	{
		if(instance == null)
		{
			instance = new FixedTransDao();
		}
		return instance;
	}

	/**
	 * The documents depreciated over more than one month, each with the count and latest date of
	 * its journal rows.
	 */
	public ArrayList findFixedTrans(SQLiteQueue connection)
	{
		// Uses the same readRow as the other queries; these rows carry journalcount and
		// maxtransdate, which readRow picks up. A null connection gives an empty list.
		return query("FindFixedTrans", connection);
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSFixedTrans trans = new LSFixedTrans();
		trans.setID(integer(stmt, columns, "id"));
		// transdate is stored as text in DateConverter's format, the same one values writes, so
		// reading and writing must keep using the same converter.
		trans.setTransDate(DateConverter.getInstance().parse(text(stmt, columns, "transdate")));
		trans.setAmount(real(stmt, columns, "amount"));
		trans.setMemo(text(stmt, columns, "memo"));
		trans.setShouldAmount(real(stmt, columns, "shouldamount"));
		trans.setAssetsID(integer(stmt, columns, "assetsid"));
		trans.setAssetsName(text(stmt, columns, "assetsname"));
		trans.setBatchID(integer(stmt, columns, "batchid"));
		trans.setQuantity(real(stmt, columns, "quantity"));
		trans.setPrice(real(stmt, columns, "price"));
		trans.setStructureID(integer(stmt, columns, "structureid"));
		trans.setMonths(integer(stmt, columns, "months"));
		// The columns map holds only the columns the current query returned. Rows without
		// journalcount leave the journal fields unset; reading them unconditionally would hit a
		// null column index and throw.
		if(columns.containsKey("journalcount"))
		{
			trans.setJournalCount(integer(stmt, columns, "journalcount"));
			trans.setMaxTransDate(text(stmt, columns, "maxtransdate"));
		}
		return trans;
	}

	// The order of the "Add" placeholders: id, transdate, amount, memo, shouldamount, assetsid,
	// assetsname, batchid, quantity, price, structureid, months.
	@Override
	protected ArrayList values(Object bean)
	{
		LSFixedTrans trans = (LSFixedTrans) bean;
		ArrayList values = new ArrayList();
		// The id is the first "Add" parameter here, taken from the bean, since the row carries its
		// transaction's ID. update therefore sends the id twice: first here, then again as the
		// parameter BeanDao appends.
		values.add(Integer.valueOf(trans.getID()));
		values.add(DateConverter.getInstance().format(trans.getTransDate()));
		values.add(Double.valueOf(trans.getAmount()));
		values.add(trans.getMemo());
		values.add(Double.valueOf(trans.getShouldAmount()));
		values.add(Integer.valueOf(trans.getAssetsID()));
		values.add(trans.getAssetsName());
		values.add(Integer.valueOf(trans.getBatchID()));
		values.add(Double.valueOf(trans.getQuantity()));
		values.add(Double.valueOf(trans.getPrice()));
		values.add(Integer.valueOf(trans.getStructureID()));
		values.add(Integer.valueOf(trans.getMonths()));
		return values;
	}
}
