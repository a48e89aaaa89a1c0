package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.StructureDao;

import java.util.ArrayList;

/**
 * 编码：资金、往来类Activity基类（收款、支款、转账、借贷调整）
 * 	单据只有交易和Journal，没有库存数据
 *
 */
public class AccountJournalActivity extends BaseActivity {

	/**
	 * 得到Activity类型（收款和支款共用一个类，取实际的类型）
	 */
	@Override
	public LSeActivityType getActivityType(){
		return getActivity() == null ? LSeActivityType.eActNone : getActivity().getType();
	}

	/**
	 * 往来单位对应的对象类型：储值会员或往来单位
	 */
	protected static LSeObjectType getPartnerType(int structureID){
		LSStructure structure = (LSStructure)StructureDao.getInstance().findById(structureID, ActivityResources.db);
		if(structure != null && structure.getApplyType() == LSeStructureApplyType.eAppMember.getIndex()){
			return LSeObjectType.kObjMember;
		}
		return LSeObjectType.kObjStructure;
	}

	/**
	 * 第line行Journal可用的科目：借方或者贷方
	 */
	protected LSeSubjectType getSubject(int line, boolean debit){
		ArrayList subjects = debit ? getActivity().getLShouldSubjects() : getActivity().getRShouldSubjects();
		return (LSeSubjectType)((ArrayList)subjects.get(line)).get(0);
	}

	/**
	 * 由原始单据构造交易
	 */
	protected LSTransaction buildTransObj(double amount){
		LSTransaction trans = new LSTransaction();
		trans.setID(getActivity().getTransID());
		trans.setActivityID( getActivity().getType().getIndex() );
		trans.setTransDate( getActivity().getTransDate() );
		trans.setAmount( amount );
		trans.setMemo(getActivity().getMemo());
		getActivity().setTransObj( trans );
		return trans;
	}

	/**
	 * 一条Journal：借方金额为正，贷方金额为负
	 */
	protected LSJournalRecord newJournal(LSeSubjectType subject, double amount, LSeObjectType objType, int objID){
		LSJournalRecord jr = new LSJournalRecord();
		jr.setTransID(getActivity().getTransID());
		jr.setTransDate(getActivity().getTransDate());
		jr.setSubjectID(subject.getIndex());
		jr.setAmount(amount);
		jr.setObjType(objType);
		jr.setObjID(objID);
		return jr;
	}

	/**
	 * 没有库存数据：新增时原始单据取得交易ID
	 */
	@Override
	protected void saveStock(){
		if(errorCode > 0){
			return ;
		}
		if(!isUpdate){
			getActivity().getOriginal().setID( getActivity().getTransID() );
		}
	}
}
