package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSBaseBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base of the in-memory lists: list holds the rows of the last refresh.
 */
public abstract class ListCache
{
	/**
	 * Replaced as a whole by each refresh; get scans it in order, so with duplicate IDs the first
	 * row wins.
	 */
	protected ArrayList list = new ArrayList();

	public abstract void refresh();

	/**
	 * Returns the first cached row with this ID, or null.
	 */
	public Object get(Integer id)
	{
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			// Rows that are not LSBaseBean are skipped; id is unboxed only once such a row is
			// reached.
			if(obj instanceof LSBaseBean && ((LSBaseBean) obj).getID() == id.intValue())
			{
				return obj;
			}
		}
		return null;
	}
}
