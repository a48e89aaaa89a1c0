/*
 * Presents a slide-up calculator popup that passes each tagged key press to a Calculator and shows
 * its display value in the inherited textView. The constructor runs onLoad and then initView,
 * which creates the Calculator, attaches a CalcButtonListener to each tagged key and finds the
 * plus and minus radio buttons. onKeyClick dispatches on the view id, keeps the chosen operator
 * button checked until another key is pressed, refreshes the display and dismisses on the OK key.
 * onBeforeHide clears the calculator, so the next opening starts empty.
 */
package com.renmevo.common.ui.calc;

import android.view.View;
import android.widget.RadioButton;

import com.renmevo.common.ui.slidePopupView.SFSlidePopupView;
import com.renmevo.common.ui.slidePopupView.SlidePopupDelegate;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

public class SFCalc extends SFSlidePopupView {

    private Calculator calculator;
    private RadioButton plusButton;
    private RadioButton minusButton;

    public SFCalc(LSUIBaseActivity activity, View detailView, SlidePopupDelegate delegate) {
        super(activity, detailView, delegate);
        onLoad();
        initView();
    }

    private void setNumButtonClick(View view) {

        view.setOnClickListener(new CalcButtonListener(this));

    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    public void onKeyClick(View view) {
        int id = view.getId();
        // The tag, not the id, is what reaches the calculator, so a digit key enters whatever
        // digit string its tag holds.
        String value = (String) view.getTag();
        if (id == R.id.key1 || id == R.id.key2 || id == R.id.key3
                || id == R.id.key4 || id == R.id.key5 || id == R.id.key6
                || id == R.id.key7 || id == R.id.key8 || id == R.id.key9
                || id == R.id.key0) {
            calculator.input(value);
        } else if (id == R.id.key_eq) {
            calculator.calculate();
        } else if (id == R.id.key_minus) {
            this.setOptChoiced(SFCalc.CHOICE_MINUS);
            calculator.setOperator(value);
        } else if (id == R.id.key_plus) {
            this.setOptChoiced(SFCalc.CHOICE_PLUS);
            calculator.setOperator(value);
        } else if (id == R.id.key_del) {
            calculator.deleteLast();
        } else if (id == R.id.key_clr) {
            calculator.clear();
        }

        // Plus and minus stay checked to show the pending operator, and any other key, including
        // equals, delete and OK, unchecks both.
        if(id != R.id.key_plus && id != R.id.key_minus) {
            this.setOptChoiced(SFCalc.CHOICE_NONE);
        }

        textView.setText(calculator.getDisplayValue());

        if (id == R.id.key_ok) {
			dismiss();
		}
    }

    @Override
    public void initView() {
        super.initView();
        calculator = new Calculator();
        String[] btnTags = new String[] { "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "0", ".", "+", "-", "=", "back", "calc_ok" };

        // Every tag must exist in the sfcalc layout, because findViewWithTag returns null for a
        // missing one and attaching the listener would then fail.
        for (int i = 0; i < btnTags.length; i++) {
            View view = findViewWithTag(btnTags[i]);
            setNumButtonClick(view);
        }
        plusButton = (RadioButton) findViewWithTag("+");
        minusButton = (RadioButton) findViewWithTag("-");
    }

    @Override
    public void onBeforeHide() {
        if(calculator != null) {
            calculator.clear();
        }
    }

    @Override
    public int getViewResId() {
        return R.layout.sfcalc;
    }

    protected static final int CHOICE_NONE = -1;
    protected static final int CHOICE_PLUS = 0;
    protected static  final int CHOICE_MINUS = 1;
    /**
     * Checks plus for CHOICE_PLUS or minus for CHOICE_MINUS and unchecks the other, so at most one
     * is ever checked; CHOICE_NONE and any other value leave both unchecked.
     */
    protected void setOptChoiced(int type) {
        boolean addState = false;
        boolean minusState = false;

        switch (type) {
            case CHOICE_NONE:
                break;
            case CHOICE_PLUS:
                addState = true;
                break;
            case CHOICE_MINUS:
                minusState = true;
        }
        plusButton.setChecked(addState);
        minusButton.setChecked(minusState);
    }
}
