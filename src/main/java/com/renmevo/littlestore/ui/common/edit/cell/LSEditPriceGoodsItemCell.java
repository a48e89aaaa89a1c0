/*
 * Title cell that looks up a price-tag goods record by id through the app-wide AppState tag-goods
 * business object, keeps the found record and shows its name as the cell value.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.biz.AppState;

/**
 * Shows the price-tag goods (明细项目) of a price-tag line by its name.
 */
public class LSEditPriceGoodsItemCell extends LSEditTitleCell {
    protected LSTagGoods tagGoods;

    public LSEditPriceGoodsItemCell(Context a_context) {
        super(a_context);
    }

    public LSEditPriceGoodsItemCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditPriceGoodsItemCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    public void setTagGoodsId(int id) {
        tagGoods = AppState.getInstance().getTagGoodsBiz().findById(Integer.valueOf(id));
        // An unknown id leaves tagGoods null and blanks the shown value, so getTagGoods can return
        // null.
        setValue(tagGoods == null ? "" : tagGoods.getName());
    }

    public LSTagGoods getTagGoods() {
        return tagGoods;
    }
}
