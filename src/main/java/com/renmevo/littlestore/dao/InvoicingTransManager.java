/*
 * Reads and writes goods documents as LSInvoicingTrans beans. findIdByOrderKey looks up a
 * document's ID by its order key. findByActivity reads the documents of one activity type between
 * two dates. Everything else is BeanDao's generic handling, with readRow and values mapping the
 * same nine fields, the id included.
 */
package com.renmevo.littlestore.dao;

import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSInvoicingTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Goods documents (table mtInvoicingTrans); a row has the ID of its transaction.
 */
public class InvoicingTransManager extends BeanDao
{
	private static InvoicingTransManager instance;

	public InvoicingTransManager()
	{
		tableName = "mtInvoicingTrans";
		beanClass = LSInvoicingTrans.class;
	}

	public static InvoicingTransManager getInstance()
	{
		if(instance == null)
		{
			instance = new InvoicingTransManager();
		}
		return instance;
	}

	/**
	 * The ID of the document with this order key, 0 when there is none.
	 */
	public int findIdByOrderKey(String orderKey, SQLiteQueue connection)
	{
		// Runs a SqlQueryOp directly instead of query, so rows are read by SqlQueryOp's own read,
		// not readRow; connection is used without a null check, so it must not be null.
		ArrayList ids = (ArrayList) connection.execute(new SqlQueryOp(dbManager.getSql(tableName, "FindIdByOrderKey"), orderKey)).complete();
		// A null or empty result gives 0, so 0 doubles as "no document". With several matches, the
		// first one wins.
		return ids != null && ids.size() > 0 ? ((Integer) ids.get(0)).intValue() : 0;
	}

	/**
	 * The documents of one activity type dated in the period, oldest first.
	 */
	public ArrayList findByActivity(int activityID, Date begin, Date end, SQLiteQueue connection)
	{
		// The parameters go in this order: activity ID, begin, then the day after end (an end of
		// 31 March is sent as 1 April). begin is formatted as given.
		return query("FindByActivity", connection, Integer.valueOf(activityID),
				DateConverter.getInstance().format(begin), DateConverter.getInstance().format(LoanBiz.nextDay(end)));
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSInvoicingTrans trans = new LSInvoicingTrans();
		trans.setID(integer(stmt, columns, "id"));
		// orderkey is read as plain text and is the value findIdByOrderKey matches on.
		trans.setOrderKey(text(stmt, columns, "orderkey"));
		trans.setTransDate(DateConverter.getInstance().parse(text(stmt, columns, "transdate")));
		trans.setAmount(real(stmt, columns, "amount"));
		trans.setShouldAmount(real(stmt, columns, "shouldamount"));
		trans.setAfterDiscountAmount(real(stmt, columns, "afterdiscountamount"));
		trans.setStructureID(integer(stmt, columns, "structureid"));
		trans.setRelatedUnitsID(integer(stmt, columns, "relatedunitsid"));
		trans.setMemo(text(stmt, columns, "memo"));
		return trans;
	}

	// The order of the "Add" placeholders: id, orderkey, transdate, amount, shouldamount,
	// afterdiscountamount, structureid, relatedunitsid, memo.
	@Override
	protected ArrayList values(Object bean)
	{
		LSInvoicingTrans trans = (LSInvoicingTrans) bean;
		ArrayList values = new ArrayList();
		// The id is the first "Add" parameter, taken from the bean, since the row carries its
		// transaction's ID. update therefore sends it twice: here and again at the end.
		values.add(Integer.valueOf(trans.getID()));
		values.add(trans.getOrderKey());
		values.add(DateConverter.getInstance().format(trans.getTransDate()));
		values.add(Double.valueOf(trans.getAmount()));
		values.add(Double.valueOf(trans.getShouldAmount()));
		values.add(Double.valueOf(trans.getAfterDiscountAmount()));
		values.add(Integer.valueOf(trans.getStructureID()));
		values.add(Integer.valueOf(trans.getRelatedUnitsID()));
		values.add(trans.getMemo());
		return values;
	}
}
