/*
 * Creates or edits one category and keeps it in step with two form cells. initDatas gets the
 * category service and calls refreshDatas, which builds a new category or loads the stored one by
 * id. initDatas then hands that object to the base class as bean. onCellRefresh copies the
 * category's tag and name into the cells, and onCellChanged copies them back. The type from the
 * fragment arguments must be set, because every method here calls type.equals.
 */
package com.renmevo.littlestore.ui.category;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.CategoryBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditIncomeTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSCategoryEditFragment extends LSEditFragment{

    protected CategoryBiz categoryBiz;

    protected LSCategory category;

    @Override
    public void initDatas() {
        super.initDatas();

        categoryBiz = bizApp.getCategoryBiz();
        // bizHelper and bean belong to the base class. This method sets both, so the base works on
        // the category service and on this category.
        bizHelper = categoryBiz;
        refreshDatas();

        // This must come after refreshDatas so that bean points at the object just built or
        // loaded, not at a stale one or null.
        bean = category;
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_category_edit_fragment;
    }

    @Override
    public String getNavBarTitle() {
        String sTitle = "收入";
        // Any type other than Zhichu keeps the default title word.
        if(type.equals(LSeCategorySonType.eCategorySonZhichu)){
            sTitle = "费用";
        }

        String sHint = "新增";
        // autoFocusFirstCell also chooses create over edit in refreshDatas, so the title prefix
        // always matches the mode.
        if(!autoFocusFirstCell) {
            sHint = "修改";
        }

        return sHint + sTitle + "分类";
    }

    @Override
    public void onCellRefresh(LSEditTableViewCell cell) {
        switch (cell.getId()){
            case R.id.cell_main_type_choice:
                // A Zhichu category has its tag fixed in refreshDatas, so its choice cell is
                // hidden instead of filled.
                if(type.equals(LSeCategorySonType.eCategorySonZhichu)){
                    cell.setVisibility(View.GONE);
                }else{
                    ((LSEditIncomeTypeChoiceCell)cell).setType(category.getTag());
                }
                break;
            case R.id.cell_category_name_input:
                ((LSEditTextInputCell)cell).setStr(category.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()){
            case R.id.cell_main_type_choice:
                // Writes straight into the same object that bean refers to, so the base class sees
                // each change.
                category.setTag(((LSEditIncomeTypeChoiceCell)cell).getType());
                break;
            case R.id.cell_category_name_input:
                category.setName(((LSEditTextInputCell)cell).getStr());
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshDatas() {
        // Only Zhichu maps to Zhichu. Any other type value falls back to Shouru.
        LSeCategorySonType sonType = LSeCategorySonType.eCategorySonShouru;
        if(type.equals(LSeCategorySonType.eCategorySonZhichu)){
            sonType = LSeCategorySonType.eCategorySonZhichu;
        }

        // True means a new category, with a default tag that depends on its type.
        if(autoFocusFirstCell){
            category = new LSCategory();
            category.setType(sonType);
            if(sonType == LSeCategorySonType.eCategorySonZhichu) {
                category.setTag(LSeCategoryMainType.eCategoryMainFeiyong);
            }else{
                category.setTag(LSeCategoryMainType.eCategoryMainZhuyingshouru);
            }
        }else {
            // Edit: loads the category by the id from the arguments.
            category = categoryBiz.getById(id);
            // A loaded Zhichu category always has its tag reset to Feiyong, replacing whatever was
            // stored. A Shouru category keeps its stored tag.
            if(sonType == LSeCategorySonType.eCategorySonZhichu) {
                category.setTag(LSeCategoryMainType.eCategoryMainFeiyong);
            }
        }
    }
}
