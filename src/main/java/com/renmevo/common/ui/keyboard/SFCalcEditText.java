/*
 * An EditText that, when its layout sets the LSKeyboard layout attribute, replaces the system soft
 * keyboard with a KeyboardView in a bottom PopupWindow and routes that keyboard's keys through a
 * Calculator. Construction records screen metrics into static fields shared by all instances,
 * disables long-press and the extract UI, and builds the keyboard, optional digit shuffling and
 * popup from the attributes. Focus changes show or hide the popup, and showing it may scroll the
 * activity's content view, found on attach, so the field sits above the keyboard. Each key press
 * updates the Calculator and rewrites the field with the formatted display value.
 */
package com.renmevo.common.ui.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.ui.SFEditText;
import com.renmevo.common.ui.calc.Calculator;
import com.renmevo.littlestore.R;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SFCalcEditText extends SFEditText implements
		KeyboardView.OnKeyboardActionListener {
    /**
     * These static metrics are overwritten each time an instance is constructed and are shared by
     * all of them. availableHeight, the screen height minus the status bar, is what showKeyboard
     * uses to place the keyboard's top edge.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static int realHeight = -1;
    public static int availableHeight = -1;
    public static float density = 1.0f;
    public static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;

	private boolean keyboardEnabled = true;
    private PopupWindow popup;
    private KeyboardView keyboardView;

	private Keyboard keyboard;

	private Calculator calculator;

	/**
	 * When true, the digit keys are shuffled at construction and again each time the popup opens.
	 */
	private boolean randomizeKeys = false;

    public SFCalcEditText(Context context) {
        super(context);
        init(context);
        initAttributes(context, null);
    }

    public SFCalcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributes(context, attrs);
    }

    public SFCalcEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        initAttributes(context, attrs);
    }

    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels. Any failure is printed and returns 0, and availableHeight then equals realHeight.
     */
    public static int getStatusBarHeight(Context context){
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int sbar = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(sbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5,
     * plus 0.5 is 18, where plain truncation would give 17.
     */
    public static int dipToPx(Context context, float dipValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    /**
     * Only a set layout attribute builds the Calculator, Keyboard, KeyboardView and PopupWindow.
     * Without it keyboardEnabled is false and those fields stay null, so showKeyboard and
     * hideKeyboard return at once and touches no longer hide the system soft input.
     */
    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LSKeyboard, 0, 0);

        if (typedArray.hasValue(R.styleable.LSKeyboard_layout)) {
            calculator = new Calculator();
            keyboardEnabled = true;
            int keyboardId = typedArray.getResourceId(R.styleable.LSKeyboard_layout, 0);
            keyboard = new Keyboard(context, keyboardId);
            // Inflated without a parent, because the PopupWindow below becomes its container,
            // spanning the full width and wrapping its height.
            keyboardView = (KeyboardView) LayoutInflater.from(context).inflate(R.layout.sfkeyboardview, null);

            if(typedArray.hasValue(R.styleable.LSKeyboard_randomKeys)){
                randomizeKeys = typedArray.getBoolean(R.styleable.LSKeyboard_randomKeys, false);
                if(randomizeKeys){
                    shuffleKeys(keyboard);
                }
            }
            keyboardView.setKeyboard(keyboard);
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(false);
            keyboardView.setOnKeyboardActionListener(this);
            popup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setAnimationStyle(R.style.SFKeyboardAnimation);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOnDismissListener(new PopupDismissListener(this));
        }else{
            keyboardEnabled = false;
        }
        // The TypedArray is recycled in both branches, after every value has been read.
        typedArray.recycle();
    }

    /**
     * Permutes digit labels over the existing digit key positions. Keys whose label is a run of
     * "0123456789" are collected in layout order, labels "0" to n-1 with codes '0'+i are drawn at
     * random without replacement, and the i-th drawn label and code go into the i-th collected
     * key. With ten digit keys each digit appears once; with fewer, only digits 0 to n-1 remain.
     */
    private void shuffleKeys(Keyboard keyboard){
        if(keyboard != null){
            List<Keyboard.Key> allKeys = keyboard.getKeys();
            List<Keyboard.Key> digitKeys = new ArrayList<Keyboard.Key>();
            for(int i = 0, len = allKeys.size(); i < len; i++){
                Keyboard.Key key = allKeys.get(i);
                CharSequence label = key.label;
                if(label != null){
                    if(isDigit(label.toString())){
                        digitKeys.add(key);
                    }
                }
            }

            int digitLen = digitKeys.size();
            List<ShuffledKey> shuffledDigitKeys = new ArrayList<ShuffledKey>();
            LinkedList<ShuffledKey> digitSeed = new LinkedList<ShuffledKey>();
            for(int i = 0; i < digitLen; i++){
                digitSeed.add(new ShuffledKey(this, '0' + i, "" + i));
            }

            Random ran = new SecureRandom();
            ran.setSeed(SystemClock.currentThreadTimeMillis());

            for(int i = 0; i < digitLen; i++){
                // r is bounded by the remaining pool, which loses one entry per pass: 10 choices
                // first, then 9, down to 1.
                int r = ran.nextInt(digitLen - i);
                ShuffledKey k = digitSeed.get(r);
                shuffledDigitKeys.add(new ShuffledKey(this, k.getCode(), k.getLabel()));
                digitSeed.remove(r);
            }

            digitLen = digitKeys.size();
            for(int i = 0; i < digitLen; i++){
                Keyboard.Key k = digitKeys.get(i);
                ShuffledKey sk = shuffledDigitKeys.get(i);
                k.label = sk.getLabel();
                // Only codes[0] is replaced, and that is the primary code onKey receives for a
                // single-tap key.
                k.codes[0] = sk.getCode();
            }
        }
    }

    /**
     * True for any substring of "0123456789", so "5" and "45" both count while "10" does not.
     */
    private boolean isDigit(String s){
        return ("0123456789".indexOf(s) > -1);
    }

    private void init(Context context){
        this.initDisplayMetrics(context);

        setLongClickable(false);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        initActionMode();

        if (getText() != null) {
            setSelection(getText().length());
        }

        setOnFocusChangeListener(new CalcFocusChangeListener(this));
    }

    /**
     * realHeight starts as the metrics height. On API 13 and later it is replaced by the result of
     * the hidden getRealHeight or getRawHeight method when reflection succeeds, and any failure is
     * ignored, keeping the metrics height.
     */
    private void initDisplayMetrics(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();



        d.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;

        realHeight = screenHeight;
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2){
            try {
                java.lang.reflect.Method mt = d.getClass().getMethod("getRealHeight");
                realHeight = (Integer) mt.invoke(d);
            } catch (Exception e) {
            }
        }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){
            try {
                java.lang.reflect.Method mt = d.getClass().getMethod("getRawHeight");
                realHeight = (Integer) mt.invoke(d);
            } catch (Exception e) {
            }
        }

        availableHeight = realHeight - getStatusBarHeight(context);
    }

	/**
	 * Reassigning the keyboard after a reshuffle makes the view show the new labels before the
	 * popup opens at the bottom.
	 */
	private void showKeyboard() {
        if(popup == null){
            return;
        }
		if (popup != null && !popup.isShowing()) {
			if (randomizeKeys) {
				shuffleKeys(keyboard);
			}
			keyboardView.setKeyboard(keyboard);
			popup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            popup.update();

			// Without the views captured in onAttachedToWindow, the popup still shows but no
			// scrolling happens.
			if (decorView == null || contentView == null) {
				return;
			}

			int[] location = new int[2];
			getLocationOnScreen(location);

            float kbHeight = dipToPx(getContext(), 240);
            Rect rectgle= new Rect();

            // scroll the content up so this field stays above the keyboard
            scrollOffset = (int) (location[1] + this.getMeasuredHeight() - rectgle.top - (availableHeight - kbHeight));
            // The offset is the field's bottom on screen minus the keyboard top, availableHeight
            // minus 240 dp, and rectgle.top is 0 for a new Rect. For example, a field top of 1500,
            // a height of 100, availableHeight 1800 and a 720 px keyboard give 1500 + 100 - 1080 =
            // 520 px of scroll. A field already above the keyboard gives a negative value and no
            // scroll.
            if(scrollOffset > 0){
                contentView.scrollBy(0, scrollOffset);
            }
		}
		
	}

	/**
	 * Does nothing when there is no popup or it is not showing.
	 */
	final void hideKeyboard() {
        if(popup == null){
            return;
        }
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	View contentView;
	private View decorView;
	private Window window;
	/**
	 * Acts only while attached, because hideSoftInputFromWindow needs this view's window token.
	 */
	private void hideSoftInput() {
		if (this.getWindowToken() != null) {
			inputMethodManager = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initActionMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setCustomSelectionActionModeCallback(new ActionModeCallback(this));
		}
	}

    int scrollOffset = 0;
	@Override
	public void onFocusChange(boolean hasFocus) {
		if (hasFocus) {
            onFocusGained();
			showKeyboard();

		} else {
            onFocusLost();
			this.hideKeyboard();
		}
	}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The context must be an Activity or this cast fails. contentView is the view with id
        // widget_activity_view that showKeyboard scrolls, and it is null when the layout lacks
        // that view.
        window = ((Activity)getContext()).getWindow();
        decorView = window.getDecorView();
        contentView = window.findViewById(R.id.widget_activity_view);
        hideSoftInput();
    }

    @Override
    public void onDetachedFromWindow() {
        // Keeps the popup, keyboard and calculator, which only the constructor builds, so the
        // field still has its keyboard when it is attached again; the window views are looked up
        // again on attach.
        super.onDetachedFromWindow();
        this.hideKeyboard();
        decorView = null;
        contentView = null;
        window = null;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
		if (primaryCode == Keyboard.KEYCODE_DONE) {
			this.hideKeyboard();
		} else if (primaryCode == 28) {
			calculator.clear();
		} else if (48 <= primaryCode && primaryCode <= 57) {
			calculator.input(Character.toString((char) primaryCode));
		} else if (primaryCode == 157 || primaryCode == 156) {
            String op;
            if (primaryCode == 157){
                op = "+";
            }else{
                op = "-";
            }
			calculator.setOperator(op);
		} else if (primaryCode == 158) {
			calculator.calculate();
		} else if (primaryCode == 70) {
			calculator.deleteLast();
		}

		// The display value must parse as a double, and the field shows its AppUtils.formatAmount
		// form rather than the raw calculator string.
		this.setText(AppUtils.formatAmount(Double.valueOf(calculator.getDisplayValue())));
	}

	@Override
	public void onText(CharSequence text) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeDown() {
    }

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && popup != null && popup.isShowing()) {
			this.popup.dismiss();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		this.requestFocus();
		this.requestFocusFromTouch();
		if (keyboardEnabled) {
			hideSoftInput();
		}
		return true;
	}
}
