/*
 * Posts an assembly or disassembly document whose stock lines already carry signed counts and
 * costs. validate needs at least one incoming line and one outgoing line. buildTransaction posts
 * each line's cost as a stock journal, and saveStock stores the document and its lines before
 * recalculating the cost of every goods item touched.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 编码：组装/拆卸单
 * 	组装时零件出库、成品入库，拆卸时相反；成本随数量从出库的货品转到入库的货品。
 * 	单据的库存行（orderList）已带出入库的正负数量和成本，structureID为仓库
 *
 */
public class GoodsCombineSplitActivity extends GoodsAdjustActivity {

	@Override
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActGoodsToCombine;
	}

	@Override
	public LSeActivityType getReverseActivityType() {
		return LSeActivityType.eActGoodsToSplit;
	}

	/**
	 * 验证：单据类型、单号、单号不重复、有入库和出库的货品
	 */
	@Override
	protected boolean validate(){
		checks.clear();
		errorCodes.clear();

		LSInvoicingTrans order = checkOrder();

		boolean in = false;
		boolean out = false;
		if(order != null){
			for(Object o : order.getOrderList()){
				LSInvoicingStock stock = (LSInvoicingStock)o;
				in |= stock.getStockCount() > 0;
				out |= stock.getStockCount() < 0;
			}
		}
		// Lines with a zero count set neither flag, so a document made only of zero lines fails
		// this check.
		checks.add(in && out);
		errorCodes.add(325);

		return super.validate();
	}

	/**
	 * 每个库存行一条库存商品Journal，金额为其成本的增减；入库成本等于出库成本时借贷平衡
	 */
	@Override
	protected void buildTransaction(){
		buildTransObj(getActivity().getAmount());

		ArrayList journals = new ArrayList();
		Iterator it = ((LSInvoicingTrans)getActivity().getOriginal()).getOrderList().iterator();
		while(it.hasNext()){
			LSInvoicingStock stock = (LSInvoicingStock)it.next();
			journals.add(newJournal(LSeSubjectType.eSubjKuCun, stock.getCosts(), LSeObjectType.kObjGoods, stock.getGoodsID()));
		}
		getActivity().setJournalDatas(journals);
	}

	/**
	 * 保存单据和库存行，再重算涉及货品的销售成本
	 */
	@Override
	protected void saveStock(){
		// The base saveStock is not called here; this method writes the document and the stock
		// rows itself.
		if(errorCode > 0){
			return ;
		}
		LSInvoicingTrans order = (LSInvoicingTrans)getActivity().getOriginal();
		if(!isUpdate){
			order.setID( getActivity().getTransID() );
		}
		order.setTransDate( getActivity().getTransDate() );
		order.setShouldAmount( order.getAmount() );
		if(isUpdate){
			// On update, the old stock rows of the transaction are deleted so that the lines below
			// replace them rather than add to them.
			success = InvoicingTransManager.getInstance().update(order, ActivityResources.db)
					&& InvoicingStockManager.getInstance().deleteByTransaction(getActivity().getTransObj(), ActivityResources.db);
		}else{
			success = InvoicingTransManager.getInstance().insert(order, ActivityResources.db);
		}
		LinkedHashSet goods = new LinkedHashSet();
		Iterator it = order.getOrderList().iterator();
		while(success && it.hasNext()){
			LSInvoicingStock stock = (LSInvoicingStock)it.next();
			stock.setTransID( getActivity().getTransID() );
			stock.setStockDate( order.getTransDate() );
			// Every line takes the document's structure as its storage, overwriting its own value,
			// and falls back to the default storage when that structure is not positive.
			stock.setStorageID( order.getStructureID() );
			if( stock.getStorageID() <= 0 ){
				stock.setStorageID(AppState.getInstance().getStorageList().getDefaultStorage().getID());
			}
			// The linked set makes each goods item get recosted once, in first-seen order, even
			// when it appears on several lines.
			goods.add(Integer.valueOf(stock.getGoodsID()));
			success = InvoicingStockManager.getInstance().insert(stock, ActivityResources.db );
		}
		it = goods.iterator();
		// Both loops stop at the first failed write, which leaves the remaining rows unsaved and
		// sets errorCode to 13.
		while(success && it.hasNext()){
			success = AppState.getInstance().getInvoicingStockBiz().recost( ((Integer)it.next()).intValue() );
		}
		if(!success){
			errorCode = 13;
		}
	}
}
