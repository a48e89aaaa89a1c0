/*
 * A choice cell for an account type value. A tap opens LSAccountTypeListFragment, given the
 * current type, under request code 0x01002. The picked value comes back through setPickedValue
 * into setType, which stores the type and shows its name.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.ui.account.LSAccountTypeListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSEditAccountTypeChoiceCell extends LSEditChoiceCell {
    private LSeAccount type;

    public LSEditAccountTypeChoiceCell(Context context) {
        super(context);
    }

    public LSEditAccountTypeChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditAccountTypeChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setPickedValue(Object value) {
        LSeAccount type = (LSeAccount) value;
        setType(type);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected LSFragment getStartFragment() {
        LSAccountTypeListFragment startFragment = new LSAccountTypeListFragment();
        // Passes the current type, which stays null until setType first runs.
        startFragment.setParams(this.type);

        return startFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 0x01002;
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.ic_price;
    }

    public LSeAccount getType() {
        return type;
    }

    /**
     * type.getName() is called without a check, so a null type throws NullPointerException after
     * it has already gone to super.setData.
     */
    public void setType(LSeAccount type) {
        super.setData(type);

        this.type = type;

        tvValue.setText(type.getName());
    }
}
