/*
 * Lists the parts of a combine or split order and edits them through two screens.
 * setGoodsPartsRecord sets the order type from the record, and setGoodsParts stores the list and
 * reloads the rows. The picker and each part editor receive the same list and the edit type. Both
 * use request code 4103, so their results come back through setPickedValue, which accepts only a
 * HashMap with a list entry, replaces the parts and sets editAll.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.goods.assembly.LSGoodsPartChoiceListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSGoodsPartEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cell listing the parts of a combine or split order; the picker adds a part, tapping a part opens
 * its editor. Once the user has changed the parts, getEditAll is true.
 */
public class LSEditPartChoiceCell extends LSEditSubListCell {
    /**
     * Null until setGoodsParts; the same list object goes to the adapter, the picker and the part
     * editor.
     */
    protected ArrayList goodsParts;
    public LSeActivityType activityType;
    /**
     * False until a picker or editor result is accepted by setPickedValue.
     */
    protected boolean editAll;

    public LSEditPartChoiceCell(Context context) {
        super(context);
    }

    public LSEditPartChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditPartChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGoodsPartsRecord(LSGoodsPartsRecord record) {
        // Only the order type is taken from the record; the parts are set separately.
        activityType = record.isSplit() ? LSeActivityType.eActGoodsToSplit : LSeActivityType.eActGoodsToCombine;
    }

    /**
     * The type handed to the part editor: a split part takes its cost there.
     */
    protected LSeActivityType getEditType() {
        return activityType;
    }

    @Override
    protected void setPickedValue(Object value) {
        // Results that are not a HashMap are ignored, leaving the parts and editAll unchanged.
        if (value instanceof HashMap) {
            setGoodsParts((ArrayList) ((HashMap) value).get("list"));
            editAll = true;
        }
    }

    @Override
    protected ItemListAdapter getAdapter() {
        // A new adapter is built over the current list on each call.
        return new PartChoiceAdapter(this, context, goodsParts);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_goods;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSGoodsPartChoiceListFragment startFragment = new LSGoodsPartChoiceListFragment();
        // The picker receives the current parts so it can add to them.
        startFragment.setParams(goodsParts, getEditType());
        return startFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 4103;
    }

    public ArrayList getGoodsParts() {
        return goodsParts;
    }

    public boolean getEditAll() {
        return editAll;
    }

    public void setGoodsParts(ArrayList parts) {
        // The base list is set before the field, and reloadList runs last so the rows show the new
        // parts.
        super.setList(parts);
        goodsParts = parts;
        reloadList();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The base handling runs first, then the editor for the tapped part is opened.
        super.onItemClick(parent, view, position, id);

        LSGoodsPart part = (LSGoodsPart) parent.getItemAtPosition(position);
        HashMap params = new HashMap();
        // The editor gets the tapped part under value and the whole list under list, matching the
        // list key setPickedValue reads back.
        params.put("value", part);
        params.put("list", goodsParts);
        LSGoodsPartEditFragment fragment = new LSGoodsPartEditFragment();
        fragment.setParams(part.getPartID(), params, getEditType());
        // Reusing the picker's request code routes the editor's result into setPickedValue as
        // well.
        host.startActivityWithFragment(fragment, getStartFragmentRequestCode());
    }
}
