/*
 * Data source for the cost adjustment lists. queryRecords fetches raw rows from the adjust-cost
 * biz for a date range and keyword. toUIOrder converts one LSListTransactionRecordForAdjustingCost
 * row into an LSUIAdjustCostOrder for display.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;
import com.renmevo.littlestore.ui.report.LSBaseListDataSource;

import java.util.ArrayList;
import java.util.Date;

public class LSAdjustCostRecordProvider extends LSBaseListDataSource {

	@Override
	public Object toUIOrder(Object row){
		LSUIAdjustCostOrder node = new LSUIAdjustCostOrder();
		
		// The row must be an LSListTransactionRecordForAdjustingCost, otherwise the cast throws.
		LSListTransactionRecordForAdjustingCost record = (LSListTransactionRecordForAdjustingCost)row;
		node.setID(record.getID());
		node.setOrderKey(record.getOrderKey());
		node.setTransDate(record.getTransDate());
		node.setActivityID(record.getActType());
		
		node.setGoodsID(record.getGoodsID());
		node.setPreCost(record.getPreCost());
		node.setCost(record.getCost());
		// The row's total becomes the display amount.
		node.setAmount(record.getTotal());
		
		return node;
	}

	@Override
	public ArrayList queryRecords(Date dBeginDate, Date dEndDate, String strSearchKeyword) {
		return this.bizApp.getAdjustCostBiz().queryAdjustCostRecords(dBeginDate, dEndDate, strSearchKeyword);
	}
	
}
