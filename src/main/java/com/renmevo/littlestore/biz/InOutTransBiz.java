/*
 * Loads, posts and deletes income and expense documents by pairing the order-key row with the
 * transaction row that shares its ID. It also sums gains from fixed-asset sales through the profit
 * service. Saving hands the document to LoanBiz.post with a new InOutTransActivity, and the
 * activity ID stored on the document picks its type. Deleting removes journals, transaction,
 * document and price tags inside one database transaction that LoanBiz.endTrans closes.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;
import com.renmevo.littlestore.biz.activity.InOutTransActivity;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.OrderKeyDao;
import com.renmevo.littlestore.dao.TagForPriceDao;
import com.renmevo.littlestore.dao.TransactionManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * 编码：收入、费用业务
 * 	读取、保存（过账）和删除收入/费用单；固定资产出售的盈利
 *
 */
public class InOutTransBiz extends ActivityResources {

	/**
	 * 收入/费用单：单据、明细行，以及由资金Journal得到的各账户
	 */
	public LSInOutTrans findById(Integer id) {
		// The document and its transaction share one ID. Both are read so the activity type, which
		// this method takes from the transaction, can be copied onto the document.
		LSInOutTrans trans = (LSInOutTrans) OrderKeyDao.getInstance().findById(id.intValue(), db);
		LSTransaction posted = (LSTransaction) TransactionManager.getInstance().findById(id.intValue(), db);
		// If either row is missing, null is returned instead of a half-filled bean.
		if (trans == null || posted == null) {
			return null;
		}
		trans.setActivityID(posted.getActivityID());
		trans.setTagsForPrice(TagForPriceDao.getInstance().findByTransaction(trans.getID(), db));
		LoanBiz.appendAccounts(trans);
		return trans;
	}

	public String saveIncome(LSInOutTrans trans) {
		return LoanBiz.post(new InOutTransActivity(), LSeActivityType.eActShouRu, trans);
	}

	public String saveExpense(LSInOutTrans trans) {
		return LoanBiz.post(new InOutTransActivity(), LSeActivityType.eActZhiChu, trans);
	}

	@Override
	public String save(LSBaseBean bean) {
		LSInOutTrans trans = (LSInOutTrans) bean;
		// Any activity ID other than eActZhiChu, including an unset one, is posted as income.
		return trans.getActivityID() == LSeActivityType.eActZhiChu.getIndex() ? saveExpense(trans) : saveIncome(trans);
	}

	/**
	 * 删除收入/费用单：交易、Journal、单据和明细行在同一个数据库事务里
	 */
	@Override
	public String delete(Integer id) {
		LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id.intValue(), db);
		LSInOutTrans doc = (LSInOutTrans) OrderKeyDao.getInstance().findById(id.intValue(), db);
		// Because of short-circuiting, beginTransaction is only attempted when both rows exist, so
		// a missing ID opens no database transaction.
		boolean ok = trans != null && doc != null && BaseDao.beginTransaction(db);
		if (ok) {
			// The four deletes run in this order and stop at the first failure. endTrans receives
			// the combined result, and its return value decides between null and the failure text.
			ok = LoanBiz.endTrans(JournalManager.getInstance().deleteByTransaction(trans, db) && TransactionManager.getInstance().delete(trans, db)
					&& OrderKeyDao.getInstance().delete(doc, db) && TagForPriceDao.getInstance().deleteByTransaction(doc, db));
		}
		return ok ? null : "删除失败";
	}

	/**
	 * 期间内出售固定资产的盈利合计
	 */
	public double getFixedAssetsSellTotal(Date start, Date end, String keyword) {
		// The total is built from the same monthly-grouped rows that getFixedAssetsSellList
		// returns for display.
		return TransactionBiz.groupsTotal(getFixedAssetsSellList(start, end, keyword));
	}

	/**
	 * 期间内出售固定资产的记录（每笔的盈利），按月分组
	 */
	public ArrayList getFixedAssetsSellList(Date start, Date end, String keyword) {
		return AppState.getInstance().getProfitBiz().getOtherProfitLossRecords(start, end, LSeOtherProfitLossItemType.kFixedOPL, keyword);
	}
}
