/*
 * Shows a line chart of random values in a fragment with a navigation bar title. onCreateView
 * inflates the layout and sets the title when this is not a sub fragment. It then fills a grid of
 * random values, builds the chart data from it and fixes the viewport. Each step relies on the one
 * before, since generateData reads values and resetViewport reads the view set up earlier. Zoom
 * and automatic viewport recalculation are turned off so the fixed range stays in place.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class LSTestLineChartFragment extends LSFragment {

    //region 基础

    @Override
    public String getNavBarTitle() {
        return "曲线图";
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    //endregion

    //region 选项菜单

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    //endregion

    //region 菜单项点击

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //endregion

    //region 视图初始化

    LineChartView chartView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The inflated root is stored in the inherited view field, which the later findViewById
        // call depends on.
        view = (ViewGroup) inflater.inflate(R.layout.ls_line_chart, container, false);

        // 导航栏设置
        activity = (LSUIActivity)getActivity();
        actionBar = activity.getActionBar();
        // The title and background are set only for a top-level fragment whose action bar is
        // showing.
        if (!isSubFragment() && actionBar.isShowing())
        {
            actionBar.setTitle(getNavBarTitle());
            setNavBarBackground(getNavBarBackgroundColor());
        }

        chartView = (LineChartView) view.findViewById(R.id.vChart);
        chartView.setOnValueTouchListener(new ValueTouchListener(this));

        // Disable zoom
        chartView.setZoomEnabled(false);

        // Generate some random values.
        fillRandomValues();

        generateData();

        // Disable viewport recalculations.
        chartView.setViewportCalculationEnabled(false);

        resetViewport();

        return  view;
    }

    //endregion

    //region 表格数据

    private int lineCount = 1;
    private int rowCount = 4;
    private int pointCount = 12;
    /**
     * Field initializers run in declaration order, so rowCount and pointCount must be declared
     * above this line or the array would be sized 0 by 0.
     */
    float[][] values = new float[rowCount][pointCount];

    private void fillRandomValues()
    {
        for (int i = 0; i < rowCount; i++)
        {
            for (int j = 0; j < pointCount; j++) {
                // Math.random is in [0, 1), so each value lies in [0, 100), inside the 0 to 100
                // vertical range set by resetViewport.
                values[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    //endregion

    //region 绘制图形

    private LineChartData chartData;

    private boolean showAxes = true;
    private boolean axisNames = false;
    private boolean showLines = true;
    private boolean showPoints = false;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean hasLabels = false;
    private boolean cubic = true;
    private boolean labelsOnlySelected = false;

    private void resetViewport()
    {
        // Reset viewport
        final Viewport viewport = new Viewport(chartView.getMaximumViewport());
        // Fixes the vertical range to 0..100 to match the generated values.
        viewport.bottom = 0f;
        viewport.top = 100f;
        // Points use x from 0 to pointCount - 1, and the view spans just those.
        viewport.left = 0f;
        // With pointCount 12 the view runs from x 0 to 11.
        viewport.right = pointCount - 1;
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
    }

    private void generateData() {
        List<Line> lines = new ArrayList<>();
        // Only the first lineCount rows of values are drawn. lineCount must not exceed rowCount or
        // the length of ChartUtils.COLORS, or an index goes out of bounds.
        for (int i = 0; i < lineCount; i++) {

            List<PointValue> points = new ArrayList<>();
            for (int j = 0; j < pointCount; j++) {
                // Each point's x is its column index j, so x runs from 0 to pointCount - 1.
                points.add(new PointValue(j, values[i][j]));
            }

            Line line = new Line(points);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(labelsOnlySelected);
            line.setHasLines(showLines);
            line.setHasPoints(showPoints);
            lines.add(line);
        }

        chartData = new LineChartData(lines);

        if (showAxes) {
            Axis axisX = new Axis();
            // Only the Y axis draws lines across the chart; names are added only when axisNames is
            // true, which it is not here.
            Axis axisY = new Axis().setHasLines(true);
            if (axisNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);
        } else {
            chartData.setAxisXBottom(null);
            chartData.setAxisYLeft(null);
        }

        chartData.setBaseValue(Float.NEGATIVE_INFINITY);
        chartView.setLineChartData(chartData);

    }

    //endregion

    public LSTestLineChartFragment() {
        super();
    }
}
