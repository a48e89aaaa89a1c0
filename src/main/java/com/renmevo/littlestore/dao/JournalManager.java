/*
 * Reads and writes journal records as LSJournalRecord beans. It adds findByPeriod to BeanDao's
 * generic operations, and the find-by-transaction queries come from BeanDao. readRow turns objtype
 * back into its enum and dates into Date values through DateConverter. values writes the enum as
 * its index and leaves out the id, which update appends.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Journal records of the transactions (table mtJournalRecord).
 */
public class JournalManager extends BeanDao
{
	private static JournalManager instance;

	public JournalManager()
	{
		tableName = "mtJournalRecord";
		beanClass = LSJournalRecord.class;
	}

	public static JournalManager getInstance()
	{
		if(instance == null)
		{
			instance = new JournalManager();
		}
		return instance;
	}

	/**
	 * The journal records dated from begin (null: from the first) to before end, oldest first.
	 */
	public ArrayList findByPeriod(Date begin, Date end, SQLiteQueue connection)
	{
		// A null begin is sent as an empty string in place of a date. end has no such fallback and
		// is formatted as given.
		return query("FindByPeriod", connection, begin == null ? "" : DateConverter.getInstance().format(begin), DateConverter.getInstance().format(end));
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSJournalRecord record = new LSJournalRecord();
		record.setID(integer(stmt, columns, "id"));
		record.setTransID(integer(stmt, columns, "transid"));
		record.setTransDate(DateConverter.getInstance().parse(text(stmt, columns, "transdate")));
		record.setSubjectID(integer(stmt, columns, "subjectid"));
		record.setAmount(real(stmt, columns, "amount"));
		// objtype is stored as an integer index and looked up through LSeObjectType.find.
		record.setObjType(LSeObjectType.find(integer(stmt, columns, "objtype")));
		record.setObjID(integer(stmt, columns, "objid"));
		return record;
	}

	// The order of the "Add" placeholders: transid, transdate, subjectid, amount, objtype, objid.
	@Override
	protected ArrayList values(Object bean)
	{
		LSJournalRecord record = (LSJournalRecord) bean;
		ArrayList values = new ArrayList();
		values.add(Integer.valueOf(record.getTransID()));
		values.add(DateConverter.getInstance().format(record.getTransDate()));
		values.add(Integer.valueOf(record.getSubjectID()));
		values.add(Double.valueOf(record.getAmount()));
		// A null object type is stored as 0. readRow later passes that 0 to LSeObjectType.find.
		values.add(Integer.valueOf(record.getObjType() == null ? 0 : record.getObjType().getIndex()));
		values.add(Integer.valueOf(record.getObjID()));
		return values;
	}
}
