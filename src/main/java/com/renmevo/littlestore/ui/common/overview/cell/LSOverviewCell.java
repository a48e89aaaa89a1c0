/*
 * A list row that reuses the edit-title cell but inflates the overview layout and keeps its icon
 * shown. setData fills the icon, the title and a money-formatted amount in one call.
 */
package com.renmevo.littlestore.ui.common.overview.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTitleCell;

public class LSOverviewCell extends LSEditTitleCell {

    public LSOverviewCell(Context context) {
        super(context);
    }

    public LSOverviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSOverviewCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView() {
        super.initView();

        ivIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getViewResId() {
        return R.layout.cell_overview;
    }

    /**
     * Callers pass the raw amount; AppUtils.formatMoney turns it into the text shown in the value
     * view.
     */
    public void setData(int resId, String title, double v) {
        ivIcon.setImageResource(resId);
        tvTitle.setText(title);
        tvValue.setText(AppUtils.formatMoney(v));
    }
}
