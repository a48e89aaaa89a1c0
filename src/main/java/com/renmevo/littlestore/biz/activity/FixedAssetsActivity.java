/*
 * Posts fixed-asset purchases and sales. validate must run before buildTransaction, because for a
 * sale it loads the purchase batch into the purchase field, and buildTransaction reads that field
 * to work out the cost of the units sold. saveStock then stores the document after the base save
 * and stamps a new purchase as its own asset and batch.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.impl.LSFixedAssetsBiz;
import com.renmevo.littlestore.dao.FixedTransDao;

import java.util.ArrayList;

/**
 * 编码：固定资产购置单、出售单
 * 	购置：借 固定资产（应付金额） 贷 资金（实付） 贷 应付（差额）
 * 	出售：借 资金（实收） 借 应收（差额） 贷 固定资产（出售部分的原值），售价与原值之差记入其他损益
 * 	一张购置单就是一批固定资产，资产ID、批次ID都是它的交易ID；出售单的批次ID是所售的购置单
 *
 */
public class FixedAssetsActivity extends AccountJournalActivity {

	/**
	 * Set only by validate, and only on a sale; it is null for purchases or when the sale's batch
	 * is not found.
	 */
	private LSFixedTrans purchase;

	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSFixedTrans original = null;
		if(LSFixedTrans.class.equals( getActivity().getOriginal().getClass() ) ){
			original = (LSFixedTrans)(getActivity().getOriginal());
		}
		checks.add(original != null);
		errorCodes.add(309);

		boolean sell = getActivity().getType() == LSeActivityType.eActGuDingZiChanChuShou;
		if(sell){
			//检查 2 出售的批次
			purchase = original == null ? null : (LSFixedTrans)FixedTransDao.getInstance().findById(original.getBatchID(), ActivityResources.db);
			// A valid batch is a purchase, meaning a document whose batch ID equals its own ID.
			checks.add(purchase != null && purchase.getBatchID() == purchase.getID());
			errorCodes.add(356);

			//检查 3 出售数量不超过剩余数量
			checks.add(purchase != null && original.getQuantity() > 0
					&& original.getQuantity() <= LSFixedAssetsBiz.getRemaining(purchase, original.getID()) + 1e-9);
			// The sale's own ID is left out of the remaining count, so editing a sale does not
			// count it twice. For example, with 5 bought, 3 sold on other documents and an edited
			// sale of 2, the test is 2 <= 2, which passes. The 1e-9 margin absorbs floating-point
			// error, and purchase != null implies original != null here.
			errorCodes.add(357);
		}else{
			//检查 2 资产名称
			checks.add(original != null && original.getAssetsName() != null && original.getAssetsName().trim().length() > 0);
			errorCodes.add(355);
		}

		//检查 4 应收（付）金额必须大于0
		checks.add(original != null && original.getShouldAmount() > 0 && !NumberUtil.isZero(original.getShouldAmount()));
		errorCodes.add(331);

		//检查 5 实收（付）金额不能小于0
		checks.add(original != null && original.getAmount() >= 0);
		errorCodes.add(332);

		//检查 6 有实收（付）金额时要有账户
		checks.add(original != null && (NumberUtil.isZero(original.getAmount()) || original.accounts().length > 0));
		errorCodes.add(330);

		//检查 7 有差额时要有往来单位
		checks.add(original != null && (NumberUtil.isZero(original.getShouldAmount() - original.getAmount()) || original.getStructureID() > 0));
		// A partner is required only when the should amount and the paid amount differ.
		errorCodes.add(350);

		return super.validate();
	}

	/**
	 * 构造交易信息及Journal信息
	 */
	@Override
	protected void buildTransaction(){
		LSFixedTrans doc = (LSFixedTrans)getActivity().getOriginal();
		buildTransObj(doc.getShouldAmount());

		boolean sell = getActivity().getType() == LSeActivityType.eActGuDingZiChanChuShou;
		// 出售时资金、应收在借方（正），购置时资金、应付在贷方（负）
		double sign = sell ? 1 : -1;
		double balance = doc.getShouldAmount() - doc.getAmount();

		ArrayList journals = new ArrayList();
		addAccountJournals(journals, doc, sell);
		if(!NumberUtil.isZero(balance)){
			// The unpaid part goes to the partner: buying for 1000 with 600 paid posts -400, while
			// a sale posts the unreceived part as positive.
			journals.add(newJournal(getSubject(1, sell), sign * balance, getPartnerType(doc.getStructureID()), doc.getStructureID()));
		}
		if(sell){
			// 出售部分的原值：购置单的单位原值乘出售数量
			double cost = purchase.getShouldAmount() / purchase.getQuantity() * doc.getQuantity();
			// Sale example: a 4-unit batch bought for 1000, with 1 unit sold for 300, gives a cost
			// of 250, posted as -250 against the batch. The difference 250 - 300 = -50 is posted
			// next, so together with +300 in money and receivable the set nets to zero.
			journals.add(newJournal(getSubject(0, false), -cost, null, doc.getBatchID()));
			if(!NumberUtil.isZero(cost - doc.getShouldAmount())){
				journals.add(newJournal(getSubject(1, false), cost - doc.getShouldAmount(), null, doc.getBatchID()));
			}
		}else{
			journals.add(newJournal(getSubject(0, true), doc.getShouldAmount(), null, doc.getAssetsID()));
		}
		getActivity().setJournalDatas(journals);
	}

	/**
	 * 保存固定资产单据：新增的购置单以交易ID为资产ID和批次ID
	 */
	@Override
	protected void saveStock(){
		super.saveStock();
		if(errorCode > 0){
			return ;
		}
		LSFixedTrans doc = (LSFixedTrans)getActivity().getOriginal();
		if(getActivity().getType() == LSeActivityType.eActGuDingZiChanGouZhi){
			// Equal batch and own IDs are what marks a purchase for the sale checks and for
			// LSFixedAssetsBiz, and sales point their batch ID at this ID.
			doc.setAssetsID(doc.getID());
			doc.setBatchID(doc.getID());
		}
		if(isUpdate){
			success = FixedTransDao.getInstance().update(doc, ActivityResources.db);
		}else{
			success = FixedTransDao.getInstance().insert(doc, ActivityResources.db);
		}
		if(!success){
			errorCode = 13;
		}
	}
}
