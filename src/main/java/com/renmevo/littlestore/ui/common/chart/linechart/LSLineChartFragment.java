package com.renmevo.littlestore.ui.common.chart.linechart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 折线图: each item of loadChartData() is one line, a List of Number with one value per step of
 * the period (a month of the year in year mode, otherwise a day from the start date). The option
 * button opens createOptionFragment() to narrow what is charted (an account, a goods ...).
 */
public class LSLineChartFragment extends LSChartFragment implements View.OnClickListener {

    protected LineChartView chartView;
    protected double maxAxisValue;
    protected double minAxisValue;

    @Override
    public int getViewResId() {
        return R.layout.ls_line_chart;
    }

    /**
     * 1 draws a plain line, 2 a filled one.
     */
    protected int getChartType(int line) {
        // Only 2 gives a filled line; any other value draws a plain one.
        return 1;
    }

    /**
     * Factor the value of a point is drawn with, e.g. -1 to draw a line below zero.
     */
    protected float getValueSign(int line, int point) {
        // The factor is applied before the axis bounds are taken, so they follow the drawn values.
        return 1;
    }

    /**
     * Labelled values of the Y axis; null lets the chart label it itself.
     */
    protected ArrayList createYAxisValues() {
        return null;
    }

    protected String getChartTitle() {
        return "";
    }

    protected LSFragment createOptionFragment() {
        return null;
    }

    protected int getRequestCode() {
        // onActivityResult acts only on results that carry this code.
        return 8193;
    }

    protected void handleResult(Intent intent) {
    }

    @Override
    protected void initControls() {
        super.initControls();

        chartView = (LineChartView) view.findViewById(R.id.vChart);
        View optionButton = view.findViewById(R.id.chart_option_button);
        // The click calls createOptionFragment again rather than reusing the instance built here.
        optionButton.setVisibility(createOptionFragment() == null ? View.GONE : View.VISIBLE);
        optionButton.setOnClickListener(this);

        // Runs after chartView is found, because refreshControls draws into it.
        refresh();
    }

    @Override
    public void refreshControls() {
        ((TextView) view.findViewById(R.id.chart_title)).setText(getChartTitle());

        List<Line> lines = new ArrayList<>();
        int steps = 0;
        // Both bounds start at 0, so zero always lies in range. For example, values 3 to 8 give
        // min 0 and max 8.
        maxAxisValue = 0;
        minAxisValue = 0;
        for (int i = 0; i < dataItems.size(); i++) {
            List values = (List) dataItems.get(i);
            List<PointValue> points = new ArrayList<>();
            for (int j = 0; j < values.size(); j++) {
                float y = ((Number) values.get(j)).floatValue() * getValueSign(i, j);
                maxAxisValue = Math.max(maxAxisValue, y);
                minAxisValue = Math.min(minAxisValue, y);
                points.add(new PointValue(j, y));
            }
            // steps is the length of the longest line; shorter lines end early on the same axis.
            steps = Math.max(steps, values.size());
            // Line colours wrap by line index.
            lines.add(new Line(points).setColor(pieColors[i % pieColors.length]).setFilled(getChartType(i) == 2));
        }

        List<AxisValue> xValues = new ArrayList<>();
        boolean byMonth = getDateBarTitleFmt() == LSeDateBarTitleFmt.kDateBarTitleYear;
        Calendar day = Calendar.getInstance();
        day.setTime(startDate);
        for (int j = 0; j < steps; j++) {
            // Month labels always count from 1 (1月..). Day labels are startDate plus j days: a
            // start of 3/30 with 3 steps gives 3/30, 3/31, 4/1.
            xValues.add(new AxisValue(j).setLabel(byMonth ? (j + 1) + "月" : AppUtils.formatDate("M/d", day.getTime())));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        ArrayList yValues = createYAxisValues();
        LineChartData chartData = new LineChartData(lines);
        chartData.setAxisXBottom(new Axis(xValues));
        // A null from createYAxisValues gives an unlabelled Axis. Grid lines are drawn either way.
        chartData.setAxisYLeft((yValues == null ? new Axis() : new Axis(yValues)).setHasLines(true));
        chartView.setLineChartData(chartData);
    }

    @Override
    public void onClick(View view) {
        startActivityWithFragment(createOptionFragment(), getRequestCode(), LSUIOptionActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the options and the chart as they were.
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
            handleResult(data);
            refresh();
        }
    }
}
