package com.renmevo.littlestore.biz.activity;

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
		return LSeActivityType.eActNone;
	}

	/**
	 * 检查单据号：其它单据没有使用这个单据号
	 * @param orderKey 单据号
	 * @param id 本单据的ID（新单据为0）
	 */
	protected boolean checkOrderKey(String orderKey, int id) {
		int foundID = InvoicingTransManager.getInstance().findIdByOrderKey(orderKey, ActivityResources.db);
		return foundID == 0 || foundID == id;
	}
}
