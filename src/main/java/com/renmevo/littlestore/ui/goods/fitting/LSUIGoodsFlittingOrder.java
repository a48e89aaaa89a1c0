/*
 * List row for one move order, turning its fields into display texts. The title joins each goods
 * with its count and unit, and the detail joins the distinct source storage names with the target
 * storage name. The value is the order key and the note is the date. goodsList and outStorageDict
 * start empty, so the texts can be built before the setters run.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.cache.StorageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * 调拨单列表行：调拨的货品和数量、调出和调入仓库、单号。
 */
public class LSUIGoodsFlittingOrder extends LSUITransListRecord {
    protected String orderKey;
    /**
     * Holds LSGoods whose stock count field carries the quantity moved in this order.
     */
    protected ArrayList goodsList = new ArrayList();
    /**
     * Only the values are read, as storage names; the keys are not used here.
     */
    protected HashMap outStorageDict = new HashMap();
    /**
     * Looked up in StorageCache; when there is no match the target name is empty.
     */
    protected int inStorageID;

    public void setOrderKey(String orderKey) { this.orderKey = orderKey; }
    public void setGoodsList(ArrayList goodsList) { this.goodsList = goodsList; }
    public void setOutStorageDict(HashMap outStorageDict) { this.outStorageDict = outStorageDict; }
    public void setInStorageID(int inStorageID) { this.inStorageID = inStorageID; }

    /**
     * The goods moved with their quantity, e.g. "甲 2个、乙 1件".
     */
    public String getTitleText() {
        StringBuilder sb = new StringBuilder();
        for (Object o : goodsList) {
            LSGoods goods = (LSGoods) o;
            // The separator goes only between entries, so an empty goodsList yields an empty
            // title.
            sb.append(sb.length() > 0 ? "、" : "").append(goods.getName()).append(" ")
                    .append(AppUtils.formatCount(goods.getStockCount())).append(goods.getUnit());
        }
        return sb.toString();
    }

    /**
     * From which storages into which, e.g. "东仓 → 西仓".
     */
    public String getDetailText() {
        StringBuilder sb = new StringBuilder();
        // LinkedHashSet drops repeated storage names and keeps the order in which the map yields
        // them; for example, values 东仓, 东仓, 南仓 give "东仓、南仓".
        for (Object name : new LinkedHashSet(outStorageDict.values())) {
            sb.append(sb.length() > 0 ? "、" : "").append(name);
        }
        LSStorage in = StorageCache.getInstance().findById(inStorageID);
        // A missing target storage still keeps the arrow, for example "东仓 → ".
        return sb + " → " + (in == null ? "" : in.getName());
    }

    public String getValueText() {
        return orderKey;
    }

    public String getNoteText() {
        // transDate is inherited from LSUITransListRecord.
        return AppUtils.formatDate("yyyy-MM-dd", transDate);
    }
}
