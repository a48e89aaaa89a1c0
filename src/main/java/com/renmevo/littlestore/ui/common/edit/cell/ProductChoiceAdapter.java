/*
 * Binds product parts to sub-list rows using the list_cell layout. Each row shows the name, a sub
 * line of average unit cost and total cost, and the quantity with its unit as the value. The base
 * binding runs first, and the check mark is then removed from the layout with GONE.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;

import java.util.ArrayList;

class ProductChoiceAdapter extends SubListAdapter {
    final LSEditProductChoiceCell productCell;

    ProductChoiceAdapter(LSEditProductChoiceCell cell, Context a_context,
                         ArrayList a_items) {
        super(cell, a_context, a_items);
        productCell = cell;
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
        super.bindView(position, view, parent);

        final LSGoodsPart productPart = (LSGoodsPart) items.get(position);
        if (productPart != null) {
            String subStr = "成本均价 %s / 总额 %s";
            subStr = (productPart.getVersion() != null && productPart.getVersion().length() > 0 ? String.format("%s / ", productPart.getVersion()).replace("%", "%%") : "") +
                    subStr;
            holder.nameView.setText(productPart.getName());
            holder.subView.setVisibility(View.VISIBLE);

            // For a split, getCost is the unit cost and the total is cost times quantity; for
            // example, cost 2.5 and quantity 4 show 2.5 and 10. Otherwise, the average is getCosts
            // divided by quantity and the total is getCosts. This is the reverse of
            // PartChoiceAdapter's choice.
            if (productCell.activityType.isSplit()) {
                holder.subView.setText(String.format(subStr, AppUtils
                                .formatMoney(productPart.getCost()),
                        AppUtils.formatMoney(productPart.getCost() * productPart.getQuantity())));
            } else {
                holder.subView.setText(String.format(subStr, AppUtils
                                .formatMoney(productPart.getCosts() / productPart.getQuantity()),
                        AppUtils.formatMoney(productPart.getCosts())));
            }

            // %n appends the platform line separator after the quantity and unit.
            holder.valueView.setText(String.format("%s%n", AppUtils
                    .formatQuantity(productPart.getQuantity())
                    + productPart.getUnit()));
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.GONE);

        }

    }
}
