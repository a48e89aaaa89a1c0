/*
 * A grouped list fragment with an optional search box and a side index bar. Each edit of the
 * search box calls applyFilter, which records the filter text, sets filtering when the text is
 * non-empty and reloads the items. updateDataHint then uses filtering and the item count to choose
 * between the list, an inner no-match hint and a full no-data hint.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.common.list.LSSideBar;

import java.util.ArrayList;

/**
 * 带搜索的Fragment
 */
public class LSGroupIndexListFragment extends LSAsyncGroupListFragment {

    protected LSClearEditText searchView;

    protected LSSideBar sideBar;
    protected TextView tipView;
    protected LinearLayout dataContent;
    protected LSDataHintView noDataContentHint;

    /**
     * 是否要显示搜索框
     */
    protected Boolean searchEnabled = false;
    /**
     * searchEnabled defaults to false, so the search box is hidden unless a subclass sets it.
     */
    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    //region 设置过滤触发器
    protected String filterText = "";
    protected boolean filtering = false;
    private class SearchTextWatcher implements TextWatcher {
        LSGroupIndexListFragment listFragment;
        public SearchTextWatcher(LSGroupIndexListFragment fragment){listFragment = fragment;}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            listFragment.applyFilter(s.toString());
        }
    }
    

    protected void applyFilter(String filterText)
    {
        this.filterText = filterText;
        // An empty string turns filtering off, so clearing the box returns to the unfiltered state
        // and its no-data handling.
        this.filtering = !filterText.equals("");

        reloadItems();
    }

    //endregion

    //region 视图相关

    @Override
    public int getViewResId() {
        return R.layout.ls_search_group_index_list;
    }

    @Override
    protected void initControls() {
        // super.initControls runs first; the lookups below read from the inherited view.
        super.initControls();

        // 搜索框
        searchView = (LSClearEditText)view.findViewById(R.id.tvSearch);

        // 能够获取焦点
        searchView.requestFocus();
        searchView.setEnabled(true);
        searchView.setActivated(true);
        searchView.setCursorVisible(true);

        if (isSearchEnabled()) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }

        // 输入变化事件
        searchView.addTextChangedListener(new SearchTextWatcher(this));

        // 引索
        sideBar = (LSSideBar)view.findViewById(R.id.lsSideBar);
        tipView = (TextView)view.findViewById(R.id.tvTips);
        // The side bar is given the tip text view, and letter changes go to a SideBarTouchListener
        // bound to this fragment.
        sideBar.setTextView(tipView);
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));

        // 无数据提示
        noDataHintView = (LSDataHintView)view.findViewById(R.id.llNoData);

        // 内容区
        contentView = (LinearLayout)view.findViewById(R.id.llContent);
        noDataContentHint = (LSDataHintView)view.findViewById(R.id.llContentNoData);
        dataContent = (LinearLayout)view.findViewById(R.id.llDataContent);
    }

    @Override
    protected void updateDataHint(LSDataHintView.LSDatasProcHintType hintType) {
        // The hint content is updated before any visibility decision, so it is current whichever
        // hint ends up shown.
        noDataHintView.setDataHintView(hintType, getDataHintText());

        // 有数据
        if (items != null && items.size() > 0)
        {
            // 如果过滤有数据
            if (filtering)
            {
                dataContent.setVisibility(View.VISIBLE);
                noDataContentHint.setVisibility(View.GONE);

                contentView.setVisibility(View.VISIBLE);
                noDataHintView.setVisibility(View.GONE);
            }
            else
            {
                dataContent.setVisibility(View.VISIBLE);
                noDataContentHint.setVisibility(View.GONE);

                contentView.setVisibility(View.VISIBLE);
                noDataHintView.setVisibility(View.GONE);
            }
        }
        // 无数据
        else
        {
            // 如果过滤没数据
            if(filtering)
            {
                // A filter with no matches hides only the inner data area in favour of the inner
                // hint, leaving contentView and noDataHintView as they were, e.g. after typing
                // text that matches nothing.
                dataContent.setVisibility(View.GONE);
                noDataContentHint.setVisibility(View.VISIBLE);
            }
            // 若无过滤也无数据
            else
            {
                // With no filter and no items, the whole content area is replaced by the
                // page-level hint.
                contentView.setVisibility(View.GONE);
                noDataHintView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void initDatas() {
        super.initDatas();
    }

    //endregion

    //region 生命周期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
    }

    //endregion

    //region 最核心的加载数据

    @Override
    protected ArrayList loadItems() {
        return super.loadItems();
    }

    //endregion
}
