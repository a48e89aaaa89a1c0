/*
 * Handles assembly and disassembly documents. A record is read back from the invoicing order, the
 * transaction and their stock rows. save turns a record into an LSInvoicingTrans whose stock rows
 * carry signed quantities and costs, then passes it to GoodsCombineSplitActivity. Products move
 * with sign +1 on assembly and -1 on split, and parts take the opposite sign. getPartsRecord and
 * getComplexItems prefill a new record from the last matching document and from stock at the
 * document's storage and date.
 */
package com.renmevo.littlestore.biz;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.activity.GoodsCombineSplitActivity;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.dao.TransactionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 组装/拆卸业务：单号、单据的读取和保存（记账）、成品的零件构成，以及零件和成品的成本。
 * 组装时零件出库、成品入库，成品成本为零件成本之和；拆卸时成品按库存成本出库，零件按所填成本入库。
 */
public class GoodsPartsManager extends ActivityResources {

	public String generateOrderKey(boolean split) {
		// The prefix is "CX" for disassembly and "ZZ" for assembly.
		return AdjustCostBiz.newOrderKey(split ? "CX" : "ZZ");
	}

	private static LSeActivityType typeOf(boolean split) {
		return split ? LSeActivityType.eActGoodsToSplit : LSeActivityType.eActGoodsToCombine;
	}

	/**
	 * 读取单据：入库为正、出库为负的库存行，按单据类型分为成品和零件
	 */
	public LSGoodsPartsRecord getRecord(int id) {
		LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(id, db);
		LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id, db);
		// Both the order and the transaction must exist, otherwise the result is null.
		if (order == null || trans == null) {
			return null;
		}
		LSGoodsPartsRecord record = new LSGoodsPartsRecord();
		record.setID(id);
		record.setSplit(trans.getActivityID() == LSeActivityType.eActGoodsToSplit.getIndex());
		record.setOrderKey(order.getOrderKey());
		record.setCtime(order.getTransDate());
		record.setInStorage(order.getStructureID());
		record.setMemo(trans.getMemo());
		record.setInList(new ArrayList());
		record.setOutList(new ArrayList());
		for (Iterator it = InvoicingStockManager.getInstance().findByTransaction(id, db).iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			(stock.getStockCount() > 0 ? record.getInList() : record.getOutList()).add(stock);
			LSGoodsPart part = toPart(stock.getGoodsID());
			part.setQuantity(Math.abs(stock.getStockCount()));
			part.setCost(stock.getPrice());
			part.setCosts(Math.abs(stock.getCosts()));
			// A row is a product when it is incoming on assembly or outgoing on split. So +2 on
			// assembly and -1 on split are products, and -3 on assembly is a part.
			boolean product = (stock.getStockCount() > 0) != record.isSplit();
			(product ? record.getAssembly() : record.getParts()).add(part);
		}
		return record;
	}

	private LSGoodsPart toPart(int goodsID) {
		LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(goodsID, db);
		LSGoodsPart part = new LSGoodsPart();
		part.setPartID(goodsID);
		if (goods != null) {
			part.setName(goods.getName());
			part.setVersion(goods.getVersion());
			part.setUnit(goods.getUnit());
		}
		return part;
	}

	/**
	 * 成品的零件构成：最近一张组装或拆卸单中这个成品每一件所用的零件；拆卸时零件的成本待填
	 */
	public LSGoodsPartsRecord getPartsRecord(int goodsID, boolean split) {
		InvoicingStockBiz stockBiz = AppState.getInstance().getInvoicingStockBiz();
		ArrayList rows = stockBiz.getStockRows(goodsID);
		HashMap types = stockBiz.getActivityTypes(rows);
		// Scans the rows from the end backwards, so the last matching row decides.
		for (int i = rows.size() - 1; i >= 0; i--) {
			LSInvoicingStock stock = (LSInvoicingStock) rows.get(i);
			Object type = types.get(Integer.valueOf(stock.getTransID()));
			// Picks rows where this goods was the product: incoming on assembly or outgoing on
			// split.
			if ((type == LSeActivityType.eActGoodsToCombine && stock.getStockCount() > 0)
					|| (type == LSeActivityType.eActGoodsToSplit && stock.getStockCount() < 0)) {
				LSGoodsPartsRecord record = getRecord(stock.getTransID());
				// Part figures become per-unit figures. If 4 products used 8 of a part costing 40,
				// the part shows quantity 2 and costs 10.
				double units = Math.abs(stock.getStockCount());
				for (Iterator it = record.getParts().iterator(); it.hasNext();) {
					LSGoodsPart part = (LSGoodsPart) it.next();
					part.setQuantity(part.getQuantity() / units);
					// On split the part costs are cleared so they can be filled in.
					part.setCosts(split ? 0 : part.getCosts() / units);
				}
				return record;
			}
		}
		return null;
	}

	/**
	 * 零件（isParts）或成品在单据仓库、单据日期的库存：元素为带成本单价和库存数量的LSGoodsPart
	 */
	public ArrayList getComplexItems(LSGoodsPartsRecord record, boolean isParts) {
		LSUITransComplexItem item = new LSUITransComplexItem();
		for (Iterator it = (isParts ? record.getParts() : record.getAssembly()).iterator(); it.hasNext();) {
			LSGoodsPart line = (LSGoodsPart) it.next();
			double[] stock = AdjustCostBiz.stockAt(line.getPartID(), record.getInStorage(), record.getCtime(), record.getID());
			LSGoodsPart part = toPart(line.getPartID());
			// Uses index 0 of stockAt's result as the stock count and index 1 as the unit cost.
			part.setStockCount(stock[0]);
			part.setCost(stock[1]);
			item.getElements().add(part);
		}
		ArrayList items = new ArrayList();
		items.add(item);
		return items;
	}

	/**
	 * 组装的成品成本：零件成本（单价×数量）之和，成品单价为成本÷数量
	 */
	public void updateAssemblyCost(LSGoodsPartsRecord record) {
		double costs = 0;
		for (Iterator it = record.getParts().iterator(); it.hasNext();) {
			LSGoodsPart part = (LSGoodsPart) it.next();
			// Part costs are recomputed as unit cost × quantity, replacing any earlier value.
			part.setCosts(part.getCost() * part.getQuantity());
			costs += part.getCosts();
		}
		for (Iterator it = record.getAssembly().iterator(); it.hasNext();) {
			LSGoodsPart product = (LSGoodsPart) it.next();
			// The whole part total goes to the first product, and any later product gets 0 because
			// costs is reset. Parts 3 × 10 + 2 × 5 give 40; a product quantity of 4 gives unit
			// cost 10.
			product.setCosts(costs);
			product.setCost(product.getQuantity() > 0 ? costs / product.getQuantity() : 0);
			costs = 0;
		}
	}

	/**
	 * 记账：成品和零件变为带正负数量和成本的库存行
	 */
	@Override
	public String save(LSBaseBean bean) {
		LSGoodsPartsRecord record = (LSGoodsPartsRecord) bean;
		// On split, the product and part costs are kept as they are in the record.
		if (!record.isSplit()) {
			updateAssemblyCost(record);
		}
		LSInvoicingTrans order = new LSInvoicingTrans();
		order.setID(record.getID());
		order.setOrderKey(record.getOrderKey());
		order.setTransDate(record.getCtime());
		if (record.getMemo() != null) {
			order.setMemo(record.getMemo());
		}
		order.setStructureID(record.getInStorage());
		double amount = 0;
		int sign = record.isSplit() ? -1 : 1;
		for (Iterator it = record.getAssembly().iterator(); it.hasNext();) {
			// The order amount is the sum of product costs only.
			amount += addStock(order, (LSGoodsPart) it.next(), sign);
		}
		for (Iterator it = record.getParts().iterator(); it.hasNext();) {
			addStock(order, (LSGoodsPart) it.next(), -sign);
		}
		order.setAmount(amount);
		LSeActivityType type = typeOf(record.isSplit());
		order.setActivityID(type.getIndex());
		GoodsCombineSplitActivity activity = new GoodsCombineSplitActivity();
		activity.setActivity(new LSActivity(type, order));
		String error = activity.perform();
		if (error == null) {
			// Copies the stored ID back so a newly saved record knows its ID. The change notice is
			// sent only on success.
			record.setID(order.getID());
			DataChangeNotifier.notifyChanged("transaction");
		}
		return error;
	}

	private static double addStock(LSInvoicingTrans order, LSGoodsPart part, int sign) {
		LSInvoicingStock stock = new LSInvoicingStock();
		stock.setGoodsID(part.getPartID());
		stock.setQuantity(part.getQuantity());
		// Unit cost is costs ÷ quantity; a zero quantity falls back to the entered unit cost.
		// Count and costs carry the sign, while quantity stays positive.
		double cost = part.getQuantity() > 0 ? part.getCosts() / part.getQuantity() : part.getCost();
		stock.setPrice(cost);
		stock.setCost(cost);
		stock.setStockCount(sign * part.getQuantity());
		stock.setCosts(sign * part.getCosts());
		order.getOrderList().add(stock);
		return part.getCosts();
	}

	/**
	 * 期间内的组装或拆卸单，按日期分组
	 */
	public ArrayList queryRecords(Date startDate, Date endDate, boolean split) {
		GroupedList groups = new GroupedList();
		ArrayList orders = InvoicingTransManager.getInstance().findByActivity(typeOf(split).getIndex(), startDate, endDate, db);
		for (Iterator it = orders.iterator(); it.hasNext();) {
			LSGoodsPartsRecord record = getRecord(((LSInvoicingTrans) it.next()).getID());
			LSUITransListItemInTrans item = new LSUITransListItemInTrans();
			item.setID(record.getID());
			item.setActivityID(typeOf(split).getIndex());
			item.setTransDate(record.getCtime());
			item.setTitle(names(record.getAssembly()));
			item.setSummary(record.getOrderKey() + " / " + names(record.getParts()));
			// The list balance shows the first product's costs.
			item.setBalance(((LSGoodsPart) record.getAssembly().get(0)).getCosts());
			// Groups by the day text; the TreeMap orders the days ascending.
			groups.add(AppUtils.formatDate("yyyy-MM-dd", record.getCtime()), item);
		}
		return groups.toList();
	}

	private static String names(ArrayList parts) {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = parts.iterator(); it.hasNext();) {
			LSGoodsPart part = (LSGoodsPart) it.next();
			// Joins the entries with 、, each as name, a space, the formatted quantity and then the
			// unit.
			sb.append(sb.length() > 0 ? "、" : "").append(part.getName()).append(" ").append(AppUtils.formatCount(part.getQuantity())).append(part.getUnit());
		}
		return sb.toString();
	}

	@Override
	public String delete(Integer id) {
		// Deletion goes through the invoicing biz like other invoicing documents.
		return AppState.getInstance().getInvoicingBiz().delete(id);
	}
}
