package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.renmevo.littlestore.R;

/**
 * Host activity of the screens: shows the LSFragment handed over by
 * LSFragment.startActivityWithFragment under "fragment" with its arguments under "params".
 * Subclasses with their own layout return it from getLayoutId instead.
 */
public class LSUIActivity extends LSUIBaseActivity implements LSFragmentDelegate
{
    protected ViewGroup rootView;
    protected LSFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A layout of the subclass's own wins; rootView is then that layout's top view.
        if (getLayoutId() > 0)
        {
            setContentView(getLayoutId());
            // Child 0 of android.R.id.content is the root of the inflated layout.
            rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        else
        {
            // Without a layout, a bare FrameLayout with R.id.ls_fragment_container holds the
            // fragment.
            rootView = new FrameLayout(this);
            rootView.setId(R.id.ls_fragment_container);
            setContentView(rootView);
        }
        // initData comes before initViews, so the fragment is known before it is added.
        initData();
        if (getTitleText() != null)
        {
            setTitle(getTitleText());
        }
        initViews();
    }

    public int getLayoutId()
    {
        return 0;
    }

    protected String getTitleText()
    {
        return null;
    }

    public void initData()
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("fragment") != null)
        {
            fragment = (LSFragment) extras.getSerializable("fragment");
            // getBundle gives null when no params were passed, so the fragment may have null
            // arguments.
            fragment.setArguments(extras.getBundle("params"));
        }
    }

    /**
     * A fragment restored by the fragment manager after a re-creation is not added again.
     */
    public void initViews()
    {
        // A custom layout must contain R.id.ls_fragment_container for the fragment to be shown.
        if (fragment != null && getFragmentManager().findFragmentById(R.id.ls_fragment_container) == null)
        {
            getFragmentManager().beginTransaction().add(R.id.ls_fragment_container, fragment).commit();
        }
    }

    public void showKeyboard(EditText editText)
    {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void goBack()
    {
        // Keyboard and finish come first; applyTransition runs only after finish.
        onBeforeFinish();
        onAfterFinish();
    }

    /**
     * Hides the keyboard and finishes.
     */
    public void onBeforeFinish()
    {
        // The keyboard is hidden before finish, while the focused view still has its window token.
        View focus = getCurrentFocus();
        if (focus != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        finish();
    }

    public void onAfterFinish()
    {
        applyTransition();
    }

    /**
     * Back asks the shown fragment first; it closes the screen when the fragment agrees.
     */
    @Override
    public void onBackPressed()
    {
        // Without a fragment, back always closes the screen.
        if (fragment == null || fragment.onBack())
        {
            goBack();
        }
    }
}
