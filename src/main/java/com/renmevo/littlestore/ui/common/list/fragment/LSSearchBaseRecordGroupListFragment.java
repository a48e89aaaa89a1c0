/*
 * Adds a search box to a period list: each edit stores the trimmed text in keyword and reloads the
 * list, so a subclass's loadRecords filters by it. The setters hold what the opener wants
 * searched, and subclasses read these fields in loadRecords. For that reason the setters must be
 * called before the list first loads.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;

/**
 * 记录检索: period records filtered by the keyword typed in the search box; what is searched is
 * set by the opener (search type, object type, activity type, list mode, show type).
 */
public class LSSearchBaseRecordGroupListFragment extends LSRecordGroupListFragment implements TextWatcher {

    /**
     * Starts as an empty string, not null, so loadRecords can pass it on before anything is typed.
     */
    protected String keyword = "";
    protected int searchType;
    protected int listMode;
    protected int objectType;
    protected int activityTypeIndex;
    protected Enum showType;
    protected LSClearEditText searchView;

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setActivityTypeIndex(int activityTypeIndex) {
        this.activityTypeIndex = activityTypeIndex;
    }

    public void setShowType(Enum showType) {
        this.showType = showType;
    }

    protected String getSearchHint() {
        return "搜索";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_search_record_group_list_fragment;
    }

    @Override
    protected void initControls() {
        super.initControls();

        // super.initControls runs first, so the view exists and the period has already been read
        // from the date bar.
        searchView = (LSClearEditText) view.findViewById(R.id.tvSearch);
        searchView.setHint(getSearchHint());
        searchView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The list reloads on every change of text. Trimming makes "  pen " search as "pen", and
        // text of only spaces gives an empty keyword.
        keyword = s.toString().trim();
        refresh();
    }
}
