/*
 * Checks every cached goods item against the goods manager and reports the outcome to an
 * LSChangeAlgorithmEditFragment through its handler. If AppState already reports an update,
 * nothing is re-checked; otherwise it opens an update with beginUpdate, then calls updateGoods on
 * each cached goods item that findGoods still returns, stopping at the first failure. On any
 * failure, including a refused beginUpdate, cancelUpdate runs, and the handler gets message 1 for
 * success or 2 for failure.
 */
package com.renmevo.littlestore.ui.option;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.cache.GoodsCache;

import java.util.ArrayList;

class CheckGoodsRunnable
    implements Runnable
{

    CheckGoodsRunnable(LSChangeAlgorithmEditFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        boolean success;
        if(AppState.getInstance().isUpdated())
        {
            success = true;
        } else
        {
            success = AppState.getInstance().beginUpdate();
            if(success)
            {
                ArrayList goodsList = new ArrayList();
                // Iterates over a new list filled at this point from the cache's list, not over
                // the cache's list itself.
                goodsList.addAll(GoodsCache.getInstance().getGoodsList());
                for(Object item : goodsList)
                {
                    if(item instanceof LSGoods)
                    {
                        LSGoods goods = AppState.getInstance().getGoodsBiz().findGoods(Integer.valueOf(((LSGoods)item).getID()));
                        // updateGoods returns null on success. Goods that no longer exist in the
                        // manager are skipped and leave success unchanged.
                        if(goods != null)
                            success = AppState.getInstance().getGoodsBiz().updateGoods(goods) == null;
                    }
                    if(!success)
                        break;
                }
            }
        }
        // Also reached when beginUpdate returned false, so an update that never began is cancelled
        // too.
        if(!success)
            AppState.getInstance().cancelUpdate();
        if(success)
            fragment.handler.sendEmptyMessage(1);
        else
            fragment.handler.sendEmptyMessage(2);
    }

    final LSChangeAlgorithmEditFragment fragment;
}
