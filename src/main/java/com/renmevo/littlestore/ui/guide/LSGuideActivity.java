/*
 * Shows a three-page introductory guide in a ViewPager with a row of page indicators, then opens
 * the main screen. onCreate hides the action bar, sets the layout and runs initPages before
 * initIndicators, because the indicator array is sized from the page list that initPages builds.
 * As pages are selected, setCurrentIndicator moves the disabled state to the matching indicator.
 * goToMain starts LSUIMainActivity and finishes this activity.
 */
package com.renmevo.littlestore.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.LSUIMainActivity;

import java.util.ArrayList;
import java.util.List;

public class LSGuideActivity extends Activity
    implements ViewPager.OnPageChangeListener, View.OnTouchListener
{

    private List pageViews;
    private GuidePagerAdapter pagerAdapter;
    protected GestureDetector gestureDetector;

    public LSGuideActivity()
    {
        scrollPosition = 0;
    }

    private void initPages()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList();
        View page1 = inflater.inflate(R.layout.guide_page1, null);
        View page2 = inflater.inflate(R.layout.guide_page2, null);
        View page3 = inflater.inflate(R.layout.guide_page3, null);
        // Drawable level depends on pro verification: 1 when verified and 2 otherwise, and pages
        // two and three add 10 and 20, so an unverified user gets levels 2, 12 and 22.
        int level = 1;
        if (!ProVerificationManager.getInstance().isVerified().booleanValue())
            level = 2;
        ImageView image1 = (ImageView)page1.findViewById(R.id.guide_image);
        image1.getDrawable().setLevel(level);
        pageViews.add(page1);
        ImageView image2 = (ImageView)page2.findViewById(R.id.guide_image);
        image2.getDrawable().setLevel(level + 10);
        pageViews.add(page2);
        ImageView image3 = (ImageView)page3.findViewById(R.id.guide_image);
        image3.getDrawable().setLevel(level + 20);
        pageViews.add(page3);
        // This activity is passed twice, once as the guide activity and once as the plain
        // Activity.
        pagerAdapter = new GuidePagerAdapter(this, pageViews, this);
        viewPager = (ViewPager)findViewById(R.id.guide_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initIndicators()
    {
        LinearLayout indicatorLayout = (LinearLayout)findViewById(R.id.guide_indicators);
        // Child i of the indicator layout marks page i, so the layout needs at least as many
        // children as there are pages.
        indicators = new ImageView[pageViews.size()];
        for(int i = 0; i < pageViews.size(); i++)
        {
            indicators[i] = (ImageView)indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
        }

        // A disabled indicator marks the current page: all start enabled, then only the first
        // page's is disabled.
        currentPage = 0;
        indicators[currentPage].setEnabled(false);
    }

    final void goToMain()
    {
        Intent intent = new Intent(this, LSUIMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void setCurrentIndicator(int position)
    {
        // Out-of-range positions and reselecting the current page are ignored; otherwise the new
        // indicator is disabled and the old one re-enabled, which keeps exactly one disabled.
        if(position < 0 || position > -1 + pageViews.size() || currentPage == position)
        {
            return;
        } else
        {
            indicators[position].setEnabled(false);
            indicators[currentPage].setEnabled(true);
            currentPage = position;
            return;
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        setCurrentIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // scrollPosition holds the position passed with the latest scroll callback.
        scrollPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getActionBar() != null)
            getActionBar().hide();
        setContentView(R.layout.guide);
        initPages();
        initIndicators();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);
        // Returning true reports every touch on the view as consumed.
        return true;
    }

    private ViewPager viewPager;
    private ImageView indicators[];
    private int currentPage;
    int scrollPosition;
}
