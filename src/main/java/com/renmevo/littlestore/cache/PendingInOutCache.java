/*
 * Loads in/out transactions from OrderKeyDao into the inherited list and rebuilds items from those
 * that are due now, clearing both lists on each refresh. Unlike the fixed-transaction cache, the
 * effective date is computed per transaction from its own trans date, and only exact LSInOutTrans
 * instances are considered.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.OrderKeyDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class PendingInOutCache extends ListCache
{
	
	private static PendingInOutCache pendingOrderCache;
	
	
	private ArrayList items;

	public PendingInOutCache()
	{
		items = new ArrayList();
	}
	
	public static PendingInOutCache getInstance()
	{
		if(pendingOrderCache == null)
		{
			pendingOrderCache = new PendingInOutCache();
		}
		return pendingOrderCache;
	}
	
	@Override
	public void refresh()
	{
		list.clear();
		items.clear();
		
		list.addAll(OrderKeyDao.getInstance().findInOutTrans(ActivityResources.dbQueue));
		
		Date currentDate = new Date();
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			if(!LSInOutTrans.class.equals(obj.getClass()))
			{
				continue;
			}
			LSInOutTrans transOrder = (LSInOutTrans) obj;
			
			Date effectiveDate = ActivityResources.getEffectiveDate(transOrder.getTransDate()); 
					
			Date maxEffectiveDate = null;
			// The max date is used only when more than one journal exists; with one journal, or a
			// max date that parses to null, a transaction is due as soon as now is strictly after
			// its effective date.
			if((transOrder.getJournalCount() > 1) && (transOrder.getMaxTransDate() != null))
			{
				maxEffectiveDate = DateConverter.getInstance().parse(transOrder.getMaxTransDate());
			}
			
			if(currentDate.compareTo(effectiveDate) == 1)
			{
				if(maxEffectiveDate == null)
				{
					items.add(transOrder);
				}else
				{
					if(effectiveDate.compareTo(maxEffectiveDate) == 1)
					{
						items.add(transOrder);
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
