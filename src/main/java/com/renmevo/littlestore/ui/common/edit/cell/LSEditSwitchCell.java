/*
 * A cell with a Switch whose state mirrors isDefault. SwitchCheckedListener, attached in initView,
 * copies each toggle into isDefault and then calls the cell listener. setIsDefault and
 * setSwitchStatus change the switch from code, which fires that listener only when the checked
 * state actually changes.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.renmevo.littlestore.R;

public class LSEditSwitchCell extends LSEditTableViewCell {
    protected Switch switchView;

    /**
     * Boxed, so it stays null until it is first set or toggled.
     */
    private Boolean isDefault;

    public LSEditSwitchCell(Context a_context) {
        super(a_context);
    }

    public LSEditSwitchCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditSwitchCell(Context a_context, AttributeSet a_attrs,
                            int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    protected void readAttributes(TypedArray a) {
        super.readAttributes(a);
    }

    @Override
    protected void initView() {
        super.initView();
        switchView = (Switch) findViewById(R.id.SwitchView);
        switchView.setOnCheckedChangeListener(new SwitchCheckedListener(this));
    }

    @Override
    protected int[] getAttributesResId() {
        return R.styleable.LSEditInputCell;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    protected boolean getSwitchStatus() {
        return false;
    }

    @Override
    protected int getViewResId() {
        return R.layout.cell_switch_view;
    }

    public void notifyListener() {
        if (this.cellListener != null) {
            this.cellListener.onCellChanged(this);
        }
    }

    public void setIsDefault(Boolean a_isDefault) {
        isDefault = a_isDefault;
        // The argument is unboxed here, so null throws NullPointerException. When the state
        // changes, the switch listener calls back into this method with the same value, and that
        // second setChecked does not fire again.
        switchView.setChecked(a_isDefault);
    }

    public void setSwitchStatus(boolean aStatus) {
        switchView.setChecked(aStatus);
    }
}
