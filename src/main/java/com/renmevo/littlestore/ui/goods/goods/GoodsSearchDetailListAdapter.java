/*
 * Search-result rows for the goods details, bound exactly as in GoodsDetailListAdapter; the
 * fragment argument is not used.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;

import java.util.ArrayList;

/**
 * 进销明细检索结果的行
 */
public class GoodsSearchDetailListAdapter extends GoodsDetailListAdapter {

    public GoodsSearchDetailListAdapter(LSGoodsSearchDetailGroupListFragment fragment, Context context, ArrayList data) {
        super(context, data);
    }
}
