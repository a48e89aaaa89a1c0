/*
 * Reads and writes the stock rows of goods documents as LSInvoicingStock beans. Besides BeanDao's
 * generic operations, findByGoods reads the rows of one goods or of all goods, and deleteOpening
 * removes a goods' opening rows. Each of the two passes goodsID as its only SQL parameter. readRow
 * and values map the same fields, except that values leaves out the id, and dates go through
 * DateConverter as text.
 */
package com.renmevo.littlestore.dao;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stock rows of the goods documents (table mtInvoicingStock).
 */
public class InvoicingStockManager extends BeanDao
{
	private static InvoicingStockManager instance;

	public InvoicingStockManager()
	{
		tableName = "mtInvoicingStock";
		beanClass = LSInvoicingStock.class;
	}

	public static InvoicingStockManager getInstance()
	{
		if(instance == null)
		{
			instance = new InvoicingStockManager();
		}
		return instance;
	}

	/**
	 * The stock rows of one goods, or of every goods when goodsID is 0, in the order they were posted.
	 */
	public ArrayList findByGoods(int goodsID, SQLiteQueue connection)
	{
		// Each row goes through readRow in the SQL's order. A goods with no rows yields an empty
		// list, and so does a null connection.
		return query("FindByGoods", connection, Integer.valueOf(goodsID));
	}

	/**
	 * Deletes the opening stock rows (transID 0) of one goods.
	 */
	public boolean deleteOpening(int goodsID, SQLiteQueue connection)
	{
		// The goods ID is the only parameter. Which rows count as opening ones is decided by the
		// table's "DeleteOpening" SQL.
		ArrayList params = new ArrayList();
		params.add(Integer.valueOf(goodsID));
		return change("DeleteOpening", params, null, connection);
	}

	@Override
	protected LSBaseBean readRow(SQLiteStatement stmt, HashMap columns) throws SQLiteException
	{
		LSInvoicingStock stock = new LSInvoicingStock();
		stock.setID(integer(stmt, columns, "id"));
		stock.setTransID(integer(stmt, columns, "transid"));
		stock.setGoodsID(integer(stmt, columns, "goodsid"));
		stock.setStorageID(integer(stmt, columns, "storageid"));
		// stockdate is stored as text in DateConverter's format, matching what values writes.
		stock.setStockDate(DateConverter.getInstance().parse(text(stmt, columns, "stockdate")));
		stock.setQuantity(real(stmt, columns, "quantity"));
		stock.setPrice(real(stmt, columns, "price"));
		stock.setDiscount(real(stmt, columns, "discount"));
		stock.setStockCount(real(stmt, columns, "stockcount"));
		stock.setCost(real(stmt, columns, "cost"));
		stock.setCosts(real(stmt, columns, "costs"));
		return stock;
	}

	// The order of the "Add" placeholders: transid, goodsid, storageid, stockdate, quantity, price,
	// discount, stockcount, cost, costs.
	@Override
	protected ArrayList values(Object bean)
	{
		LSInvoicingStock stock = (LSInvoicingStock) bean;
		ArrayList values = new ArrayList();
		// The id is left out, unlike the document tables, since insert sets the stock row's new id
		// on the bean; update then appends it after costs.
		values.add(Integer.valueOf(stock.getTransID()));
		values.add(Integer.valueOf(stock.getGoodsID()));
		values.add(Integer.valueOf(stock.getStorageID()));
		values.add(DateConverter.getInstance().format(stock.getStockDate()));
		values.add(Double.valueOf(stock.getQuantity()));
		values.add(Double.valueOf(stock.getPrice()));
		values.add(Double.valueOf(stock.getDiscount()));
		values.add(Double.valueOf(stock.getStockCount()));
		values.add(Double.valueOf(stock.getCost()));
		values.add(Double.valueOf(stock.getCosts()));
		return values;
	}
}
