/*
 * A choice cell for a category. A tap opens LSCategoryChoiceListFragment, given the current
 * category and the type enum, under request code 0x01003. The picked LSCategory returns through
 * setPickedValue into setCategory. setCategoryId is another way in: it looks the category up
 * through the category biz.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.ui.category.LSCategoryChoiceListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSEditCategoryChoiceCell extends LSEditChoiceCell {
    private LSCategory category;
    /**
     * Only read by getStartFragment, so it must be set before the tap to reach the picker.
     */
    protected Enum type;

    public LSEditCategoryChoiceCell(Context context) {
        super(context);
    }

    public LSEditCategoryChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditCategoryChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setPickedValue(Object value) {
        setCategory((LSCategory) value);
    }


    @Override
    protected LSFragment getStartFragment() {
        LSCategoryChoiceListFragment startFragment = new LSCategoryChoiceListFragment();
        startFragment.setParams(category, type);

        return startFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 0x01003;
    }

    public LSCategory getCategory() {
        return category;
    }

    /**
     * Returns 0 when no category is held.
     */
    public int getCategoryId() {
        if (category != null) {
            return category.getID();
        }
        return 0;
    }

    /**
     * A null category is stored and passed to super.setData, but the value text keeps whatever it
     * showed before.
     */
    public void setCategory(LSCategory category) {
        super.setData(category);

        this.category = category;
        if (category != null) {
            tvValue.setText(category.getName());
        }
    }

    public void setCategoryId(int categoryId) {
        // If findById returns null, the cell holds no category but still shows the old name, as in
        // setCategory.
        LSCategory category = (LSCategory) bizManager.getCategoryBiz().findById(categoryId);
        setCategory(category);
    }

    public Enum getType() {
        return type;
    }

    public void setType(Enum type) {
        this.type = type;
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_category;
    }
}
