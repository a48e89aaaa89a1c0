/*
 * Row model of the cost adjustment order list. It finds its goods in GoodsCache by goodsID to get
 * the name and version, and it shows the order key, the previous and new unit cost, and the
 * adjusted amount.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import com.moneywise.common.utils.FormatUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.cache.GoodsCache;

/**
 * 调价单列表行：货品、单号、原成本价 > 新成本价、调价金额。
 */
public class LSUIAdjustCostOrder extends LSUITransListRecord {
	protected String orderKey;
	protected int goodsID;
	protected double preCost;
	protected double cost;

	public void setOrderKey(String orderKey) { this.orderKey = orderKey; }
	public void setGoodsID(int goodsID) { this.goodsID = goodsID; }
	public void setPreCost(double preCost) { this.preCost = preCost; }
	public void setCost(double cost) { this.cost = cost; }

	protected LSGoods getGoods() {
		LSGoods goods = GoodsCache.getInstance().findById(goodsID);
		// An unknown goodsID falls back to a new LSGoods instead of null, so the text getters
		// below need no null check.
		return goods != null ? goods : new LSGoods();
	}

	public String getTitleText() {
		return getGoods().getName();
	}

	public String getSubtitleText() {
		return orderKey;
	}

	public String getDetailText() {
		String version = getGoods().getVersion();
		// A null or blank version leaves out the prefix. A version such as "XL" gives "XL / "
		// followed by the old and new money texts joined by " > ".
		return String.format("%s%s > %s", version != null && version.trim().length() > 0 ? version + " / " : "",
				FormatUtils.formatMoney(preCost), FormatUtils.formatMoney(cost));
	}

	public String getAmountText() {
		// amount is the field inherited from LSUITransListRecord.
		return FormatUtils.formatMoney(amount);
	}
}
