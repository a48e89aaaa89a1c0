/*
 * Shows the loaded data items as a ring-shaped pie chart, a matching list, and a detail panel for
 * one entry. refreshDatas turns each data item into a chart slice and a PieItem row, pairing them
 * by index with a color from pieColors. refreshControls then pushes the chart data, attaches or
 * refreshes the list adapter, and shows the entry at selectedIndex. sliceValues and itemInfos are
 * created once in initDatas and afterwards only cleared and refilled, so the adapter built in
 * initControls keeps pointing at the live list. updateDataHint switches between the hint view and
 * the content depending on whether any slice exists.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class LSPieChartFragment extends LSChartFragment {

    // PieChart
    private PieChartView pieChartView;
    private PieChartData pieChartData;
    /**
     * Parallel lists: entry i of sliceValues and entry i of itemInfos describe the same data item
     * and share one color.
     */
    private ArrayList sliceValues;
    private ArrayList itemInfos;

    // Detail
    private FrameLayout detailContainer;
    private TextView amountText;
    private TextView remarkText;
    private TextView nameText;
    private TextView subtitleText;

    // List
    private ListView listView;
    private PieChartAdapter pieAdapter;

    // Pie charts configuration
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = true;
    private boolean hasLabelsOnlyForSelected = false;

    /**
     * Index into itemInfos of the entry highlighted in the list and the detail panel; refreshDatas
     * resets it to 0 on every reload.
     */
    int selectedIndex = 0;

    protected void setSelectedItem(int value) {
        selectedIndex = value;
        // notifyDataSetInvalidated makes the list rebind its rows, so bindView can move the
        // highlight to the new position.
        pieAdapter.setSelectedPosition(selectedIndex);
        pieAdapter.notifyDataSetInvalidated();
    }

    @Override
    protected void updateDataHint(LSDatasProcHintType hintType) {

        this.dataHintView.setDataHintView(hintType, getEmptyHint());

        // The null check covers a hint update that arrives before refreshDatas has built any chart
        // data.
        if (pieChartData != null && pieChartData.getValues().size() > 0) {
            this.dataHintView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
        }
        else {
            this.dataHintView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
        }
    }

    protected void selectSlice(int index) {

        SelectedValue selectedValue = new SelectedValue();
        // The slice is selected by its position in the first argument; the second index is 0 and
        // the type is NONE.
        selectedValue.set(index, 0, SelectedValue.SelectedValueType.NONE);
        this.pieChartView.selectValue(selectedValue);

        showItemDetails(selectedIndex);
    }

    protected void showItemDetails(int index) {

        PieItem item = (PieItem) itemInfos.get(index);

        amountText.setText(item.getAmount());
        remarkText.setText(item.getRemark());
        nameText.setText(item.getName());

        String subTitle = item.getSubTitle();
        // An empty subtitle is hidden with INVISIBLE rather than GONE, so it still takes up its
        // space in the detail panel.
        if (subTitle != null && subTitle.length() > 0) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(item.getSubTitle());
        }
        else {
            subtitleText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getViewResId() {
        return R.layout.chart_pie;
    }

    @Override
    protected SFPopupViewShowDirection getPopupViewShowDirection() {
        return SFPopupViewShowDirection.SFPopupViewShowDirectionFromBottom;
    }

    @Override
    public void initControls() {

        super.initControls();

        // Pie chart
        this.pieChartView = (PieChartView) view.findViewById(R.id.pie_chart);
        // The pie fills 95% of the view, rotation is off, and value selection keeps a touched
        // slice highlighted.
        this.pieChartView.setCircleFillRatio(0.95f);
        this.pieChartView.setChartRotationEnabled(false);
        this.pieChartView.setValueSelectionEnabled(true);
        this.pieChartView.setOnValueTouchListener(new SliceTouchListener(this));

        // Detail
        this.detailContainer = (FrameLayout) view.findViewById(R.id.container_details);
        this.amountText = ((TextView) view.findViewById(R.id.text_details_amount));
        this.remarkText = ((TextView) view.findViewById(R.id.text_details_remark));
        this.nameText = ((TextView) view.findViewById(R.id.text_details_name));
        this.subtitleText = (TextView) view.findViewById(R.id.text_details_subtitle);

        Button detailsButton = (Button) view.findViewById(R.id.button_details_show);
        detailsButton.setOnClickListener(new DetailClickListener(this));

        // List
        this.listView = (ListView) view.findViewById(R.id.list);
        this.listView.setOnItemClickListener(new ItemClickListener(this));

        // The adapter receives the itemInfos list object itself, so itemInfos must already exist
        // at this point; later refreshes change that same list in place.
        this.pieAdapter = new PieChartAdapter(this, this.activity, itemInfos);

        this.refresh();
    }

    @Override
    public void initDatas() {

        super.initDatas();

        sliceValues = new ArrayList();
        itemInfos = new ArrayList();
    }

    @Override
    protected String getEmptyHint() {
        return "还没有数据";
    }

    @Override
    public void refreshControls() {

        // With no slices nothing here runs; in that case updateDataHint is what shows the hint in
        // place of the content.
        if (pieChartData.getValues().size() > 0) {
            pieChartView.setPieChartData(pieChartData);
            pieChartView.startDataAnimation();

            // The adapter is attached on the first non-empty refresh only; later refreshes just
            // notify it that the refilled list changed.
            if (this.listView.getAdapter() == null) {
                this.listView.setAdapter(pieAdapter);
            }
            else {
                this.pieAdapter.notifyDataSetChanged();
            }

            pieAdapter.setSelectedPosition(selectedIndex);
            selectSlice(selectedIndex);
            showItemDetails(selectedIndex);
        }
    }

    @Override
    public void refreshDatas() {

        super.refreshDatas();

        selectedIndex = 0;

        sliceValues.clear();
        itemInfos.clear();

        for (int i = 0; i < dataItems.size(); i++) {

            // Only as many items as there are colors in pieColors get a slice, and the rest are
            // dropped; for example, 8 items with 6 colors give 6 slices.
            if (i > (pieColors.length - 1)) {
                break;
            }

            LSDrawPieItem dataItem = (LSDrawPieItem) dataItems.get(i);

            int color = pieColors[i];

            double amount = dataItem.getAmount();

            // Values
            SliceValue sliceValue = new SliceValue((float) amount, color);
            sliceValues.add(sliceValue);

            // Item infos
            PieItem itemInfo = new PieItem(this);
            itemInfo.setRemark("");
            itemInfo.setColor(color);
            itemInfo.setName(dataItem.getName());
            itemInfo.setSubTitle(dataItem.getSubTitle());
            itemInfo.setAmount(AppUtils.formatAmount(amount));
            // The percent arrives as a fraction and is rounded to a whole number; for example,
            // 0.256 becomes 26%.
            itemInfo.setPercent(String.format("%d%%", (int) Math.round(dataItem.getPercent() * 100)));
            itemInfos.add(itemInfo);
        }

        // Chart data is rebuilt on every refresh; the center circle at 0.9 scale turns the pie
        // into a ring, with a spacing of 2 between slices.
        pieChartData = new PieChartData(sliceValues);
        pieChartData.setCenterCircleScale(0.9f);
        pieChartData.setSlicesSpacing(2);
        pieChartData.setHasLabels(hasLabels);
        pieChartData.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
        pieChartData.setHasLabelsOutside(hasLabelsOutside);
        pieChartData.setHasCenterCircle(hasCenterCircle);
    }
}
