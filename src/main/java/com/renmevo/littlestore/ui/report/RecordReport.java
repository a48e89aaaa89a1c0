/*
 * Base for reports that query records for a date range and a filter, convert each record, and pass
 * the converted list to postProcess. loadReport fixes that order of steps. Subclasses supply
 * queryRecords, convertItem, postProcess and getItemKey, and the shared AppState is held in biz.
 */
package com.renmevo.littlestore.ui.report;

import com.renmevo.littlestore.biz.AppState;

import java.util.ArrayList;
import java.util.Date;

public abstract class RecordReport {

	protected AppState			biz;
	protected int 				mode;
	
	protected abstract String getItemKey(Object o);
	
	protected abstract ArrayList postProcess(ArrayList items);
	
	protected RecordReport() {
		biz = AppState.getInstance();
	}
	
	public abstract ArrayList queryRecords(Date start, Date end, String filter);

	public abstract Object convertItem(Object o);
	
	public ArrayList loadReport(Date start, Date end, String filter) {
		
		ArrayList records = queryRecords(start, end, filter);
		ArrayList list = new ArrayList();

		Object item;
		// A record that convertItem cannot convert (null) is left out; the later ones still count.
		for ( Object o : records ) {
			item = convertItem(o);
			if ( item == null )
				continue;
			
			list.add(item);
		} 
		
		return postProcess(list);
	}

}
