/*
 * Text watcher for the category list activity's search box: after each edit it reloads the adapter
 * with categories filtered by the new text, then expands every group.
 */
package com.renmevo.littlestore.ui.category;

import android.text.Editable;
import android.text.TextWatcher;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.AppState;

/**
 * Reloads the category list with the text of the search box as its filter.
 */
class SearchTextWatcher implements TextWatcher {

    private final LSCategoryListActivity activity;

    SearchTextWatcher(LSCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The kind passed here is always eCategorySonShouru, whatever was typed.
        activity.adapter.setData(AppState.getInstance().getCategoryBiz()
                .getCategories(s.toString(), LSeCategorySonType.eCategorySonShouru));
        // Groups are expanded again after the data is replaced, so the reloaded results show
        // without opening each group.
        activity.expandAllGroups();
    }
}
