/*
 * Search-result rows, bound exactly as in GoodsDetailListAdapter; the fragment argument is not
 * used.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;

import java.util.ArrayList;

/**
 * 库存、销售、采购记录检索结果的行
 */
public class GoodsSearchRecordListAdapter extends GoodsDetailListAdapter {

    public GoodsSearchRecordListAdapter(LSGoodsSearchRecordGroupListFragment fragment, Context context, ArrayList data) {
        super(context, data);
    }
}
