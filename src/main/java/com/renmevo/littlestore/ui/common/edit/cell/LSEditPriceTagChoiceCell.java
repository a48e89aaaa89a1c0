/*
 * A sub-list cell for price tag items. It shows their summed amount as the cell value and lists
 * each item through PriceTagChoiceAdapter. Tapping the cell opens a goods chooser seeded with the
 * current tags and activity type, and tapping a row opens an editor for that tag. Results come
 * back through setPickedValue as a map whose "list" entry replaces the tags.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.profit.LSPriceTagEditFragment;
import com.renmevo.littlestore.ui.profit.LSPriceTagGoodsChoiceListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditPriceTagChoiceCell extends LSEditSubListCell {
    /**
     * Holds the same list that setPriceTags passes to setList; it is shown by the adapter and
     * summed for the value text.
     */
    protected ArrayList priceTags;
    protected LSeActivityType actType;

    public LSEditPriceTagChoiceCell(Context a_context) {
        super(a_context);
    }

    public LSEditPriceTagChoiceCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditPriceTagChoiceCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    public void setPickedValue(Object a_value) {
        super.setPickedValue(a_value);
        // Values that are not a HashMap only reach the superclass. A map without a "list" entry
        // passes null to setPriceTags, which clears the stored list but leaves the value text and
        // rows as they were.
        if (a_value != null && (a_value instanceof HashMap)) {
            final HashMap result = (HashMap) a_value;
            setPriceTags((ArrayList) result.get("list"));
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    protected void resetIcon() {
        setIconResId(getDefaultIconResId());
    }

    @Override
    protected ItemListAdapter getAdapter() {
        return new PriceTagChoiceAdapter(this, context, priceTags);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.cell_price_tag_confuse;
    }

    @Override
    public boolean getIsProCell() {
        return true;
    }

    public ArrayList getPriceTags() {
        return priceTags;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSPriceTagGoodsChoiceListFragment lsPriceTagGoodsChoiceListFragment = new LSPriceTagGoodsChoiceListFragment();
        // The chooser gets the current tags, which may be null, and the activity type set by
        // setActType.
        lsPriceTagGoodsChoiceListFragment.setParams(getPriceTags(), actType);
        return lsPriceTagGoodsChoiceListFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 4104;
    }

    @Override
    protected int getViewResId() {
        return super.getViewResId();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        LSPriceTagEditFragment lsPriceTagEditFragment = new LSPriceTagEditFragment();
        HashMap params = new HashMap();
        // The editor receives the clicked item under "value" and, when set, the whole list under
        // "list", along with the item's tag goods ID and the activity type.
        LSTagForPriceItem priceTag = (LSTagForPriceItem) parent.getItemAtPosition(position);
        params.put("value", priceTag);
        if (getPriceTags() != null) {
            params.put("list", getPriceTags());
        }
        lsPriceTagEditFragment.setParams(priceTag.getTagGoodsID(), params, actType);
        // Uses the same request code as the chooser started from getStartFragment.
        host.startActivityWithFragment(lsPriceTagEditFragment, getStartFragmentRequestCode());
    }

    public void setActType(final LSeActivityType actType) {
        this.actType = actType;
    }

    public void setPriceTags(ArrayList a_priceTags) {
        super.setList(a_priceTags);
        priceTags = a_priceTags;
        if (priceTags != null) {
            // Sums every item's amount: amounts 12.5 and 7.5 give 20, shown formatted as money. An
            // empty list shows an empty value instead of a zero total.
            double money = 0;
            for (LSTagForPriceItem item : (ArrayList<LSTagForPriceItem>) priceTags) {
                money = money + item.getAmount();
            }
            tvValue.setText(priceTags.size() > 0 ? AppUtils.formatMoney(money) : "");
            // Rebuilds the adapter and resizes the list to fit its rows.
            reloadList();
        }
    }
}
