/*
 * Shows a goods by id, with its name as the value and its version and current stock as the sub
 * line.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;

/**
 * Goods row of a cost adjustment: the name, and below it the version and the stock.
 */
public class LSEditGoodsSubTitleCell extends LSEditSubTitleCell {

    public LSEditGoodsSubTitleCell(Context a_context) {
        super(a_context);
    }

    public LSEditGoodsSubTitleCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditGoodsSubTitleCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    /**
     * a_value is the goods id.
     */
    @Override
    public void setValues(Object a_value) {
        // The value must be an Integer, otherwise the cast fails.
        LSGoods goods = bizManager.getGoodsBiz().getById(((Integer) a_value).intValue());
        // An unknown id leaves the cell showing what it had before.
        if (goods == null) {
            return;
        }
        setValue(goods.getName());
        // A blank or space-only version is dropped: version A1 with stock 5 and unit 个 gives A1 /
        // 库存 5个, and no version gives 库存 5个.
        String version = goods.getVersion() != null && goods.getVersion().trim().length() > 0 ? goods.getVersion() + " / " : "";
        setSubValue(version + "库存 " + AppUtils.formatCount(bizManager.getInvoicingStockBiz().getStockCount(goods.getID(), 0)) + goods.getUnit());
    }
}
