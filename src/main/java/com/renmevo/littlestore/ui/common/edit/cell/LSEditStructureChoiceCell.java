/*
 * A choice cell holding one LSStructure. Tapping it opens LSStructureChoiceListFragment with the
 * current structure. The picked structure comes back through setPickedValue, which stores it and
 * shows its name as the value. The layout carries a sub-value line, but findViews hides it.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.structure.LSStructureChoiceListFragment;

//选择单位
public class LSEditStructureChoiceCell extends LSEditChoiceCell {
    protected LSStructure structure;

    protected TextView tvSubValue;

    public LSEditStructureChoiceCell(Context a_context) {
        super(a_context);
    }

    public LSEditStructureChoiceCell(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
    }

    public LSEditStructureChoiceCell(Context a_context, AttributeSet a_attrs, int a_defStyle) {
        super(a_context, a_attrs, a_defStyle);
    }

    @Override
    public void setPickedValue(Object a_value) {
        // The value is cast directly, so anything other than an LSStructure or null throws
        // ClassCastException. Null clears the cell.
        final LSStructure structure = (LSStructure) a_value;
        setStructure(structure);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void findViews() {
        super.findViews();
        tvSubValue = (TextView) findViewById(R.id.TvSubValue);
        // The cell_choice_with_sub layout has a sub-value line that this cell does not fill, so it
        // is hidden.
        tvSubValue.setVisibility(GONE);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.cell_structure_choice;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSStructureChoiceListFragment lsStructureChoiceListFragment = new LSStructureChoiceListFragment();
        lsStructureChoiceListFragment.setParams(this.structure);
        return lsStructureChoiceListFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 4105;
    }

    public LSStructure getStructure() {
        return this.structure;
    }

    public int getStructureId() {
        // Requires a structure to be set; with none, this throws NullPointerException.
        return this.structure.getID();
    }

    @Override
    protected int getViewResId() {
        return R.layout.cell_choice_with_sub;
    }

    public void setStructure(LSStructure a_structure) {
        // Passes the structure to setData as well as storing it in the field. Null shows an empty
        // value.
        super.setData(a_structure);
        structure = a_structure;
        String v = a_structure != null ? a_structure.getName() : "";
        tvValue.setText(v);
    }

    public void setStructureId(int structureID) {
        // Looks the ID up in StructureCache. If the cache returns null, the cell is cleared as
        // with setStructure(null).
        setStructure((LSStructure) StructureCache.getInstance().get(Integer.valueOf(structureID)));
    }
}
