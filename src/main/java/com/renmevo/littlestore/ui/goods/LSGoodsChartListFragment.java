/*
 * Presents a pick list of goods and hands the tapped entry back to the calling activity under
 * "result_data". The list always begins with one blank goods object. When includeAllGoods is set,
 * a second blank one with ID -1 follows. Every goods record from the goods service comes after
 * them.
 */
package com.renmevo.littlestore.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.RecordListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class LSGoodsChartListFragment extends LSListFragment {

    /**
     * Read only inside buildItems, so a change takes effect the next time the list is built.
     */
    boolean includeAllGoods       = false;

    public void setIncludeAllGoods(boolean includeAllGoods) {
        this.includeAllGoods = includeAllGoods;
    }

    @Override
    protected RecordListAdapter createAdapter() {
        return new LSGoodsChartListAdapter(this, activity, dataList);
    }

    @Override
    protected ArrayList buildItems() {
        ArrayList   objects = new ArrayList();

        // The leading blank entry is added whatever the flag says.
        LSGoods emptyGoods = new LSGoods();
        objects.add(emptyGoods);

        if(includeAllGoods) {
            emptyGoods = new LSGoods();
            emptyGoods.setID(-1);
            objects.add(emptyGoods);
        }

        objects.addAll(bizApp.getGoodsService().getAllGoods());

        return objects;
    }

    @Override
    public String getNavBarTitle() {
        return "请选择商品";
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent resultData = new Intent();
        // The clicked object is cast to Serializable so it can travel in the intent, and the
        // screen closes right after the result is set.
        resultData.putExtra("result_data", (Serializable)getItemAt(parent, view, position, id));
        activity.setResult(Activity.RESULT_OK, resultData);
        finish();
    }
}
