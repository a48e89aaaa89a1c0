package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSInOutTrans;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Income and expense documents (table mtInOutTrans); a row has the ID of its transaction.
 */
public class OrderKeyDao extends BeanDao
{
	private static OrderKeyDao instance;

	public OrderKeyDao()
	{
		tableName = "mtInOutTrans";
		// beanClass limits insert, update and delete to LSInOutTrans.
		beanClass = LSInOutTrans.class;
	}

	public static OrderKeyDao getInstance()
	{
		if(instance == null)
		{
			instance = new OrderKeyDao();
		}
		return instance;
	}

	/**
	 * The documents amortized over more than one period, each with the count and latest date of
	 * its journal rows.
	 */
	public ArrayList findInOutTrans(SQLiteQueue connection)
	{
		return query("FindInOutTrans", connection);
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSInOutTrans trans = new LSInOutTrans();
		trans.setID(integer(stmt, columns, "id"));
		// transdate must be in the DateConverter format that values writes.
		trans.setTransDate(DateConverter.getInstance().parse(text(stmt, columns, "transdate")));
		trans.setAmount(real(stmt, columns, "amount"));
		trans.setMemo(text(stmt, columns, "memo"));
		trans.setShouldAmount(real(stmt, columns, "shouldamount"));
		trans.setCategoryID(integer(stmt, columns, "categoryid"));
		trans.setRelatedUnitsID(integer(stmt, columns, "relatedunitsid"));
		trans.setAmortizeNumber(integer(stmt, columns, "amortizenumber"));
		// Only a query that selects journalcount, such as "FindInOutTrans", fills these two; the
		// other reads leave them unset.
		if(columns.containsKey("journalcount"))
		{
			trans.setJournalCount(integer(stmt, columns, "journalcount"));
			// Kept as text, not parsed like transdate.
			trans.setMaxTransDate(text(stmt, columns, "maxtransdate"));
		}
		return trans;
	}

	// The order of the "Add" placeholders: id, transdate, amount, memo, shouldamount, categoryid,
	// relatedunitsid, amortizenumber.
	@Override
	protected ArrayList values(Object bean)
	{
		LSInOutTrans trans = (LSInOutTrans) bean;
		ArrayList values = new ArrayList();
		// The id is an "Add" parameter, so the bean must carry its transaction's ID before insert;
		// update binds it first and last.
		values.add(Integer.valueOf(trans.getID()));
		values.add(DateConverter.getInstance().format(trans.getTransDate()));
		values.add(Double.valueOf(trans.getAmount()));
		values.add(trans.getMemo());
		values.add(Double.valueOf(trans.getShouldAmount()));
		values.add(Integer.valueOf(trans.getCategoryID()));
		values.add(Integer.valueOf(trans.getRelatedUnitsID()));
		values.add(Integer.valueOf(trans.getAmortizeNumber()));
		return values;
	}
}
