package com.renmevo.littlestore.ui.option;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.cache.GoodsCache;

import java.util.ArrayList;

/**
 * Rewrites every cached goods item through the goods manager inside one update, then reports the
 * result to the fragment's handler: 1 for success, 2 for failure.
 */
class CheckGoodsRunnable
    implements Runnable
{

    CheckGoodsRunnable(LSChangeAlgorithmEditFragment lschangealgorithmeditfragment)
    {
        fragment = lschangealgorithmeditfragment;
    }

    public void run()
    {
        boolean flag;
        // If an update has already been applied, nothing is rewritten and the result counts as
        // success.
        if(AppState.getInstance().isUpdated())
        {
            flag = true;
        } else
        {
            // If beginUpdate returns false, no goods are touched and the failure path below runs.
            flag = AppState.getInstance().beginUpdate();
            if(flag)
            {
                ArrayList arraylist = new ArrayList();
                // Iterates over a copy so that changes to the cache during the updates cannot
                // disturb the loop.
                arraylist.addAll(GoodsCache.getInstance().getGoodsList());
                for(Object obj : arraylist)
                {
                    if(obj instanceof LSGoods)
                    {
                        LSGoods lsgoods = AppState.getInstance().getGoodsBiz().findGoods(Integer.valueOf(((LSGoods)obj).getID()));
                        // updateGoods returns null on success. Goods that no longer exist in the
                        // manager are skipped and leave flag unchanged.
                        if(lsgoods != null)
                            flag = AppState.getInstance().getGoodsBiz().updateGoods(lsgoods) == null;
                    }
                    // Stops at the first failed update; the goods after it are never written.
                    if(!flag)
                        break;
                }
            }
        }
        // Any failure cancels the whole update, including the case where beginUpdate failed.
        if(!flag)
            AppState.getInstance().cancelUpdate();
        if(flag)
            fragment.handler.sendEmptyMessage(1);
        else
            fragment.handler.sendEmptyMessage(2);
    }

    final LSChangeAlgorithmEditFragment fragment;
}
