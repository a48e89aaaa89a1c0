package com.renmevo.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * EditText that shows and hides the soft keyboard for itself, with focus hooks for subclasses.
 */
public class SFEditText extends EditText {
    protected InputMethodManager inputMethodManager;
    private boolean touchEnabled = true;

    public SFEditText(Context context) {
        super(context);
        init(context);
    }

    public SFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SFEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Looked up once for the keyboard methods below.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Called by the focus listener of a subclass. */
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            onFocusGained();
        } else {
            onFocusLost();
        }
    }

    protected void onFocusGained() {
    }

    protected void onFocusLost() {
    }

    /** Showing takes the focus first; hiding leaves the focus where it is. */
    public void setKeyboardShown(boolean shown) {
        if (shown) {
            // Focus comes first, because the keyboard is only shown for the focused view.
            requestFocus();
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void setKeyboardShownDelayed(final boolean shown, int delayMillis) {
        // Runs on the UI thread after the delay; shown is final so the runnable can read it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardShown(shown);
            }
        }, delayMillis);
    }

    public void clearInputFocus() {
        // The keyboard is hidden before the focus is cleared.
        setKeyboardShown(false);
        clearFocus();
    }

    /** When off, touches pass through to the cell that holds this view. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, super never sees the event and false passes it up to the parent.
        return touchEnabled && super.onTouchEvent(event);
    }
}
