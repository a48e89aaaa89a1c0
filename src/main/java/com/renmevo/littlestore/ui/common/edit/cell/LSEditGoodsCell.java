/*
 * A title cell, using layout cell_goods, that shows a goods name and a second line. That line
 * lists the version when present, the stock count with its unit, and the reference selling price.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;

public class LSEditGoodsCell extends LSEditTitleCell {
    protected TextView subValueView;

    public LSEditGoodsCell(Context context) {
        super(context);
    }

    public LSEditGoodsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews() {
        super.findViews();

        subValueView = (TextView) findViewById(R.id.goods_sub_value);
    }

    @Override
    public int getViewResId() {
        return R.layout.cell_goods;
    }

    public void setGoods(LSGoods goods) {
        // goods must not be null, since its name is read directly and setSubValue reads it again.
        tvValue.setText(goods.getName());

        setSubValue(goods);
    }

    protected void setSubValue(LSGoods goods) {
        StringBuffer sb = new StringBuffer();
        // The version and its " / " separator are added only when the version is non-null and not
        // blank.
        if (goods.getVersion() != null && goods.getVersion().trim().length() > 0) {
            sb.append(goods.getVersion() + " / ");
        }

        // The stock count and price are formatted by AppUtils, and the unit is appended straight
        // after the count with no space.
        sb.append("库存 " + AppUtils.formatCount(goods.getStockCount()) + goods.getUnit() + " / 参考售价 " + AppUtils.formatPrice(goods.getPrice()));

        subValueView.setText(sb.toString());
    }
}
