package com.renmevo.littlestore.ui.profit;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

/**
 * A price-tag line of an income or expense: the item (as goods: name, unit, quantity, price).
 */
public class LSUIProfitIncExpTagOrder extends LSUITransListRecord {
    protected int goodsID;
    protected LSGoods goods;

    public int getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    public LSGoods getGoods() {
        return goods;
    }

    public void setGoods(LSGoods goods) {
        this.goods = goods;
    }

    /**
     * Title and content from the goods: its name, and quantity unit × price.
     */
    public void refreshGoodsInfo() {
        // setGoods must come first. The quantity comes from getStockCount, and a null unit is left
        // out, giving quantity × price.
        setTitle(goods.getName());
        setContent(AppUtils.formatQuantity(goods.getStockCount()) + (goods.getUnit() == null ? "" : goods.getUnit())
                + " × " + AppUtils.formatMoney(goods.getPrice()));
    }
}
