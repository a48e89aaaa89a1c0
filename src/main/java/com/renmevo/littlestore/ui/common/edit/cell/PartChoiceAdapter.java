/*
 * Binds goods parts to sub-list rows using the list_cell layout. Each row shows the name, a sub
 * line with average unit cost and total cost, and the quantity with its unit as the value. Which
 * cost fields are used depends on whether the cell's activity type is a split.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;

import java.util.ArrayList;

class PartChoiceAdapter extends SubListAdapter {
    final LSEditPartChoiceCell partCell;

    PartChoiceAdapter(LSEditPartChoiceCell cell, Context a_context,
                      ArrayList a_items) {
        super(cell, a_context, a_items);
        partCell = cell;
    }

    @Override
    protected int getItemType(int position, View view) {
        return 0;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.list_cell;
    }


    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        // The base bindView is not called here; the check mark's visibility is set below instead.
        final LSGoodsPart part = (LSGoodsPart) items.get(position);

        if (part != null) {
            // Two money slots, average cost and total, with an optional version prefix whose
            // percent signs are doubled.
            String subStr = "成本均价 %s / 总额 %s";
            subStr = (part.getVersion() != null && part.getVersion().length() > 0 ? String.format("%s / ", part.getVersion()).replace("%", "%%") : "") +
                    subStr;
            holder.nameView.setText(part.getName());
            holder.subView.setVisibility(View.VISIBLE);

            // For a split, the average is getCosts divided by quantity and the total is getCosts;
            // for example, costs 100 over quantity 4 show 25 and 100. Otherwise, getCost is the
            // unit cost and the total is cost times quantity.
            if (partCell.activityType.isSplit()) {
                holder.subView.setText(String.format(subStr, AppUtils
                                .formatMoney(part.getCosts() / part.getQuantity()),
                        AppUtils.formatMoney(part.getCosts())));
            } else {
                holder.subView.setText(String.format(subStr, AppUtils
                                .formatMoney(part.getCost()),
                        AppUtils.formatMoney(part.getCost() * part.getQuantity())));
            }

            // %n adds the platform line separator after the quantity and unit.
            holder.valueView.setText(String.format("%s%n", AppUtils.formatCount(part.getQuantity())
                    + part.getUnit()));
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.GONE);
        }

    }
}
