/*
 * Shows a debt partner's name looked up by id, with its balance before the adjustment as the sub
 * line.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.AppState;

/**
 * Header of a debt adjustment: the partner's name, and below it its balance before the adjustment.
 */
public class LSEditAdjustLoanStructureSubTitleCell extends LSEditSubTitleCell {

    public LSEditAdjustLoanStructureSubTitleCell(Context a_context) {
        super(a_context);
    }

    public LSEditAdjustLoanStructureSubTitleCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditAdjustLoanStructureSubTitleCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    /**
     * If no structure has that id, the name is left empty but the balance line is still set.
     */
    public void setValues(int structureID, double preBalance) {
        LSStructure structure = AppState.getInstance().getStructureBiz().getById(structureID);
        tvValue.setText(structure == null ? "" : structure.getName());
        // The sign chooses the label and the magnitude is shown: -120 gives 应付 with 120 formatted,
        // and 0 counts as 应收.
        setSubValue((preBalance >= 0 ? "应收 " : "应付 ") + AppUtils.formatAmount(Math.abs(preBalance)));
    }
}
