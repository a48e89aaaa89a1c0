/*
 * Goods list with a check box on each row for multi-selection. The selection lives in the
 * fragment's selectedItems. Binding ticks a box when any selected item has the goods' ID, and
 * ticking or unticking calls the fragment's add-if-absent or remove. The goods object travels on
 * the box's tag from bind to the listener.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;

import java.util.ArrayList;

/**
 * Goods rows with a check box; ticking a row adds the goods to the fragment's selection, unticking
 * takes it out.
 */
class GoodsMultiChoiceListAdapter extends GoodsExpandableListAdapter implements CompoundButton.OnCheckedChangeListener {
    final LSGoodsMultiChoiceListFragment fragment;

    GoodsMultiChoiceListAdapter(LSGoodsMultiChoiceListFragment fragment, Context context, ArrayList groups) {
        // null goes to the parent's first argument; this adapter keeps its own reference to the
        // fragment.
        super(null, context, groups);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition) {
        return R.layout.cell_goods_multi_choice;
    }

    @Override
    protected void initViewHolder(View view) {
        holder.checkBox = (CheckBox) view.findViewById(R.id.goods_multi_choice_check);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        LSGoods goods = (LSGoods) getChild(groupPosition, childPosition);
        boolean selected = false;
        // Items are compared by ID, not by identity, so a selected copy of the goods still ticks
        // the row; the loop always runs through the whole selection.
        for (Object item : fragment.selectedItems) {
            selected = selected || ((LSBaseBean) item).getID() == goods.getID();
        }
        // The listener is cleared before setChecked, so restoring the state of a reused row does
        // not call back and change the selection; it is set again afterwards.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setTag(goods);
        // Not focusable, so the box does not take focus away from the list row.
        holder.checkBox.setFocusable(false);
        holder.checkBox.setChecked(selected);
        holder.checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LSGoods goods = (LSGoods) button.getTag();
        if (isChecked) {
            // Add-if-absent keeps a goods from entering the selection twice when a row is ticked
            // again.
            fragment.addSelectedIfAbsent(goods);
        } else {
            fragment.removeSelected(goods);
        }
    }
}
