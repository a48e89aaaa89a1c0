/*
 * Shared base for goods adjustment activities. checkOrder adds the first three paired checks for
 * an invoicing document, including a test that its order key is unique, and subclasses append
 * their own checks after it.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.InvoicingTransManager;

/**
 * 编码：商品调整类Activity基类（调价、盘点）
 *
 */
public class GoodsAdjustActivity extends BaseActivity {

	/**
	 * 获取调减时使用的Activity类型
	 */
	public LSeActivityType getReverseActivityType() {
		// This default means there is no reverse type; subclasses that have one override it.
		return LSeActivityType.eActNone;
	}

	/**
	 * 检查单据号：其它单据没有使用这个单据号
	 * @param orderKey 单据号
	 * @param id 本单据的ID（新单据为0）
	 */
	protected boolean checkOrderKey(String orderKey, int id) {
		int foundID = InvoicingTransManager.getInstance().findIdByOrderKey(orderKey, ActivityResources.db);
		// A found ID of 0 means the key is unused, and a match with the document's own ID lets an
		// edit keep its key. A new document (id 0) passes only when the key is unused.
		return foundID == 0 || foundID == id;
	}

	/**
	 * 检查 1-3：原始凭证是进销存单据、有单据号、单据号未被其它单据使用
	 * @return 该单据；原始凭证不是进销存单据时为null
	 */
	protected LSInvoicingTrans checkOrder() {
		LSInvoicingTrans order = null;
		if(LSInvoicingTrans.class.equals( getActivity().getOriginal().getClass() ) ){
			order = (LSInvoicingTrans)getActivity().getOriginal();
		}
		checks.add(order != null);
		errorCodes.add(309);

		checks.add(order != null && order.getOrderKey() != null && order.getOrderKey().length() > 0);
		errorCodes.add(334);

		checks.add(order != null && checkOrderKey(order.getOrderKey(), order.getID()));
		errorCodes.add(335);
		return order;
	}
}
