/*
 * Records a stock-count adjustment for a list of goods in one storage as a single accounting
 * transaction. validate requires an LSAdjustGoodsQuantity original with an accepted order key and
 * a non-empty adjust list whose real counts are all zero or more. buildTransaction emits one debit
 * journal and one opposite credit journal per goods item, taken from its realProfitLoss. saveStock
 * writes the invoicing transaction row and one stock row per goods item, holding the counted
 * quantity and its difference from the book stock. Up and down activity types share this code, and
 * the stock rows use the transaction ID the activity holds once the transaction row is stored.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.AppState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 编码：修改商品数量单
 * 	负责“修改商品数量”这一动作的逻辑
 *
 */
public class AdjustGoodsQuantityActivity extends GoodsAdjustActivity {


	/**
	 * 得到Activity类型
	 */
	@Override
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActAdjustGoodsQuantityUp;
	}
	
	/**
	 * 获取调减时使用的Activity类型
	 */
	@Override
	public LSeActivityType getReverseActivityType() {
		return LSeActivityType.eActAdjustGoodsQuantityDown;
	}
	
	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		// Cleared on each call; every add to checks below is followed by the error code at the
		// same index in errorCodes.
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSAdjustGoodsQuantity original_adj = null;
		boolean valid = false;
		// The adjust-list scan runs only on an exact class match, so for any other class valid
		// stays false; check 1 is added before this scan's check, so such a document pairs with
		// 309 first, not 341.
		if(LSAdjustGoodsQuantity.class.equals( getActivity().getOriginal().getClass() ) ){ //这里不应该传进来其它东西
			original_adj = (LSAdjustGoodsQuantity)(getActivity().getOriginal());
			// Example: real counts 3 and 0 pass; 3 and -1 fail at -1 and end the loop. An empty
			// list leaves valid false.
			if(original_adj.getAdjustList().size() > 0) //检查 4 必须有盘点记录且盘点数量不能小于0
			{
				valid = true;
				for(Object o: original_adj.getAdjustList() )
				{
					LSGoods g = (LSGoods)o;
					if( g.getRealCount() < 0 )
					{
						valid = false;
						break;
					}
				}
			}
		}
		checks.add(original_adj != null);
		errorCodes.add(309);
		
		//检查 2 是否有对应的单据号
		checks.add(   original_adj != null
				   && original_adj.getOrderKey() != null
				   && original_adj.getOrderKey().length() > 0 
				);
		errorCodes.add(334);
		
		//检查 3 检查OrderKey
		checks.add( original_adj != null && checkOrderKey(original_adj.getOrderKey(), original_adj.getID() ) );
		errorCodes.add(335);
		
		
		// Result of the adjust-list scan above, paired with code 341.
		checks.add( valid );
		errorCodes.add(341);
		
		return super.validate();
	}
	
	/**
	 * 构造交易信息及Journal信息
	 */
	@Override
	protected void buildTransaction(){
		LSTransaction trans = new LSTransaction();
		trans.setID(getActivity().getTransID());
		trans.setActivityID( getActivity().getType().getIndex() );
		trans.setTransDate( getActivity().getTransDate() );
		trans.setAmount( getActivity().getAmount() );
		trans.setMemo(getActivity().getMemo());
		// A differing activity ID on the original document overrides the one taken from getType().
		if(getActivity().getOriginal() != null
				&& getActivity().getOriginal().getActivityID()!= trans.getActivityID())
		{
			trans.setActivityID( getActivity().getOriginal().getActivityID() );
		}
		getActivity().setTransObj( trans );
		
		ArrayList journals = new ArrayList();
		// Journals are built only for the two quantity-adjustment types; any other type stores an
		// empty list.
		if(getActivity().getType() == LSeActivityType.eActAdjustGoodsQuantityUp
				|| getActivity().getType() == LSeActivityType.eActAdjustGoodsQuantityDown ){
			ArrayList templates = new ArrayList();
			LSJournalRecord jr = new LSJournalRecord();
			jr.setTransID(trans.getID());
			jr.setTransDate(trans.getTransDate());
			LSeSubjectType subject = (LSeSubjectType)((ArrayList)getActivity().getLShouldSubjects().get(0)).get(0);
			if(subject != null){
				jr.setSubjectID(subject.getIndex());
			}
			jr.setAmount(0); //先置0
			jr.setObjType(LSeObjectType.kObjGoods);
			jr.setObjID(0);
			templates.add(jr);
			
			jr = new LSJournalRecord();
			jr.setTransID(trans.getID());
			jr.setTransDate(trans.getTransDate());
			subject = (LSeSubjectType)((ArrayList)getActivity().getRShouldSubjects().get(0)).get(0);
			if(subject != null){
				jr.setSubjectID(subject.getIndex());
			}
			jr.setAmount(0); //先置0
			jr.setObjType(LSeObjectType.kObjGoods);
			jr.setObjID(0);
			templates.add(jr);
			
			// Precondition: the original must be an LSAdjustGoodsQuantity, as validate requires,
			// or this cast throws ClassCastException.
			LSAdjustGoodsQuantity adjustGoodsQuantity = (LSAdjustGoodsQuantity)getActivity().getOriginal();
			Iterator iter = adjustGoodsQuantity.getAdjustList().iterator();
			// Two records per goods item, so n items give 2n journals, and each pair sums to zero.
			while (iter.hasNext() )
			{
				LSGoods goods = (LSGoods)iter.next();
				LSJournalRecord debit = (LSJournalRecord)templates.get(0);
				LSJournalRecord journalRecord = new LSJournalRecord();
				journalRecord.setTransID( debit.getTransID() );
				journalRecord.setID( debit.getID());
				journalRecord.setSubjectID(debit.getSubjectID());
				journalRecord.setAmount(debit.getAmount());
				journalRecord.setObjType(debit.getObjType());
				journalRecord.setObjID(debit.getObjID());
				journalRecord.setTransDate(debit.getTransDate());
				// The template's 0 amount and 0 object ID are replaced by the item's
				// realProfitLoss and goods ID, e.g. -15 for a loss on that item.
				journalRecord.setAmount(goods.getRealProfitLoss());
				journalRecord.setObjID( goods.getID() );
				journals.add(journalRecord);//借方记录
			
				LSJournalRecord credit = (LSJournalRecord)templates.get(1);
				journalRecord = new LSJournalRecord();
				journalRecord.setTransID( credit.getTransID() );
				journalRecord.setID( credit.getID());
				journalRecord.setSubjectID(credit.getSubjectID());
				journalRecord.setAmount(credit.getAmount());
				journalRecord.setObjType(credit.getObjType());
				journalRecord.setObjID(credit.getObjID());
				journalRecord.setTransDate(credit.getTransDate());
				// The credit negates the same value, so a debit of -15 pairs with a credit of +15.
				journalRecord.setAmount(0 - goods.getRealProfitLoss());
				journalRecord.setObjID( goods.getID() );
				journals.add(journalRecord);//贷方记录
			}
		}
		getActivity().setJournalDatas(journals);
	}
	

	
	/**
	 * 保存对应的Stock数据，处理结算状态等
	 */
	@Override
	protected void saveStock(){
		// An earlier error stops this step; errorCode and success are shared with the other save
		// steps.
		if(errorCode > 0){
			return ;
		}
		
		if(success ){//保存Invoicing数据
			// For a new document the original takes the assigned transaction ID, so the invoicing
			// row carries the same ID as the main transaction.
			if(!isUpdate){
				getActivity().getOriginal().setID( getActivity().getTransID() );
			}
			LSInvoicingTrans trans = new LSInvoicingTrans();
			LSAdjustGoodsQuantity adjustGoodsQuantity = (LSAdjustGoodsQuantity)getActivity().getOriginal();
			trans.setID(adjustGoodsQuantity.getID());
			trans.setOrderKey(adjustGoodsQuantity.getOrderKey());
			trans.setTransDate(adjustGoodsQuantity.getTransDate());
			trans.setAmount(adjustGoodsQuantity.getAmount());
			trans.setShouldAmount(adjustGoodsQuantity.getAmount());
			// For this document the structure ID field holds the storage ID.
			trans.setStructureID(adjustGoodsQuantity.getStorageID());
			if(isUpdate){
				success = InvoicingTransManager.getInstance().update(trans, ActivityResources.db);
			}else{
				success = InvoicingTransManager.getInstance().insert(trans, ActivityResources.db);
			}
			if(!success){
				errorCode = 13;
			}
		}
		if(success ){
			// On update, the old stock rows of this transaction are deleted so the inserts below
			// replace them instead of doubling them.
			if(isUpdate){
				success = InvoicingStockManager.getInstance().deleteByTransaction(getActivity().getTransObj(), ActivityResources.db );
			}
			if(success
				&& LSAdjustGoodsQuantity.class.equals( getActivity().getOriginal().getClass() ) ){
				LSAdjustGoodsQuantity adjustGoodsQuantity = (LSAdjustGoodsQuantity)getActivity().getOriginal();
				Iterator iter = adjustGoodsQuantity.getAdjustList().iterator();
				while (iter.hasNext() )
				{
					LSGoods goods = (LSGoods)iter.next();
					LSInvoicingStock stock = new LSInvoicingStock();
					stock.setTransID( getActivity().getTransID() );
					stock.setStockDate(adjustGoodsQuantity.getTransDate());
					stock.setGoodsID( goods.getID() );
					// quantity holds the counted amount and stockCount the change: counted 8
					// against a book stock of 10 gives -2, counted 12 gives +2.
					stock.setQuantity( goods.getRealCount() );
					stock.setStockCount( goods.getRealCount() - goods.getStockCount() ); //盘点的数量得从盘点值上减掉库存值
					stock.setCosts( goods.getRealProfitLoss() );
					stock.setStorageID( adjustGoodsQuantity.getStorageID() );
					// A storage ID of 0 or less falls back to the default storage from AppState.
					if( stock.getStorageID() <= 0 ){
						stock.setStorageID(AppState.getInstance().getStorageList().getDefaultStorage().getID());
					}
					// A failed insert returns at once and leaves later items unsaved, with success
					// false and errorCode 13.
					success = InvoicingStockManager.getInstance().insert(stock, ActivityResources.db );
					if(!success){
						errorCode = 13;
						return;
					}
				}
			}
		}
	}

}
