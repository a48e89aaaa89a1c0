/*
 * Picker version of the category list: it forces a category kind when none is given, puts 选择
 * before the title, and returns a tapped category to the caller instead of opening it.
 */
package com.renmevo.littlestore.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;

import java.io.Serializable;

/**
 * 选择分类: the category list as a picker (income unless type is the expense kind); the tapped
 * category is returned under "result_data".
 */
public class LSCategoryChoiceListFragment extends LSCategoryListFragment {

    @Override
    protected void initDatas() {
        // After the base initialisation, a type that is null or not an LSeCategorySonType becomes
        // eCategorySonShouru, so the parent's casts in loadItems and createAdapter cannot fail.
        super.initDatas();
        if (!(type instanceof LSeCategorySonType)) {
            type = LSeCategorySonType.eCategorySonShouru;
        }
    }

    @Override
    public String getNavBarTitle() {
        return "选择" + super.getNavBarTitle();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        // The extra must be Serializable, so the tapped child has to implement it or this cast
        // throws.
        intent.putExtra("result_data", (Serializable) getChildItem(parent, v, groupPosition, childPosition, id));
        activity.setResult(Activity.RESULT_OK, intent);
        // Replaces the parent's tap handling, so no edit screen opens in picker mode.
        finish();
        return true;
    }
}
