/*
 * Builds the report rows behind the transaction lists for a period: queryCategoryRecords works
 * from journals, while queryGoodsRecords and getTakeStockRecords work from transactions and their
 * document lines, and each turns what it reads into list record beans. The HashMap each query
 * creates is passed through getTransaction, getInOutTrans and matches so that a transaction or its
 * income/expense document is read at most once per query. matches is the shared keyword test. The
 * static groupByMonth and groupsTotal take records that are already built, arrange them into month
 * sections and sum their amounts.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecord;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForCategory;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFixed;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForTakeStock;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.OrderKeyDao;
import com.renmevo.littlestore.dao.TagForPriceDao;
import com.renmevo.littlestore.dao.TransactionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 编码：交易记录查询
 * 	期间内的Journal、交易及其单据（收入费用单、进销存单据），按类别、明细项目、盘点单列出记录
 *
 */
public class TransactionBiz {

	/**
	 * 期间内（结束日期当天也算）的Journal，按日期先后
	 */
	public ArrayList getJournals(Date start, Date end) {
		return JournalManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), ActivityResources.db);
	}

	/**
	 * Journal所属的交易，每个ID只读一次（cache由调用方提供）
	 */
	public LSTransaction getTransaction(HashMap cache, int id) {
		// Transactions and their income/expense documents share the same ID, so the "t" and "i"
		// prefixes keep their entries apart in the one cache map.
		String key = "t" + id;
		if (!cache.containsKey(key)) {
			// containsKey rather than a null check means a lookup that found nothing is cached as
			// null too and is not repeated.
			cache.put(key, TransactionManager.getInstance().findById(id, ActivityResources.db));
		}
		return (LSTransaction) cache.get(key);
	}

	/**
	 * 交易的收入/费用单，不是收入费用的交易为null
	 */
	public LSInOutTrans getInOutTrans(HashMap cache, int id) {
		String key = "i" + id;
		if (!cache.containsKey(key)) {
			cache.put(key, OrderKeyDao.getInstance().findById(id, ActivityResources.db));
		}
		return (LSInOutTrans) cache.get(key);
	}

	/**
	 * 备注、单号、往来单位或类别中含有关键字（关键字为空时都算）
	 */
	public boolean matches(HashMap cache, LSTransaction trans, String keyword) {
		if (LoanBiz.matches(trans.getMemo(), keyword)) {
			return true;
		}
		LSInOutTrans doc = getInOutTrans(cache, trans.getID());
		// 0 means no partner; only a positive ID is looked up.
		int partner = 0;
		if (doc != null) {
			LSCategory category = AppState.getInstance().getCategoryBiz().findById(doc.getCategoryID());
			if (category != null && LoanBiz.matches(category.getName(), keyword)) {
				return true;
			}
			partner = doc.getRelatedUnitsID();
		} else {
			// Without an income/expense document the transaction is treated as an invoicing order,
			// and the order key is tested instead of a category name.
			LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(trans.getID(), ActivityResources.db);
			if (order != null && LoanBiz.matches(order.getOrderKey(), keyword)) {
				return true;
			}
			partner = order != null ? order.getRelatedUnitsID() : 0;
		}
		LSStructure structure = partner > 0 ? AppState.getInstance().getStructureBiz().getById(partner) : null;
		return structure != null && LoanBiz.matches(structure.getName(), keyword);
	}

	/**
	 * 期间内一类（收入或费用）的记录，每笔交易一条，金额为期间内摊到的部分（正数）。
	 * id大于0：这个类别的记录；id为-1：没有类别的记录（如固定资产）；其他：全部记录
	 */
	public ArrayList queryCategoryRecords(Date start, Date end, LSeCategorySonType sonType, int id, String keyword) {
		// Income journals sit on the income subject and all others on the expense subject, so only
		// one subject's journals are read.
		boolean income = sonType == LSeCategorySonType.eCategorySonShouru;
		int subject = (income ? LSeSubjectType.eSubjShouRu : LSeSubjectType.eSubjFeiYong).getIndex();
		HashMap cache = new HashMap();
		// Keyed by transaction ID in first-seen order, so several journals of one transaction
		// merge into one row dated by the first of them.
		LinkedHashMap rows = new LinkedHashMap();
		for (Iterator it = getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (jr.getSubjectID() != subject) {
				continue;
			}
			LSTransaction trans = getTransaction(cache, jr.getTransID());
			LSInOutTrans doc = getInOutTrans(cache, jr.getTransID());
			// Journals with no income/expense document get category -1, which is what id == -1
			// selects.
			int categoryID = doc != null ? doc.getCategoryID() : -1;
			// && binds tighter than ||: a row is skipped when a category filter is set and
			// differs, or when the keyword fails. With id 5 and category 3 it is skipped; with id
			// 0 only the keyword counts.
			if ((id > 0 || id == -1) && categoryID != id || !matches(cache, trans, keyword)) {
				continue;
			}
			LSListTransactionRecord record = (LSListTransactionRecord) rows.get(Integer.valueOf(trans.getID()));
			if (record == null) {
				if (doc != null) {
					record = new LSListTransactionRecordForCategory();
					((LSListTransactionRecordForCategory) record).setCategoryID(categoryID);
				} else {
					// A journal without an income/expense document becomes a fixed-assets row
					// whose asset is the journal's object ID.
					record = new LSListTransactionRecordForFixed();
					((LSListTransactionRecordForFixed) record).setAssetsID(jr.getObjID());
				}
				record.setID(trans.getID());
				record.setActType(trans.getActivityID());
				record.setTransDate(jr.getTransDate());
				rows.put(Integer.valueOf(trans.getID()), record);
			}
			// Income amounts are negated so both kinds add up as positive totals: income journals
			// of -30 and -20 on one transaction give 50.
			record.setTotal(record.getTotal() + (income ? -jr.getAmount() : jr.getAmount()));
		}
		return new ArrayList(rows.values());
	}

	/**
	 * 期间内收入或费用单（actType）中一个明细项目（id，0为全部）的各行：每行一条记录，
	 * 货品列表里是这个明细项目（数量、单位、单价）
	 */
	public ArrayList queryGoodsRecords(Date start, Date end, int actType, int id, String keyword) {
		ArrayList list = new ArrayList();
		HashMap cache = new HashMap();
		ArrayList transList = TransactionManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), ActivityResources.db);
		for (Iterator it = transList.iterator(); it.hasNext();) {
			LSTransaction trans = (LSTransaction) it.next();
			if (trans.getActivityID() != actType) {
				continue;
			}
			// Each priced line becomes its own record, so a transaction with three matching lines
			// yields three records with the same ID.
			for (Iterator lines = TagForPriceDao.getInstance().findByTransaction(trans.getID(), ActivityResources.db).iterator(); lines.hasNext();) {
				LSTagForPriceItem line = (LSTagForPriceItem) lines.next();
				LSTagGoods tagGoods = AppState.getInstance().getTagGoodsBiz().findById(Integer.valueOf(line.getTagGoodsID()));
				// A missing item gives an empty name, which then matches only an empty keyword.
				String name = tagGoods == null ? "" : tagGoods.getName();
				// Skipped when a specific item is asked for and this line is another, or when
				// neither the item name nor the transaction matches the keyword.
				if (id > 0 && line.getTagGoodsID() != id || !LoanBiz.matches(name, keyword) && !matches(cache, trans, keyword)) {
					continue;
				}
				// LSGoods only carries the line's values here; stockCount holds the line quantity
				// and the record total is the line amount, not the transaction's.
				LSGoods goods = new LSGoods();
				goods.setID(line.getTagGoodsID());
				goods.setName(name);
				goods.setUnit(line.getTagGoodsUnit());
				goods.setStockCount(line.getQuantity());
				goods.setPrice(line.getPrice());
				LSListTransactionRecordForGoods record = new LSListTransactionRecordForGoods();
				record.setID(trans.getID());
				record.setActType(actType);
				record.setTransDate(trans.getTransDate());
				record.setTotal(line.getAmount());
				record.getGoodsList().add(goods);
				list.add(record);
			}
		}
		return list;
	}

	/**
	 * 期间内的盘点单（盘盈、盘亏），单号或备注含有关键字：货品列表里是各货品的盘点结果
	 */
	public ArrayList getTakeStockRecords(Date start, Date end, String keyword) {
		ArrayList list = new ArrayList();
		ArrayList transList = TransactionManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), ActivityResources.db);
		for (Iterator it = transList.iterator(); it.hasNext();) {
			LSTransaction trans = (LSTransaction) it.next();
			// Only the stock-up and stock-down adjustment activities count as stocktaking orders.
			if (trans.getActivityID() != LSeActivityType.eActAdjustGoodsQuantityUp.getIndex()
					&& trans.getActivityID() != LSeActivityType.eActAdjustGoodsQuantityDown.getIndex()) {
				continue;
			}
			LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(trans.getID(), ActivityResources.db);
			// A missing order gives an empty key, so only the memo can still match a non-empty
			// keyword.
			String orderKey = order == null ? "" : order.getOrderKey();
			if (!LoanBiz.matches(orderKey, keyword) && !LoanBiz.matches(trans.getMemo(), keyword)) {
				continue;
			}
			LSListTransactionRecordForTakeStock record = new LSListTransactionRecordForTakeStock();
			record.setID(trans.getID());
			record.setOrderKey(orderKey);
			record.setActType(trans.getActivityID());
			record.setTransDate(trans.getTransDate());
			record.setTotal(trans.getAmount());
			for (Iterator stocks = InvoicingStockManager.getInstance().findByTransaction(trans.getID(), ActivityResources.db).iterator(); stocks.hasNext();) {
				LSInvoicingStock stock = (LSInvoicingStock) stocks.next();
				LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(stock.getGoodsID(), ActivityResources.db);
				if (goods != null) {
					goods.setRealCount(stock.getQuantity());
					// stockCount becomes the difference between the counted quantity and the stock
					// count stored on the line: 12 counted over 10 gives 2.
					goods.setStockCount(stock.getQuantity() - stock.getStockCount());
					goods.setRealProfitLoss(stock.getCosts());
					record.getGoodsList().add(goods);
				}
				// Set for every stock line, including lines whose goods are gone, so the record
				// keeps the storage of the last line read.
				record.setStorageID(stock.getStorageID());
			}
			list.add(record);
		}
		return list;
	}

	/**
	 * 各组里全部记录的金额之和
	 */
	public static double groupsTotal(ArrayList groups) {
		double total = 0;
		for (Iterator it = groups.iterator(); it.hasNext();) {
			// Every group's elements are summed together, so the result covers all months.
			for (Iterator rows = ((LSUITransComplexItem) it.next()).getElements().iterator(); rows.hasNext();) {
				total += ((LSUITransListRecord) rows.next()).getAmount();
			}
		}
		return total;
	}

	/**
	 * 把记录按月分组（新的在前），组标题如“2024年3月”，每条记上它是几号
	 */
	public static ArrayList groupByMonth(ArrayList rows) {
		// The input list is copied, so the caller's order is kept; the sort puts newer dates first
		// because b is compared with a.
		ArrayList sorted = new ArrayList(rows);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				return ((LSUITransListRecord) b).getTransDate().compareTo(((LSUITransListRecord) a).getTransDate());
			}
		});
		ArrayList groups = new ArrayList();
		LSUITransComplexItem group = null;
		Calendar cd = Calendar.getInstance();
		for (Iterator it = sorted.iterator(); it.hasNext();) {
			LSUITransListRecord row = (LSUITransListRecord) it.next();
			cd.setTime(row.getTransDate());
			// Calendar.MONTH counts from 0, so January (0) becomes 1月.
			String title = cd.get(Calendar.YEAR) + "年" + (cd.get(Calendar.MONTH) + 1) + "月";
			// Because the rows are sorted, one month's rows are adjacent and comparing with the
			// last group's title is enough to start a new section.
			if (group == null || !title.equals(group.getTitle())) {
				group = new LSUITransComplexItem();
				group.setTitle(title);
				groups.add(group);
			}
			// The day is taken from the same Calendar, in the default time zone, as the title.
			row.setDay(cd.get(Calendar.DAY_OF_MONTH));
			group.getElements().add(row);
		}
		return groups;
	}
}
