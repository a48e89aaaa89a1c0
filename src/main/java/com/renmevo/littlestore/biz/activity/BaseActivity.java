/*
 * Runs the shared life cycle of a bookkeeping activity: validate, build the transaction and
 * journals, then store them inside one database transaction. validate checks the index-matched
 * checks and errorCodes lists that subclasses fill, fixes up the transaction time, and turns the
 * failing code into errorMessage. execute calls buildTransaction, rejects journals whose amounts
 * do not sum to zero, waits for the lock, then runs saveTransaction, saveTransObj, saveJournals
 * and saveStock, each only while success holds, and ends with a commit or a rollback. errorCode,
 * success and errorMessage are shared by these steps. saveTransaction must come first because it
 * assigns the transaction ID the later steps write.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.dao.TransactionManager;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.ActivityResources;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * 编码：Activity基类
 * 	Activity基本逻辑
 *
 */
public class BaseActivity extends AbstractActivity {

	/**
	 * Module key for the message lookup of this class's error codes.
	 */
	private final String module = "Activity";

	private LSActivity activity;
	
	/**
	 * Set in execute from transID > 0 and read by every save step to choose update or insert.
	 */
	protected boolean isUpdate; //标准化时 是update or insert
	
	//检查数组
	protected ArrayList checks = new ArrayList();
	//checks数组中每一个元素对应的错误码
	protected ArrayList errorCodes = new ArrayList();
	
	
	/**
	 * 得到Activity类型
	 */
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActNone;
	}
	
	public void setActivity(LSActivity activity) {
		this.activity = activity;
	}

	/**
	 * 基类验证
	 * 1、验证LSActivity是否正常（空了不行）
	 * 2、如果有原始数据且没有交易时间，则取原始数据的交易时间
	 * 3、检查checks中的值
	 * 4、订正提示信息
	 */
	@Override
	protected boolean validate(){
		// The parent's validate runs first; the steps below apply only when it passes.
		boolean valid = super.validate();

		if(valid)
		{
			if(getActivity() == null){ //验证第1步
				errorCode = 301;
				valid = false;
			}else{
				boolean hasInput = false;
				// Time handling runs only when the activity has at least one journal.
				if(getActivity().getJournalCount() > 0){//验证第2步
					hasInput = true;
				}
				if(hasInput){
					// A missing transaction date is taken from the original document.
					if(getActivity().getTransDate() == null
							&& getActivity().getOriginal() != null){
						getActivity().setTransDate( getActivity().getOriginal().getTransDate() );
					}
					if(getActivity().getTransDate() != null){
						Calendar cd = Calendar.getInstance();
						cd.setTime(getActivity().getTransDate());
						int y = cd.get(Calendar.YEAR);
						int m = cd.get(Calendar.MONTH);
						int d = cd.get(Calendar.DAY_OF_MONTH);
						
						int h = cd.get(Calendar.HOUR_OF_DAY);
						int mi = cd.get(Calendar.MINUTE);
						int se = cd.get(Calendar.SECOND);
						// A time of exactly 00:00:00 is replaced by the current clock time with
						// year, month and day kept, e.g. 00:00:00 becomes 14:05:09 if that is the
						// time now; any non-zero time is left as is.
						if(h == 0 && mi == 0 && se == 0){ //如果时分秒都是0，就把当前时分秒置上去（日期不动）
							cd.setTime(new Date());
							h = cd.get(Calendar.HOUR_OF_DAY);
							mi = cd.get(Calendar.MINUTE);
							se = cd.get(Calendar.SECOND);
							
							cd.set(y, m, d, h, mi, se);
							getActivity().setTransDate( cd.getTime() );
						}
						
						// The final date is copied back so the original and the activity carry the
						// same timestamp.
						if(getActivity().getOriginal() != null) {
							getActivity().getOriginal().setTransDate(getActivity().getTransDate());
						}
					}
				}
				//后续验证
				if(checks != null && errorCodes != null && checks.size() == errorCodes.size()){//验证第3步
					for(int i=0;i<checks.size();++i){
						if(! (Boolean)checks.get(i)){
							errorCode = (Integer)errorCodes.get(i);
							valid = false;
							break;
						}
					}
				}
			}
		}
		
		// Codes 319, 330, 331 and 332 get a message with a word filled in by activity type; any
		// other code uses this module's plain message.
		if(!valid){//验证第4步
			switch(errorCode){
			case 319:
			case 330:
			case 332:
			case 331:
				updateMessage();
				break;
			default:
				errorMessage = ActivityResources.messages.getMessage( module, errorCode );
				break;
			}
		}
		return valid;
	}
	
	/**
	 * 订正提示信息
	 */
	private void updateMessage() { 
		// For 319 only eActShouRu and eActZhiChu fill in a word; for other types this branch
		// leaves errorMessage unchanged.
		if(errorCode == 319){
			if(getActivityType() == LSeActivityType.eActShouRu){
				errorMessage = String.format(ActivityResources.messages.getMessage( module, errorCode ), "收入" );
			}else if(getActivityType() == LSeActivityType.eActZhiChu){
				errorMessage = String.format(ActivityResources.messages.getMessage( module, errorCode ), "费用" );
			}
		}else if(errorCode == 332 && getActivityType() == LSeActivityType.eActFenHong){
			// 332 for eActFenHong gets its own word; otherwise the first type group fills in 收 and
			// the second fills in 付.
			errorMessage = String.format(ActivityResources.messages.getMessage( module, errorCode ), "际" );
		}else if(   getActivityType() == LSeActivityType.eActShouRu 
			  || getActivityType() == LSeActivityType.eActShouKuan
			  || getActivityType() == LSeActivityType.eActGuDingZiChanChuShou
			  || getActivityType() == LSeActivityType.eActXiaoShou
			  || getActivityType() == LSeActivityType.eActCaiGouTuiHuo
			){
			errorMessage = String.format(ActivityResources.messages.getMessage( module, errorCode ), "收" );
		}else if( getActivityType() == LSeActivityType.eActZhiChu
			  || getActivityType() == LSeActivityType.eActZhiKuan
			  || getActivityType() == LSeActivityType.eActGuDingZiChanGouZhi
			  || getActivityType() == LSeActivityType.eActCaiGou
			  || getActivityType() == LSeActivityType.eActXiaoShouTuiHuo
			  ){
				errorMessage = String.format(ActivityResources.messages.getMessage( module, errorCode ), "付" );
		}else{
			// Any other type gets the unformatted message.
			errorMessage = ActivityResources.messages.getMessage(module, errorCode);
		}
	}
	
	/**
	 * 构造交易信息及Journal信息
	 * 此处实际上只是空实现，实际内容由继承的类做
	 */
	protected void buildTransaction(){
		//see sub classes
	}
	
	/**
	 * 保存对应的Stock数据，处理结算状态等
	 * 此处实际上只是空实现，实际内容由继承的类做
	 */
	protected void saveStock(){
		//see sub classes
	}
	
	/**
	 * 对外提供的接口方法（获取Activity）
	 */
	public LSActivity getActivity(){
		return activity;
	}

	/**
	 * 外层接口的执行方法，有如下步骤
	 * 1、准备数据（构造交易等）
	 * 2、验证是新增还是更新（有ID就是更新）
	 * 3、获取锁
	 * 4、保存交易、交易对象、Journal、Stock数据等
	 * 5、如果成功，提交，如果失败，回滚
	 */
	@Override
	protected void execute(){
		// The parent's execute runs before anything is built.
		super.execute();
		buildTransaction();//第1步：准备数据
		
		// Balance check over every LSJournalRecord: a debit of 50 with a credit of -50 sums to 0
		// and passes, while 50 with -40 leaves 10 and sets error 300.
		double sum = 0;
		Iterator it = getActivity().getJournalDatas().iterator();
		while(it.hasNext()){
			Object obj = it.next();
			if(LSJournalRecord.class.equals( obj.getClass() ) ){
				LSJournalRecord jd = (LSJournalRecord)obj;
				
				sum += jd.getAmount();
			}
		}
		if(! NumberUtil.isZero(sum)){
			errorCode = 300;
		}
		// Any error returns here before the lock is taken, so nothing is written or rolled back.
		if(errorCode > 0)//验证金额一致性
		{
			return;
		}
		
		// A positive transID marks an existing transaction to update; zero or less means insert.
		isUpdate = getActivity().getTransID() > 0;//第2步：更新

		// acquireLock is retried once a second until it succeeds; an interrupt is swallowed and
		// the wait goes on.
		while(! acquireLock()){//第3步：获取锁
			try {
				Thread.sleep(1000);//等1秒
			} catch (InterruptedException e) {
			}
		}
		// saveTransaction assigns the transaction ID that saveJournals writes into each journal,
		// so it must run first.
		saveTransaction();
		if(success ){//第4.1步：保存交易
			saveTransObj();
		}
		if(success ){//第4.2步：保存Journal
			saveJournals();
		}
		if(success ){//第4.3步：保存对应的Stock数据
			saveStock();
		}
		// Any failing step leads to a rollback, and errorCode 13 with the Common message replaces
		// the code the step set.
		if(!success){//第5步，提交或者回滚
			rollback();
			errorCode = 13;
			errorMessage = ActivityResources.messages.getMessage("Common", errorCode);
		}else{
			commit();
		}
	}
	
	/**
	 * 修改或者新建Transaction，构造Transaction的ID字段
	 * 只是基类实现，子类可以重写
	 */
	protected void saveTransaction(){
		if(errorCode > 0){
			return ;
		}
		if(isUpdate){
			success = TransactionManager.getInstance().update(getActivity().getTransObj(), ActivityResources.db );
		}else{
			success = TransactionManager.getInstance().insert(getActivity().getTransObj(), ActivityResources.db );
		}
		if(success){
			// Only a new transaction reads its ID back through getLastID; that value becomes the
			// activity's transID for the later steps.
			if(! isUpdate){
				getActivity().setTransID( TransactionManager.getInstance().getLastID(ActivityResources.db) );
			}			
		}else{
			errorCode = 13;
		}
	}

	/**
	 * 保存交易对象
	 */
	protected void saveTransObj(){
		if(errorCode > 0){
			return ;
		}
		// On update the transaction's old journal rows are deleted so saveJournals can insert the
		// new set; on insert nothing runs and success keeps its value.
		if(isUpdate){
			success = JournalManager.getInstance().deleteByTransaction( getActivity().getTransObj(), ActivityResources.db );
		}
		if(!success){
			errorCode = 13;
		}
	}

	/**
	 * 保存Journal
	 */
	protected void saveJournals(){
		if(errorCode > 0){
			return ;
		}
		Iterator it = getActivity().getJournalDatas().iterator();
		while(it.hasNext()){
			Object obj = it.next();
			if(LSJournalRecord.class.equals( obj.getClass() ) ){
				LSJournalRecord jd = (LSJournalRecord)obj;
				// Each journal gets the transID known after saveTransaction, overriding the value
				// copied in buildTransaction.
				jd.setTransID( getActivity().getTransID() );
				
				success = JournalManager.getInstance().insert(jd, ActivityResources.db );
				// The first failed insert ends the loop; execute then rolls back rows already
				// inserted.
				if(!success){
					errorCode = 13;
					return;
				}
			}
		}
	}
	
	/**
	 * 获取锁
	 */
	protected boolean acquireLock(){
		// Begins the database transaction; a false result makes execute wait and retry.
		return BaseDao.beginTransaction(ActivityResources.db);
	}
	
	/**
	 * 提交数据
	 * @return true--提交成功
	 */
	protected boolean commit(){
		return BaseDao.commitTransaction(ActivityResources.db);
	}
	
	/**
	 * 数据回滚
	 * @return true--回滚成功
	 */
	protected boolean rollback(){
		return BaseDao.rollbackTransaction(ActivityResources.db);
	}

	/**
	 * Memo合法性检查
	 */
	protected boolean isMemoValid(){
		// A null memo counts as valid; otherwise its length may not exceed the CommonMemo limit.
		if(   getActivity().getMemo() == null
		   || getActivity().getMemo().length() <= ActivityResources.lengthLimits.getLimit("CommonMemo") )
		{
			return true;
		}
		return false;
	}

	/**
	 * 由原始单据构造交易
	 */
	protected LSTransaction buildTransObj(double amount){
		// Builds the transaction from the activity with the given amount and also stores it on the
		// activity as its transaction object.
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
	 * 往来单位对应的对象类型：储值会员或往来单位
	 */
	protected static LSeObjectType getPartnerType(int structureID){
		LSStructure structure = (LSStructure)StructureDao.getInstance().findById(structureID, ActivityResources.db);
		// Member type only when the structure is found and its apply type equals eAppMember's
		// index; a missing structure or any other apply type gives kObjStructure.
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
		// line indexes the L-side or R-side subject lines and must be in range; the first subject
		// on that line is returned.
		return (LSeSubjectType)((ArrayList)subjects.get(line)).get(0);
	}

	/**
	 * 一条Journal：借方金额为正，贷方金额为负
	 */
	protected LSJournalRecord newJournal(LSeSubjectType subject, double amount, LSeObjectType objType, int objID){
		// subject must not be null, since its index is read; transID and date come from the
		// activity at call time.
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
	 * 收付款账户：每个账户一条第0行科目的Journal，收款（debit）时在借方，付款时在贷方
	 */
	protected void addAccountJournals(ArrayList journals, LSTransaction doc, boolean debit){
		// Example: an account amount of 30 becomes +30 on the debit side or -30 on the credit
		// side, one journal per account with the account ID as object.
		double sign = debit ? 1 : -1;
		Object[] accounts = doc.accounts();
		for(int i = 0; i < accounts.length; i++){
			LSTransAccount account = (LSTransAccount)accounts[i];
			journals.add(newJournal(getSubject(0, debit), sign * account.getAmount(), LSeObjectType.kObjAccount, account.getAccountID()));
		}
	}
}
