/*
 * A sub-list cell holding picked goods. LSGoodsChoiceListFragment gets the current list and
 * activityType under request code 0x01005. Its result is a HashMap whose "list" entry replaces
 * goodsList and reloads the sub-list. Tapping a row opens LSGoodsDetailEditFragment for that row,
 * passing the row, the whole list and activityType under the same request code.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsChoiceListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsDetailEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditGoodsChoiceCell extends LSEditSubListCell {

    protected ArrayList goodsList;
    /**
     * Passed to both the picker and the detail fragment, so it must be set before either is
     * opened.
     */
    protected LSeActivityType activityType;

    public LSEditGoodsChoiceCell(Context context) {
        super(context);
    }

    public LSEditGoodsChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setPickedValue(Object value) {
        super.setPickedValue(value);

        // Values that are not a HashMap are left to the superclass alone.
        if (value != null && value instanceof HashMap) {
            // A map without a "list" entry passes null here, which clears goodsList.
            setGoodsList((ArrayList) ((HashMap) value).get("list"));
        }
    }

    @Override
    protected ItemListAdapter getAdapter() {
        // Built from the goodsList field, which setGoodsList assigns before calling reloadList.
        return new GoodsChoiceAdapter(this, context, goodsList);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_goods;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSGoodsChoiceListFragment startFragment = new LSGoodsChoiceListFragment();
        startFragment.setParams(this.getGoodsList(), activityType);

        return startFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 0x01005;
    }

    public ArrayList getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList goodsList) {
        super.setList(goodsList);

        this.goodsList = goodsList;

        reloadList();
    }

    public void setActivityType(LSeActivityType activityType) {
        this.activityType = activityType;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        LSGoodsDetailEditFragment fragment = new LSGoodsDetailEditFragment();
        HashMap params = new HashMap();
        // Each row of the list must be an LSInvoicingStock, or this cast throws
        // ClassCastException.
        LSInvoicingStock selectedMaterial = (LSInvoicingStock) parent.getItemAtPosition(position);
        params.put("value", selectedMaterial);
        // The list goes in only when it exists, so the detail fragment finds no "list" key when
        // goodsList is null.
        if (goodsList != null) {
            params.put("list", goodsList);
        }

        fragment.setParams(selectedMaterial.getGoodsID(), params, activityType);
        host.startActivityWithFragment(fragment, getStartFragmentRequestCode());
    }
}
