/*
 * Shared posting for sale, purchase and return documents, steered by three hooks: isMoneyIn sets
 * the direction of money, getStockSign the direction of stock, and isAverageCost whether cost
 * comes from the costing algorithm or from the document amounts. buildTransaction and saveStock
 * both call allocate, so a line's journal and its stock row carry the same amount. saveStock ends
 * by recosting every goods item on the document, including items that an edit removed.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 编码：进销单据Activity基类（销售、采购、销售退货、采购退货）
 * 	一张单据为一笔交易：收付款账户、往来单位（未收付的部分）、各行货品（销售收入或库存）
 * 	及销售成本各记Journal，每行货品记一条库存记录
 *
 */
public class InvoicingActivity extends GoodsAdjustActivity {

	/**
	 * 是否收款（销售、采购退货），否则付款（采购、销售退货）
	 */
	protected boolean isMoneyIn(){
		// The defaults describe a purchase: money goes out, stock comes in, and cost comes from
		// the document amounts.
		return false;
	}

	/**
	 * 库存数量的方向：入库为1，出库为-1
	 */
	protected int getStockSign(){
		return 1;
	}

	/**
	 * 库存成本是否按成本算法计（销售、销售退货），否则按单据金额计
	 */
	protected boolean isAverageCost(){
		return false;
	}

	protected LSInvoicingTrans getOrder(){
		return (LSInvoicingTrans)getActivity().getOriginal();
	}

	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		checks.clear();
		errorCodes.clear();

		//检查 1-3 原始凭证、单据号
		LSInvoicingTrans order = checkOrder();

		//检查 4 至少有一行货品
		checks.add(order != null && order.getOrderList() != null && order.getOrderList().size() > 0);
		errorCodes.add(325);

		//检查 5 实收（付）金额不能小于0
		checks.add(order != null && order.getAmount() >= 0);
		errorCodes.add(332);

		//检查 6 有实收（付）金额时须选择账户
		checks.add(order != null && (order.getAmount() <= 0 || order.accounts().length > 0));
		// Accounts are needed only when a positive amount is paid, so a zero payment may have no
		// accounts.
		errorCodes.add(330);

		return super.validate();
	}

	/**
	 * 构造交易信息及Journal信息
	 * 收款时账户、往来单位记借方（+），货品记贷方（-）；付款时相反。
	 * 销售成本的借贷两条先记0，保存库存后按成本算法重算。
	 */
	@Override
	protected void buildTransaction(){
		LSInvoicingTrans order = getOrder();
		buildTransObj(order.getAfterDiscountAmount());

		ArrayList journals = new ArrayList();
		int sign = isMoneyIn() ? 1 : -1;
		addAccountJournals(journals, order, isMoneyIn());//收付款账户
		double unpaid = order.getAfterDiscountAmount() - order.getAmount();
		if(! NumberUtil.isZero(unpaid)){//往来单位：未收付的部分
			// For a sale of 200 after discount with 150 received, sign is 1 and the partner gets
			// +50, while the goods lines below total -200.
			journals.add(newJournal(getSubject(1, isMoneyIn()), sign * unpaid, getPartnerType(order.getRelatedUnitsID()), order.getRelatedUnitsID()));
		}
		double[] amounts = allocate(order);
		for(int i = 0; i < amounts.length; i++){//货品：销售收入或库存
			LSInvoicingStock line = (LSInvoicingStock)order.getOrderList().get(i);
			journals.add(newJournal(getSubject(0, !isMoneyIn()), -sign * amounts[i], LSeObjectType.kObjGoods, line.getGoodsID()));
		}
		// Each distinct goods item gets one zero-amount pair, not one pair per line.
		if(isAverageCost()){//销售成本：每个货品一对
			Iterator it = goodsIDs(order.getOrderList()).iterator();
			while(it.hasNext()){
				int goodsID = ((Integer)it.next()).intValue();
				journals.add(newJournal(getSubject(2, true), 0, LSeObjectType.kObjGoods, goodsID));
				journals.add(newJournal(getSubject(2, false), 0, LSeObjectType.kObjGoods, goodsID));
			}
		}
		getActivity().setJournalDatas(journals);
	}

	/**
	 * 保存单据及库存记录，再按成本算法重算涉及货品的成本
	 */
	@Override
	protected void saveStock(){
		if(errorCode > 0){
			return ;
		}
		LSInvoicingTrans order = getOrder();
		LinkedHashSet goods = goodsIDs(order.getOrderList());
		// The document is written only if the success field is still true when this method starts.
		if(success ){//保存Invoicing数据
			if(!isUpdate){
				order.setID( getActivity().getTransID() );
			}
			if(isUpdate){
				success = InvoicingTransManager.getInstance().update(order, ActivityResources.db);
			}else{
				success = InvoicingTransManager.getInstance().insert(order, ActivityResources.db);
			}
		}
		if(success && isUpdate){
			// 修改前的货品也要重算
			goods.addAll(goodsIDs(InvoicingStockManager.getInstance().findByTransaction(getActivity().getTransID(), ActivityResources.db)));
			success = InvoicingStockManager.getInstance().deleteByTransaction(getActivity().getTransObj(), ActivityResources.db );
		}
		double[] amounts = allocate(order);
		for(int i = 0; success && i < amounts.length; i++){
			LSInvoicingStock line = (LSInvoicingStock)order.getOrderList().get(i);
			// A new stock row is built from each line, so the line object itself is not stored.
			LSInvoicingStock stock = new LSInvoicingStock();
			stock.setTransID( getActivity().getTransID() );
			stock.setGoodsID( line.getGoodsID() );
			stock.setStorageID( line.getStorageID() );
			if( stock.getStorageID() <= 0 ){
				stock.setStorageID(AppState.getInstance().getStorageList().getDefaultStorage().getID());
			}
			stock.setStockDate( order.getTransDate() );
			stock.setQuantity( line.getQuantity() );
			stock.setPrice( line.getPrice() );
			stock.setDiscount( line.getDiscount() );
			stock.setStockCount( getStockSign() * line.getQuantity() );
			// With average costing the cost fields stay unset for recost to fill. Otherwise a
			// purchase line of 4 allocated 100 gets a cost of 25 and costs of +100, and a purchase
			// return gets costs of -100. A line with a quantity of 0 or less uses its price as the
			// cost.
			if(!isAverageCost()){
				stock.setCost( line.getQuantity() > 0 ? amounts[i] / line.getQuantity() : line.getPrice() );
				stock.setCosts( getStockSign() * amounts[i] );
			}
			success = InvoicingStockManager.getInstance().insert(stock, ActivityResources.db );
		}
		Iterator it = goods.iterator();
		// Recosting stops at the first failure, and any failed write sets errorCode to 13.
		while(success && it.hasNext()){
			success = AppState.getInstance().getInvoicingStockBiz().recost( ((Integer)it.next()).intValue() );
		}
		if(!success){
			errorCode = 13;
		}
	}

	/**
	 * Returns the distinct goods IDs of the stock rows, in first-seen order.
	 */
	protected static LinkedHashSet goodsIDs(ArrayList stocks){
		LinkedHashSet ids = new LinkedHashSet();
		for(int i = 0; i < stocks.size(); i++){
			ids.add(Integer.valueOf(((LSInvoicingStock)stocks.get(i)).getGoodsID()));
		}
		return ids;
	}

	/**
	 * 单据的折后金额按各行金额（数量×单价×折扣，数量不大于0按1计）分摊到各行，尾差计入最后一行
	 */
	public static double[] allocate(LSInvoicingTrans order){
		ArrayList lines = order.getOrderList();
		double[] amounts = new double[lines.size()];
		double gross = 0;
		for(int i = 0; i < lines.size(); i++){
			gross += lineAmount((LSInvoicingStock)lines.get(i));
		}
		// Example: with 90 after discount and lines weighing 20 and 80, the first line gets 90 ×
		// 0.2 = 18.00 and the last takes the rest, 72. A single line gets the whole amount, and an
		// empty list gives an empty array. When the total weight is 0 or less, the earlier lines
		// get equal shares.
		double rest = order.getAfterDiscountAmount();
		for(int i = 0; i < lines.size(); i++){
			if(i == lines.size() - 1){
				amounts[i] = rest;
			}else{
				double share = gross > 0 ? lineAmount((LSInvoicingStock)lines.get(i)) / gross : 1.0 / lines.size();
				// Only the shares before the last are rounded to cents; the last line absorbs the
				// rounding so that the lines add up to the document amount.
				amounts[i] = Math.round(order.getAfterDiscountAmount() * share * 100) / 100.0;
				rest -= amounts[i];
			}
		}
		return amounts;
	}

	private static double lineAmount(LSInvoicingStock line){
		return (line.getQuantity() > 0 ? line.getQuantity() : 1) * line.getPrice() * line.getDiscount();
	}
}
