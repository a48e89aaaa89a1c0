/*
 * Line chart for a single income or expense tag; data is cast to an LSTagStatItem and type to an
 * LSeCategorySonType. getNavBarTitle stores the tag, and loadChartData asks the goods analysis biz
 * for that tag's figures over the period. refreshControls then lifts each line into its own
 * horizontal band and widens the viewport so all bands are visible. The toolbar home button and
 * the nav bar button tagged 0 close the screen. The popup menu list is empty, and
 * createOptionsMenu adds nothing.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;
import com.renmevo.littlestore.ui.common.LSNavBar;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

public class LSGoodsPriceTagLineChartFragment extends LSLineChartFragment {
    protected LSTagStatItem tag;

    @Override
    protected int getDateShowTypesFlag() {
        return 1;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void LSNavBarButtonOnClick(LSNavBar navBar, View view) {
        if(view.getTag() == Integer.valueOf(0)){
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        // Only the home button is handled here; every other item is passed to the base class.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                consumed = true;
                break;
        }

        if(!consumed){
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected ArrayList getPopupMenuItems() {
        return new ArrayList();
    }

    @Override
    public String getNavBarTitle() {
        // Also stores data as tag; loadChartData() reads tag, so this must run before it.
        tag = (LSTagStatItem)data;
        return tag.getTag();
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.title_showsmallchart;
    }

    @Override
    protected ArrayList loadChartData() {
        LSeCategorySonType categorySonType = (LSeCategorySonType)type;
        return bizApp.getGoodsAnalysisBiz().getTagData(startDate, endDate, tag.getTagID(), categorySonType);
    }

    protected boolean p() {
        return true;
    }

    @Override
    protected int getChartType(int i) {
        return i == 2 ? 0 : 1;
    }

    /**
     * Line 0 is raised by 2*maxAxisValue and line 1 by maxAxisValue; any other line stays at 0.
     */
    public float getLineOffset(int i) {
        float offset = 0.0f;

        if(i==0){
            offset = (float)maxAxisValue*2;
        }else if(i==1){
            offset = (float)maxAxisValue;
        }

        return offset;
    }

    @Override
    public void refreshControls() {
        super.refreshControls();

        // The lines are moved into their bands after the chart has them, then the whole height
        // of the three bands is shown.
        if (dataItems.size() > 0) {
            // The offsets are added in place to the points the chart already holds.
            // setLineChartData is then called again with the same data, so the chart takes in the
            // changed values.
            offsetLines();
            chartView.setLineChartData(chartView.getLineChartData());
            // The right edge comes from the size of the first data series. For example, 12 points
            // give a viewport running from -1 to 12.
            showAllBands(maxAxisValue, maxAxisValue, minAxisValue, ((List) dataItems.get(0)).size());
        }
    }

    protected void offsetLines() {
        for(int i=0; i<chartView.getLineChartData().getLines().size(); i++){
            Line line = chartView.getLineChartData().getLines().get(i);
            float offsetY = getLineOffset(i);

            // Zero points on the second line skip the extra half step, so after the offset they
            // sit on that band's floor.
            if(i==1){
                List<PointValue> values = line.getValues();

                // non-zero points of the second line are shifted up by half of maxAxisValue
                for(int j=0; j<values.size(); j++){
                    PointValue pointValue = values.get(j);
                    float newValue = pointValue.getY();

                    pointValue.set(pointValue.getX(), newValue==0 ? 0 : newValue+(float)maxAxisValue/2);
                }
            }
            for (PointValue p : line.getValues()) {
                p.set(p.getX(), p.getY() + offsetY);
            }
        }
    }

    protected void showAllBands(double maxValueWithOutOffset, double maxValue2, double minValue, double pointCount){
        // A copy of the chart's maximum viewport is edited, so the chart's own viewport object is
        // not changed before setMaximumViewport.
        Viewport maxViewport = new Viewport(chartView.getMaximumViewport());
        // The top is three times the unshifted maximum, leaving room for the stacked bands; the
        // right edge is set from pointCount.
        maxViewport.top = (float)maxValueWithOutOffset*3;
        maxViewport.left = -1f;
        maxViewport.bottom = (float)minValue;
        maxViewport.right = (float)pointCount;
        chartView.setMaximumViewport(maxViewport);
        chartView.setCurrentViewportWithAnimation(maxViewport);
    }

    /**
     * Builds 7 Y-axis labels spaced (maxAxisValue-minAxisValue)/2 apart. Example: with
     * maxAxisValue=100 and minAxisValue=0 the step is 50, so labels sit at 0, 50, …, 300. Odd steps
     * are left blank.
     */
    protected ArrayList createYAxisValues() {
        ArrayList arrayList = new ArrayList();

        // Six steps of half the range reach 3*(max-min). When minAxisValue is 0, that meets the
        // viewport top of 3*max.
        float y_scale = (float)(maxAxisValue-minAxisValue)/2;
        for(int i=0; i<7; i++){
            // The end labels show the real min and max. The even inner labels read "0"; with
            // minAxisValue 0 they sit at maxAxisValue and 2*maxAxisValue, the floors of the two
            // raised bands.
            if(i==0){
                arrayList.add(new AxisValue((float)minAxisValue).setLabel(AppUtils.formatNumber(minAxisValue)));
            }else if(i==6){
                arrayList.add(new AxisValue(i*y_scale).setLabel(AppUtils.formatNumber(maxAxisValue)));
            }else{
                if(i%2==0){
                    if(i==4){
                        arrayList.add(new AxisValue(i*y_scale).setLabel("0"));
                    }else{
                        arrayList.add(new AxisValue(i*y_scale).setLabel("0"));
                    }
                }else{
                    arrayList.add(new AxisValue(i*y_scale).setLabel(""));
                }
            }
        }

        return arrayList;
    }
}
