/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a touch is released over that icon. init takes the icon, then registers the
 * view as its own focus and text listener, so onFocusChange and onTextChanged keep the icon in
 * step with focus and content. A static factory also builds a horizontal shake animation, which
 * setShakeAnimation attaches.
 */
package com.renmevo.littlestore.ui.common.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.renmevo.littlestore.R;

/**
 * 类清除的功能的编辑框含图标
 */
public class LSClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * 清除一个 drawable
     */
    private Drawable clearIcon;

    public LSClearEditText(Context context) {
        this(context, null);
    }

    public LSClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LSClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right slot, so a right drawable set in the layout
        // becomes the clear icon; the resource below is used only when that slot is empty.
        clearIcon = this.getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.textfield_search_empty_disabled);
        }
        // Bounds must be set here because setClearIconVisible uses setCompoundDrawables, which
        // draws each drawable with its own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clear the text when the touch is released over the clear icon
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth() && event.getX() < getWidth() - getPaddingRight()) {
            // Reached only while the icon is shown and the finger lifts inside the band between
            // the icon's left edge and the right padding. For width 400, right padding 10 and icon
            // width 40, x must lie strictly between 350 and 390. Emptying the text fires
            // onTextChanged, which then hides the icon.
            this.setText("");
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除可见或不可见的图标
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot is replaced; the other three compound drawables are passed back as
        // they are.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }


    public static Animation createShakeAnimation(int count) {
        // Moves from 0 to 10 pixels on x, and CycleInterpolator(count) turns that into count
        // oscillations within the 1000 ms duration, so setShakeAnimation gives five.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
