/*
 * Shows a pick list of goods and returns the tapped one to the calling activity. loadRecords
 * builds the list in a fixed order: a blank LSGoods, then a "none" entry if setShowNoneItem(true)
 * was called before loading, then every goods record from the goods biz. onItemClick puts the
 * clicked item under "result_data", sets RESULT_OK and finishes.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class LSGoodsChartListFragment extends LSListFragment {
    boolean showNoneItem=false; //是否显示 无 选项

    @Override
    protected ItemListAdapter createAdapter() {
        return new GoodsChartListAdapter(this,activity, records);
    }

    public void setShowNoneItem(boolean showNoneItem) {
        this.showNoneItem = showNoneItem;
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList records = new ArrayList();

        // 加空白项目
        records.add(new LSGoods());

        if(this.showNoneItem){
            LSGoods noneGoods = new LSGoods();
            // ID -1 lets the caller tell the "none" choice apart from real goods and from the
            // blank first entry.
            noneGoods.setID(-1);
            records.add(noneGoods);
        }
        records.addAll(bizApp.getGoodsBiz().getAllGoods());

        return records;
    }

    @Override
    public String getNavBarTitle() {
        return "选择商品";
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent=new Intent();
        // The cast selects the Serializable overload of putExtra, so a clicked item that is not
        // Serializable throws ClassCastException here.
        intent.putExtra("result_data", (Serializable)getClickedItem(adapterView, view, position, id));
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
