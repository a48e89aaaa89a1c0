package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSGoodsSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {
    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected ArrayList d() {
        ArrayList list = null;

        // Only a positive ID filters by goods or party; 0 or a negative ID searches all goods.
        if(l.getID()>0){
            if(w==1) {
                list = new GoodsDetailRecordQuery(k, l.getID()).b(p, q, a);
            }else{
                list = new PartyDetailRecordQuery(k, l.getID()).b(p, q, a);
            }
        }else{
            list = new AllGoodsRecordQuery(k).b(p, q, a);
        }

        return list;
    }

    @Override
    protected String e() {
        return "货品 / 型号 / 单号...";
    }

    protected ListAdapter2 f() {
        return new GoodsSearchDetailListAdapter(this, activity, i);
    }
}
