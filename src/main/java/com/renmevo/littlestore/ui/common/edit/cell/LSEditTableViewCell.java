/*
 * Base row of the edit screens: findViews looks up the icon, title, arrow and a value view whose
 * id a subclass supplies, initView makes the row focusable in touch mode and its own click
 * listener, and readAttributes applies XML icon, title, hint and enabled settings. A tap goes
 * through handleCellClick to requestFocus, and onFocusChange maps gaining or losing focus to
 * beginEdit and endEdit, which only toggle the selected state here. The host fragment pushes
 * keyboard, resume and pause events in through onKeyboardChanged, onFragmentResume and
 * onFragmentPause. resetIcon in initView shows an icon only if ivIcon has been found by then.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.ui.common.LSTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

/**
 * Editable row of an LSEditFragment: icon, title, a value view and an arrow. Tapping the row
 * focuses it; a focused row is in edit mode and shows as selected. Changes go to cellListener.
 */
public class LSEditTableViewCell extends LSTableViewCell implements View.OnClickListener, View.OnFocusChangeListener
{
    protected Context context;
    protected CellChangeListener cellListener;
    protected LSEditFragment host;
    protected FragmentManager fragmentManager;
    protected AppState bizManager;
    protected InputMethodManager inputMethodManager;
    protected Object data;

    protected ImageView ivIcon;
    protected TextView tvTitle;
    protected View valueView;
    protected View arrowView;

    public LSEditTableViewCell(Context context)
    {
        super(context);
    }

    public LSEditTableViewCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LSEditTableViewCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews()
    {
        ivIcon = (ImageView) findViewById(R.id.icon);
        tvTitle = (TextView) findViewById(R.id.title);
        // valueView depends on the id a subclass returns from getTvValueResId (0 in this base),
        // and it may be null, which readAttributes, setInputShown and onKeyboardChanged all check
        // for.
        valueView = findViewById(getTvValueResId());
        arrowView = findViewById(R.id.arrow);
    }

    @Override
    protected void initView()
    {
        context = getContext();
        bizManager = AppState.getInstance();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without focusable-in-touch-mode, the requestFocus from focusCell would fail on a touch
        // screen and the row could never enter edit mode.
        setFocusableInTouchMode(true);
        setOnClickListener(this);
        // Applies the subclass default icon; a default of 0 leaves the image view as it is.
        resetIcon();
    }

    /**
     * Index 0 is the icon, 1 the title, 2 the hint of the value view and 3 the enabled flag.
     */
    @Override
    protected void readAttributes(TypedArray a)
    {
        if (a.hasValue(R.styleable.LSEditInputCell_cellIcon))
        {
            setIconResId(a.getResourceId(R.styleable.LSEditInputCell_cellIcon, 0));
        }
        if (a.hasValue(R.styleable.LSEditInputCell_cellTitle))
        {
            setTitle(a.getString(R.styleable.LSEditInputCell_cellTitle));
        }
        // The hint is applied only when the value view is a TextView (an EditText counts); other
        // value views skip it.
        if (a.hasValue(R.styleable.LSEditInputCell_cellHint) && valueView instanceof TextView)
        {
            ((TextView) valueView).setHint(a.getString(R.styleable.LSEditInputCell_cellHint));
        }
        if (a.hasValue(R.styleable.LSEditInputCell_cellEnabled))
        {
            // The default of true never applies here, because hasValue was checked first.
            setEnabled(a.getBoolean(R.styleable.LSEditInputCell_cellEnabled, true));
        }
    }

    protected int getTvValueResId()
    {
        return 0;
    }

    protected int getDefaultIconResId()
    {
        return 0;
    }

    protected void resetIcon()
    {
        setIconResId(getDefaultIconResId());
    }

    protected void setIconResId(int resId)
    {
        // A resId of 0 means no icon: the current image is kept rather than cleared.
        if (ivIcon != null && resId != 0)
        {
            ivIcon.setImageResource(resId);
        }
    }

    public TextView getTvTitle()
    {
        return tvTitle;
    }

    public void setTitle(String title)
    {
        if (tvTitle != null)
        {
            tvTitle.setText(title);
        }
    }

    public void setDelegate(CellChangeListener cellListener)
    {
        this.cellListener = cellListener;
    }

    public void setFragment(LSEditFragment fragment)
    {
        host = fragment;
        // The fragment must be non-null, since its manager is read and cached at once.
        fragmentManager = fragment.getFragmentManager();
    }

    protected void setData(Object data)
    {
        this.data = data;
    }

    public boolean getIsProCell()
    {
        return false;
    }

    public void refreshProState()
    {
        // In this base the pro state only affects the icon, so refreshing just re-applies the
        // default icon.
        resetIcon();
    }

    public void focusCell()
    {
        requestFocus();
    }

    protected void handleCellClick()
    {
        // The base click action only takes focus; edit mode then follows from onFocusChange.
        focusCell();
    }

    public void beginEdit()
    {
        setSelected(true);
    }

    public void endEdit()
    {
        setSelected(false);
    }

    public void clearSelection()
    {
        // Reached from onFragmentPause; like endEdit it only clears the selected state in this
        // base.
        setSelected(false);
    }

    /**
     * Cells with an inline input show or hide it with the keyboard; rows without one do nothing.
     */
    public void setInputShown(boolean show)
    {
        if (!show && valueView != null)
        {
            // Hiding the keyboard clears the value view's focus; show=true does nothing in this
            // base.
            valueView.clearFocus();
        }
    }

    public void onKeyboardChanged(boolean shown)
    {
        // Only the row holding focus, itself or through its value view, reacts; && binds tighter
        // than ||, so a null valueView is never dereferenced.
        if (hasFocus() || valueView != null && valueView.hasFocus())
        {
            setInputShown(shown);
        }
    }

    public void onFragmentResume()
    {
    }

    public void onFragmentPause()
    {
        // Leaving the screen deselects the row so it is not still highlighted on return.
        clearSelection();
    }

    @Override
    public void onClick(View v)
    {
        handleCellClick();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // v is not checked, so the row's edit state follows whichever view this cell is registered
        // on as focus listener.
        if (hasFocus)
        {
            beginEdit();
        }
        else
        {
            endEdit();
        }
    }
}
