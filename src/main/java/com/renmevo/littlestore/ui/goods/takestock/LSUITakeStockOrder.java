/*
 * Holds a stock-take order for the list: its key, storage ID and counted goods, plus display texts
 * built from them. The storage name is looked up in StorageCache on every call, and the amount
 * text formats the inherited amount field.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.cache.StorageCache;

import java.util.ArrayList;

/**
 * 盘点单列表行：单号、仓库、盘点的货品和盘盈盘亏合计。
 */
public class LSUITakeStockOrder extends LSUITransListRecord {
    protected String orderKey;
    /**
     * Starting with an empty list makes getSubtitleText return an empty string when no goods are
     * set.
     */
    protected ArrayList goodsList = new ArrayList();
    protected int storageID;

    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String orderKey) { this.orderKey = orderKey; }
    public ArrayList getGoodsList() { return goodsList; }
    public void setGoodsList(ArrayList goodsList) { this.goodsList = goodsList; }
    public int getStorageID() { return storageID; }
    public void setStorageID(int storageID) { this.storageID = storageID; }

    public String getTitleText() {
        LSStorage storage = StorageCache.getInstance().findById(storageID);
        // A storage missing from the cache leaves the key alone. Otherwise key and name are joined
        // with a space, so key PD01 with storage A gives "PD01 A".
        return storage == null ? orderKey : orderKey + " " + storage.getName();
    }

    /**
     * The counted goods, e.g. "甲 8个、乙 7件".
     */
    public String getSubtitleText() {
        StringBuilder sb = new StringBuilder();
        for (Object o : goodsList) {
            LSGoods goods = (LSGoods) o;
            // The separator is added only once the builder holds text, so the first goods is never
            // preceded by it.
            sb.append(sb.length() > 0 ? "、" : "").append(goods.getName()).append(" ")
                    .append(AppUtils.formatCount(goods.getRealCount())).append(goods.getUnit());
        }
        return sb.toString();
    }

    public String getAmountText() {
        return AppUtils.formatMoney(amount);
    }
}
