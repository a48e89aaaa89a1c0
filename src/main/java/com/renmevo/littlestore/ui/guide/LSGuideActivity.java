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

/**
 * Three-page introductory guide with a dot indicator per page, leading into the main activity.
 */
public class LSGuideActivity extends Activity
    implements ViewPager.OnPageChangeListener, android.view.View.OnTouchListener
{

    private List pageViews;
    private GuidePagerAdapter pagerAdapter;
    protected GestureDetector gestureDetector;

    public LSGuideActivity()
    {
        // scrollPosition holds the index reported by the last onPageScrolled call.
        scrollPosition = 0;
    }

    private void initPages()
    {
        android.view.LayoutInflater layoutinflater = LayoutInflater.from(this);
        pageViews = new ArrayList();
        View view = layoutinflater.inflate(R.layout.guide_page1, null);
        View view1 = layoutinflater.inflate(R.layout.guide_page2, null);
        View view2 = layoutinflater.inflate(R.layout.guide_page3, null);
        // Drawable level base: 1 when the pro verification passes, 2 otherwise; pages add 0, 10
        // and 20 so each page picks its own image variant, e.g. unverified page two uses level 12.
        int i = 1;
        if (!ProVerificationManager.getInstance().isVerified().booleanValue())
            i = 2;
        ImageView imageview = (ImageView)view.findViewById(R.id.guide_image);
        imageview.getDrawable().setLevel(i);
        pageViews.add(view);
        ImageView imageview1 = (ImageView)view1.findViewById(R.id.guide_image);
        imageview1.getDrawable().setLevel(i + 10);
        pageViews.add(view1);
        ImageView imageview2 = (ImageView)view2.findViewById(R.id.guide_image);
        imageview2.getDrawable().setLevel(i + 20);
        pageViews.add(view2);
        pagerAdapter = new GuidePagerAdapter(this, pageViews, this);
        viewPager = (ViewPager)findViewById(R.id.guide_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initIndicators()
    {
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.guide_indicators);
        // One indicator per page; the indicator layout must have at least as many children as
        // there are pages.
        indicators = new ImageView[pageViews.size()];
        for(int i = 0; i < pageViews.size(); i++)
        {
            indicators[i] = (ImageView)linearlayout.getChildAt(i);
            indicators[i].setEnabled(true);
        }

        currentPage = 0;
        // The disabled indicator marks the current page; all others stay enabled.
        indicators[currentPage].setEnabled(false);
    }

    final void goToMain()
    {
        Intent intent = new Intent(this, com.renmevo.littlestore.ui.LSUIMainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from main does not return here.
        finish();
    }

    private void setCurrentIndicator(int i)
    {
        // Out-of-range or unchanged positions are ignored, keeping exactly one indicator disabled.
        if(i < 0 || i > -1 + pageViews.size() || currentPage == i)
        {
            return;
        } else
        {
            indicators[i].setEnabled(false);
            indicators[currentPage].setEnabled(true);
            currentPage = i;
            return;
        }
    }

    @Override
    public void onPageSelected(int i)
    {
        setCurrentIndicator(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
        scrollPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(getActionBar() != null)
            getActionBar().hide();
        setContentView(R.layout.guide);
        initPages();
        initIndicators();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // All touches go to gestureDetector and are consumed; gestureDetector must be set before
        // any touch arrives.
        gestureDetector.onTouchEvent(motionevent);
        return true;
    }

    private ViewPager viewPager;
    private ImageView indicators[];
    private int currentPage;
    int scrollPosition;
}
