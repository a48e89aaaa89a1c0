/*
 * Compound view that reports the state of a data load, showing a progress spinner while loading or
 * a hint text when there is no data. Every constructor inflates ls_data_hint_view into the view
 * itself and caches its icon, text and progress views. setDataHintView then switches between the
 * states.
 */
package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmevo.littlestore.R;

public class LSDataHintView extends LinearLayout
{
    /**
     * Loading shows the spinner, and NoData shows the supplied hint.
     */
    public enum LSDatasProcHintType { Loading, NoData }

    protected ImageView ivIcon;
    protected TextView tvHint;
    protected ProgressBar progressBar;

    public LSDataHintView(Context context)
    {
        super(context);
        initViews();
    }

    public LSDataHintView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public LSDataHintView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this view as the parent attaches the layout's children, so the findViewById
     * calls just after find them. All three constructors run this.
     */
    protected void initViews(){
        inflate(getContext(), R.layout.ls_data_hint_view, this);

        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public ImageView getIvIcon()
    {
        return ivIcon;
    }

    public TextView getTvHint()
    {
        return tvHint;
    }

    /**
     * With Loading, the spinner shows and the text is cleared; dataHint is ignored. With NoData,
     * the spinner hides and the text becomes dataHint. With null, the spinner hides and the text
     * is cleared. The icon is never changed here.
     */
    public void setDataHintView(
            LSDatasProcHintType dataHintType,
            String dataHint)
    {
        if(dataHintType == LSDatasProcHintType.Loading)
        {
            progressBar.setVisibility(View.VISIBLE);
            setTvHint("");
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            if (LSDatasProcHintType.NoData == dataHintType)
            {
                setTvHint(dataHint);
            }
            else
            {
                setTvHint("");
            }
        }
    }

    public void setTvHint(String tvHint)
    {
        // tvHint is null if the layout has no tv_hint view, and then the call does nothing.
        if (this.tvHint != null)
        {
            this.tvHint.setText(tvHint);
        }
    }

}
