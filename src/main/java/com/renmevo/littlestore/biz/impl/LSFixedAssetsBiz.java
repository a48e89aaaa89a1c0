package com.renmevo.littlestore.biz.impl;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.activity.FixedAssetsActivity;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.FixedTransDao;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.TransactionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * 固定资产业务: purchases and sales posted through FixedAssetsActivity, the batches still held
 * (for the sale picker) and the register with original value, straight-line depreciation over
 * the amortisation months and net value.
 */
public class LSFixedAssetsBiz extends ActivityResources {

	/**
	 * The document with its accounts read back from the 资金 journals, or null.
	 */
	public LSFixedTrans getTransByID(int id) {
		LSFixedTrans trans = (LSFixedTrans) FixedTransDao.getInstance().findById(id, db);
		if (trans == null) {
			return null;
		}
		LoanBiz.appendAccounts(trans);
		return trans;
	}

	public String saveBuyTrans(LSFixedTrans trans) {
		return LoanBiz.post(new FixedAssetsActivity(), LSeActivityType.eActGuDingZiChanGouZhi, trans);
	}

	public String saveSellTrans(LSFixedTrans trans) {
		return LoanBiz.post(new FixedAssetsActivity(), LSeActivityType.eActGuDingZiChanChuShou, trans);
	}

	@Override
	public String save(LSBaseBean bean) {
		LSFixedTrans trans = (LSFixedTrans) bean;
		// Only the sale activity ID posts a sale; anything else posts as a purchase.
		return trans.getActivityID() == LSeActivityType.eActGuDingZiChanChuShou.getIndex() ? saveSellTrans(trans) : saveBuyTrans(trans);
	}

	/**
	 * Deletes the document with its transaction and journals; a purchase that has sales is kept.
	 */
	@Override
	public String delete(Integer id) {
		LSFixedTrans trans = (LSFixedTrans) FixedTransDao.getInstance().findById(id.intValue(), db);
		LSTransaction posted = (LSTransaction) TransactionManager.getInstance().findById(id.intValue(), db);
		if (trans == null || posted == null) {
			return messages.getMessage("Activity", 301);
		}
		// A purchase has sales when its remaining quantity is below its own quantity. Sales
		// themselves can always be deleted.
		if (isPurchase(trans) && getRemaining(trans, 0) < trans.getQuantity()) {
			return "该固定资产已有出售记录，不能删除";
		}
		// Journals, document and transaction are deleted in one database transaction. The && stops
		// at the first failure, and endTrans is given the combined result.
		boolean ok = BaseDao.beginTransaction(db);
		if (ok) {
			ok = LoanBiz.endTrans(JournalManager.getInstance().deleteByTransaction(posted, db) && FixedTransDao.getInstance().delete(trans, db)
					&& TransactionManager.getInstance().delete(posted, db));
		}
		return ok ? null : messages.getMessage("Common", 13);
	}

	private static boolean isPurchase(LSFixedTrans trans) {
		// A purchase's batch ID is set to its own ID when it is saved; a sale's batch ID points at
		// its purchase.
		return trans.getBatchID() == trans.getID();
	}

	/**
	 * The quantity of a purchase not sold yet, leaving out the sale exceptID (0: none).
	 */
	public static double getRemaining(LSFixedTrans purchase, int exceptID) {
		// Reads every fixed-asset document on each call and subtracts the sales of this batch.
		double remaining = purchase.getQuantity();
		for (Iterator it = FixedTransDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSFixedTrans trans = (LSFixedTrans) it.next();
			if (!isPurchase(trans) && trans.getBatchID() == purchase.getID() && trans.getID() != exceptID) {
				remaining -= trans.getQuantity();
			}
		}
		return remaining;
	}

	/**
	 * The part of the original value written off by the date: straight line over the months
	 * (more than one) from the month after the purchase.
	 */
	private static double getDepreciation(LSFixedTrans purchase, double original, Date date) {
		// One month or less means no depreciation.
		if (purchase.getMonths() <= 1) {
			return 0;
		}
		Calendar from = Calendar.getInstance();
		from.setTime(purchase.getTransDate());
		Calendar to = Calendar.getInstance();
		to.setTime(date);
		// Only calendar months count, ignoring the day, so a purchase on Jan 31 has one month by
		// Feb 1.
		int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		// Clamped to between 0 and the term. For example, 1200 over 12 months gives 500 after 5
		// months, 0 before the purchase and 1200 after the term.
		return original * Math.max(0, Math.min(months, purchase.getMonths())) / purchase.getMonths();
	}

	/**
	 * The batches with a quantity left, oldest first, for the sale picker; costs is the original
	 * value of the quantity left.
	 */
	public ArrayList getFixedAssetsItems() {
		ArrayList items = new ArrayList();
		for (Iterator it = FixedTransDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSFixedTrans trans = (LSFixedTrans) it.next();
			// Sales and fully sold purchases are skipped.
			double remaining = isPurchase(trans) ? getRemaining(trans, 0) : 0;
			if (remaining > 0) {
				LSUITransListItemInFixedPicker item = new LSUITransListItemInFixedPicker();
				item.setID(trans.getID());
				item.setAssetsID(trans.getAssetsID());
				item.setTitle(trans.getAssetsName());
				item.setTransDate(trans.getTransDate());
				item.setQuantity(remaining);
				// Unit value times the quantity left. For example, 3 bought for 900 with 1 left
				// gives 300.
				item.setCosts(trans.getShouldAmount() / trans.getQuantity() * remaining);
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * The register: one group with each batch still held, its original value, the depreciation
	 * up to today and the net value as balance.
	 */
	public ArrayList getFixedAssetsRecords() {
		LSUITransComplexItem group = new LSUITransComplexItem();
		// The register is a single group with an empty title.
		group.setTitle("");
		Date today = new Date();
		for (Iterator it = getFixedAssetsItems().iterator(); it.hasNext();) {
			LSUITransListItemInFixedPicker held = (LSUITransListItemInFixedPicker) it.next();
			// The purchase is reloaded for its term and date, which the picker item does not
			// carry.
			LSFixedTrans purchase = (LSFixedTrans) FixedTransDao.getInstance().findById(held.getID(), db);
			LSUITransListItemInFixed item = new LSUITransListItemInFixed();
			item.setID(held.getID());
			item.setTitle(held.getTitle());
			item.setTransDate(held.getTransDate());
			item.setOriginal(held.getCosts());
			// Depreciation applies only to the value of the quantity still held, so sold units are
			// left out.
			item.setDepreciation(getDepreciation(purchase, held.getCosts(), today));
			item.setBalance(item.getOriginal() - item.getDepreciation());
			group.getElements().add(item);
		}
		ArrayList groups = new ArrayList();
		groups.add(group);
		return groups;
	}
}
