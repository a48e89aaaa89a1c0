/*
 * Loads fixed transactions from FixedTransDao into the inherited list and, in the same refresh,
 * copies the ones that are due now into items. Both lists are cleared first, so each refresh
 * rebuilds them from scratch; getItems returns the items field itself.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.FixedTransDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class PendingFixedTransCache extends ListCache
{
	private static PendingFixedTransCache pendingFixedCache;
	
	private ArrayList items;

	public PendingFixedTransCache()
	{
		items = new ArrayList();
	}
	
	public static PendingFixedTransCache getInstance()
	{
		if(pendingFixedCache == null)
		{
			pendingFixedCache = new PendingFixedTransCache();
		}
		return pendingFixedCache;
	}
	
	@Override
	public void refresh()
	{
		list.clear();
		
		items.clear();
		
		list.addAll(FixedTransDao.getInstance().findFixedTrans(ActivityResources.dbQueue));
		
		Date currentDate = new Date();
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			if(!(obj instanceof LSFixedTrans))
			{
				continue;
			}
			LSFixedTrans fixedTrans = (LSFixedTrans) obj;
			Date effectiveDate = ActivityResources.getEffectiveDate();
			
			Date maxEffectiveDate = null;
			if((fixedTrans.getJournalCount() > 1) && (fixedTrans.getMaxTransDate() != null))
			{
				maxEffectiveDate = DateConverter.getInstance().parse(fixedTrans.getMaxTransDate());
			}
			
			// Date.compareTo gives 1 only when now is strictly after the effective date. A
			// transaction with more than one journal and a parsable max date also needs the
			// effective date strictly after that max date: effective on day 2 with max on day 1 is
			// added, but max on day 2 is not.
			if(currentDate.compareTo(effectiveDate) == 1)
			{
				if(maxEffectiveDate == null)
				{
					items.add(fixedTrans);
				}else
				{
					if(effectiveDate.compareTo(maxEffectiveDate) == 1)
					{
						items.add(fixedTrans);
					}
				}
			}
		}
		
	}
	
	public ArrayList getItems()
	{
		return items;
	}
}
