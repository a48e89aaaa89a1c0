/*
 * Records a change to one goods item's cost as a single accounting transaction. validate checks
 * that the original document is an LSAdjustGoodsCost with an accepted order key, a positive goods
 * ID and a positive stock count, then passes the results to the parent. buildTransaction turns the
 * adjustment amount into one debit journal and one credit journal of equal size and opposite sign.
 * saveStock writes the invoicing transaction row and one stock row that carries the cost change.
 * The up and down activity types share this code, and saveStock uses the transaction ID that the
 * activity holds once the transaction row is stored.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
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

/**
 * 编码：修改商品成本单
 * 	负责“修改商品成本”这一动作的逻辑
 *
 */
public class AdjustGoodsCostActivity extends GoodsAdjustActivity {


	/**
	 * 得到Activity类型
	 */
	@Override
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActAdjustGoodsCostUp;
	}
	
	/**
	 * 获取调减时使用的Activity类型
	 */
	@Override
	public LSeActivityType getReverseActivityType() {
		return LSeActivityType.eActAdjustGoodsCostDown;
	}
	
	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		// Both lists are rebuilt on every call so repeated validation does not pile up old
		// results; entry i of checks pairs with entry i of errorCodes, so each add to one must be
		// matched by an add to the other.
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSAdjustGoodsCost original_adj = null;
		// Exact class comparison: a subclass of LSAdjustGoodsCost leaves original_adj null, which
		// fails check 1 and makes every later check false as well.
		if(LSAdjustGoodsCost.class.equals( getActivity().getOriginal().getClass() ) ){ //这里不应该传进来其它东西
			original_adj = (LSAdjustGoodsCost)(getActivity().getOriginal());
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
		
		//检查 4 处理商品记录必须大于0
		checks.add( original_adj != null
				   && original_adj.getGoodsID() > 0);
		errorCodes.add(325);

		//检查 5 商品库存数量必须大于0
		checks.add( original_adj != null
				   && original_adj.getStockCount() > 0);
		// Check 5 requires a positive current stock count on the document; like the others it is
		// false when original_adj is null.
		errorCodes.add(340);
		
		// All five pairs are always added before this call, since no check here returns early.
		return super.validate();
	}
	
	/**
	 * 构造交易信息及Journal信息
	 */
	@Override
	protected void buildTransaction(){
		// The transaction's ID is the activity's current transID, which for a new document is not
		// yet a stored ID; the journals built below copy that same value.
		LSTransaction trans = new LSTransaction();
		trans.setID(getActivity().getTransID());
		trans.setActivityID( getActivity().getType().getIndex() );
		trans.setTransDate( getActivity().getTransDate() );
		trans.setAmount( getActivity().getAmount() );
		trans.setMemo(getActivity().getMemo());
		// When the original document carries a different activity ID, the stored transaction takes
		// that ID instead of the one from getType().
		if(getActivity().getOriginal() != null
				&& getActivity().getOriginal().getActivityID()!= trans.getActivityID())
		{
			trans.setActivityID( getActivity().getOriginal().getActivityID() );
		}
		getActivity().setTransObj( trans );
		
		ArrayList journals = new ArrayList();
		// Journals are built only for the two cost-adjustment types; any other type stores an
		// empty list through setJournalDatas.
		if(getActivity().getType() == LSeActivityType.eActAdjustGoodsCostUp
				|| getActivity().getType() == LSeActivityType.eActAdjustGoodsCostDown ){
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
		
			
			// Precondition: the original must be an LSAdjustGoodsCost, as validate check 1
			// requires, or this cast throws ClassCastException.
			LSAdjustGoodsCost adjustGoodsCost = (LSAdjustGoodsCost)getActivity().getOriginal();
			LSGoods goods = new LSGoods();
			goods.setID(adjustGoodsCost.getGoodsID());
			// The adjustment amount is carried through realProfitLoss and becomes the journal
			// amount.
			goods.setRealProfitLoss(adjustGoodsCost.getAmount());
			LSJournalRecord debit = (LSJournalRecord)templates.get(0);
			LSJournalRecord journalRecord = new LSJournalRecord();
			journalRecord.setTransID( debit.getTransID() );
			journalRecord.setID( debit.getID());
			journalRecord.setSubjectID(debit.getSubjectID());
			journalRecord.setAmount(debit.getAmount());
			journalRecord.setObjType(debit.getObjType());
			journalRecord.setObjID(debit.getObjID());
			journalRecord.setTransDate(debit.getTransDate());
			// The template's zero amount and zero object ID are overwritten here; with an
			// adjustment amount of 120 the debit gets +120 against the goods ID.
			journalRecord.setAmount(goods.getRealProfitLoss());
			journalRecord.setObjID( goods.getID() );
			journals.add(journalRecord);//借方记录

			LSJournalRecord credit = (LSJournalRecord)templates.get(1);
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID( credit.getTransID() );
			journalRecord.setID( credit.getID());
			journalRecord.setSubjectID(credit.getSubjectID());
			journalRecord.setAmount(0 - credit.getAmount());
			journalRecord.setObjType(credit.getObjType());
			journalRecord.setObjID(credit.getObjID());
			journalRecord.setTransDate(credit.getTransDate());
			// The credit mirrors the debit with the opposite sign, so 120 becomes -120 and the
			// pair sums to zero.
			journalRecord.setAmount(0 - goods.getRealProfitLoss());
			journalRecord.setObjID( goods.getID() );
			journals.add(journalRecord);//贷方记录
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
			// For a new document the original takes the freshly assigned transaction ID, so the
			// invoicing row and the stock row share the main transaction's ID.
			if(!isUpdate){
				getActivity().getOriginal().setID( getActivity().getTransID() );
			}
			LSInvoicingTrans trans = new LSInvoicingTrans();
			LSAdjustGoodsCost adjustGoodsCost = (LSAdjustGoodsCost)getActivity().getOriginal();
			trans.setID(adjustGoodsCost.getID());
			trans.setOrderKey(adjustGoodsCost.getOrderKey());
			trans.setTransDate(adjustGoodsCost.getTransDate());
			trans.setAmount(adjustGoodsCost.getAmount());
			trans.setShouldAmount(adjustGoodsCost.getAmount());
			trans.setStructureID(adjustGoodsCost.getGoodsID());
			// isUpdate picks update or insert of the invoicing row; a failure sets error code 13.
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
			if(isUpdate){
				// On update, the stock rows of this transaction are deleted first so the insert
				// below replaces them instead of adding a second copy.
				success = InvoicingStockManager.getInstance().deleteByTransaction(getActivity().getTransObj(), ActivityResources.db );
			}
			if(success
				&& LSAdjustGoodsCost.class.equals( getActivity().getOriginal().getClass() ) ){
				LSAdjustGoodsCost adjustGoodsCost = (LSAdjustGoodsCost)getActivity().getOriginal();
				
					LSGoods goods = new LSGoods();
					goods.setID(adjustGoodsCost.getGoodsID());
					goods.setRealProfitLoss(adjustGoodsCost.getAmount());
					LSInvoicingStock stock = new LSInvoicingStock();
					stock.setTransID( getActivity().getTransID() );
					stock.setStockDate(adjustGoodsCost.getTransDate());
					stock.setGoodsID( goods.getID() );
					// A cost adjustment moves no goods: quantity and stock count stay 0, and only
					// price and costs carry the change.
					stock.setQuantity( 0 );
					stock.setStockCount( 0 );
					stock.setPrice( adjustGoodsCost.getCost() );
					stock.setCosts( goods.getRealProfitLoss() );
					stock.setStorageID( 0 ); //总仓库
					// Storage is set to 0 just above, so this branch always runs and the row goes
					// to the default storage from AppState.
					if( stock.getStorageID() <= 0 ){
						stock.setStorageID(AppState.getInstance().getStorageList().getDefaultStorage().getID());
					}
					success = InvoicingStockManager.getInstance().insert(stock, ActivityResources.db );
					if(!success){
						errorCode = 13;
					}
				}
		}
	}

}
