/*
 * Chart screen that shows income or expense tag statistics for a period as a list rather than a
 * drawn chart. The popup menu sets dataTypeIndex, and getShowDataType turns it into a show type
 * plus the matching categoryType. loadChartData fetches tag items for the dates and that category,
 * and refreshControls shows either the list or the no-data hint. Tapping a row opens
 * LSGoodsPriceTagLineChartFragment for that tag in LSLineChartActivity. initControls must run
 * before refreshControls, which uses the list, layout and hint views found there.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSLineChartActivity;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class LSGoodsPriceTagChartListFragment extends LSChartFragment implements AdapterView.OnItemClickListener {
    protected ListView listView;
    protected ItemListAdapter adapter;
    protected LinearLayout contentLayout;
    protected LSDataHintView noDataView;
    /**
     * Starts as income so loadChartData() has a category before getShowDataType() has run.
     */
    protected LSeCategorySonType categoryType = LSeCategorySonType.eCategorySonShouru;

    protected int getDateShowTypesFlag() {
        return 1;
    }

    @Override
    public int getViewResId() {
        return R.layout.view_base_chart_list;
    }

    /**
     * Besides returning the show type, this sets categoryType, which loadChartData() and
     * onItemClick() read afterwards.
     */
    @Override
    protected LSeShowDataType getShowDataType() {
        LSeShowDataType showType;
        // Index 1 selects expenses; index 0 and any other index select income.
        switch (dataTypeIndex) {
            default:
                categoryType = LSeCategorySonType.eCategorySonShouru;
                showType = LSeShowDataType.kChangeIncome;
                break;
            case 1:
                categoryType = LSeCategorySonType.eCategorySonZhichu;
                showType = LSeShowDataType.kChangeExpenses;
                break;
        }

        return showType;
    }

    @Override
    protected void initControls() {
        super.initControls();

        listView = (ListView)view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // The adapter is created here over dataItems, but it is attached to the list only in
        // refreshControls, once there is data to show.
        adapter = createAdapter();

        contentLayout = (LinearLayout)view.findViewById(R.id.contentLayout);

        noDataView = (LSDataHintView)view.findViewById(R.id.noDataView);
    }

    protected String getEmptyHint() {
        return "还没有数据";
    }

    @Override
    protected ArrayList loadChartData() {
        // categoryType is whatever the last getShowDataType call set, or income if that method has
        // not run yet.
        return bizApp.getGoodsAnalysisBiz().getTagItems(startDate, endDate, categoryType);
    }

    protected ArrayList getPopupMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(MenuItem2.createItem(0, "收入明细项目", R.drawable.ic_display_item_xiaoshoukeshihua));
        arrayList.add(MenuItem2.createItem(1, "费用明细项目", R.drawable.ic_display_item_chengbenkeshihua));

        return arrayList;
    }

    public String getNavBarTitle() {
        return "收入明细项目";
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.title_chartcaigoujiage;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
    }

    protected ItemListAdapter createAdapter() {
        return new GoodsTagListAdapter(this, activity, dataItems);
    }

    @Override
    public void onFragmentResume() {
        // Reloads every time the fragment resumes, so the list reflects data that changed while
        // another screen was open.
        refresh();
    }

    @Override
    public void refreshControls() {
        super.refreshControls();

        // With no rows, the whole content layout is hidden and only the hint view is shown.
        if(dataItems.size()>0){
            contentLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // The first non-empty load attaches the adapter; later loads only notify it, so the
            // list keeps the same adapter.
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }else{
            contentLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the tapped tag, the current category and the current startDate and endDate values to
     * the new chart, so it shows the same selection.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes dataItems directly, and each item there is read as an
        // LSTagStatItem.
        LSTagStatItem tag = (LSTagStatItem)dataItems.get(position);
        LSGoodsPriceTagLineChartFragment tagLineChartFragment = new LSGoodsPriceTagLineChartFragment();
        tagLineChartFragment.setParams(tag, categoryType);
        tagLineChartFragment.startDate = startDate;
        tagLineChartFragment.endDate = endDate;

        startActivityWithFragment(tagLineChartFragment, LSLineChartActivity.class);
    }
}
