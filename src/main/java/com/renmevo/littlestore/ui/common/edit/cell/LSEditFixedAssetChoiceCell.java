/*
 * A choice cell for a fixed asset that holds both an LSFixedAssets and a picker list item. The
 * picked item returns through setPickedValue into setAssets. setFixedAssets is a separate way in.
 * Both setters call super.setData and write tvValue, so whichever runs last decides what is shown.
 * A tap opens LSFixedAssetsChoiceListFragment, given the current item, under request code 0x01004.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetsChoiceListFragment;

public class LSEditFixedAssetChoiceCell extends LSEditChoiceCell {

    protected LSFixedAssets fixedAssets;
    protected LSUITransListItemInFixedPicker fixedAssetItem;

    public LSEditFixedAssetChoiceCell(Context context) {
        super(context);
    }

    public LSEditFixedAssetChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditFixedAssetChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setPickedValue(Object value) {
        // The picker result must be an LSUITransListItemInFixedPicker, or this cast throws
        // ClassCastException.
        setAssets((LSUITransListItemInFixedPicker) value);
    }


    @Override
    protected LSFragment getStartFragment() {
        LSFixedAssetsChoiceListFragment startFragment = new LSFixedAssetsChoiceListFragment();
        // Only the picker item is passed, so an asset set only through setFixedAssets does not
        // reach the picker.
        startFragment.setParams(fixedAssetItem);

        return startFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 0x01004;
    }

    public LSFixedAssets getFixedAssets() {
        return fixedAssets;
    }

    public void setFixedAssets(LSFixedAssets fixedAssets) {
        super.setData(fixedAssets);

        this.fixedAssets = fixedAssets;
        // A null asset is stored but leaves the previous name showing.
        if (fixedAssets != null) {
            tvValue.setText(fixedAssets.getName());
        }
    }

    public LSUITransListItemInFixedPicker getAssets() {
        return fixedAssetItem;
    }

    /**
     * The picked batch; a null value leaves the previous name showing.
     */
    public void setAssets(LSUITransListItemInFixedPicker item) {
        super.setData(item);

        this.fixedAssetItem = item;
        if (item != null) {
            tvValue.setText(item.getTitle());
        }
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_price;
    }
}
