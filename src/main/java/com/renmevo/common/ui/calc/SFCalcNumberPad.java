/*
 * A LinearLayout version of the calculator keypad that forwards each key press to a CalcListener
 * instead of owning a Calculator, then shows the listener's display value. onKeyClick uses the
 * same id dispatch as the popup calculator, and the OK key calls hide, which makes the pad
 * invisible and clears the listener's state.
 */
package com.renmevo.common.ui.calc;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmevo.littlestore.R;

public class SFCalcNumberPad extends LinearLayout {

	private TextView display;
	private RadioButton plusButton;
	private RadioButton minusButton;
	private CalcListener calcListener;
	private boolean shown = false;
	
	protected SFCalcNumberPad(Context context){
		super(context);
	}
	
	private void setNumButtonClick(View view) {
		view.setOnClickListener(new CalcNumberPadButtonListener(this));
	}

	/**
	 * The listener is cleared only when one is set, so hiding also works with no listener
	 * attached.
	 */
	public void hide() {
		shown = false;
		setVisibility(INVISIBLE);
		if (calcListener != null) {
			calcListener.clear();
		}
	}

	public void onKeyClick(View view) {
		int id = view.getId();
		String value = (String) view.getTag();
		if (id == R.id.key1 || id == R.id.key2 || id == R.id.key3
				|| id == R.id.key4 || id == R.id.key5 || id == R.id.key6
				|| id == R.id.key7 || id == R.id.key8 || id == R.id.key9
				|| id == R.id.key0) {
			calcListener.input(value);
		} else if (id == R.id.key_eq) {
			calcListener.calculate();
		} else if (id == R.id.key_minus) {
			this.setOptChoiced(SFCalcNumberPad.CHOICE_MINUS);
			calcListener.setOperator(value);
		} else if (id == R.id.key_plus) {
			this.setOptChoiced(SFCalcNumberPad.CHOICE_PLUS);
			calcListener.setOperator(value);
		} else if (id == R.id.key_del) {
			calcListener.deleteLast();
		} else if (id == R.id.key_clr) {
			calcListener.clear();
		}

		// Plus and minus stay checked to mark the pending operator, and every other key unchecks
		// both.
		if (id != R.id.key_plus && id != R.id.key_minus) {
			this.setOptChoiced(SFCalcNumberPad.CHOICE_NONE);
		}

		display.setText(calcListener.getDisplayValue());

		if (id == R.id.key_ok) {
			hide();
		}
	}

	public int getViewResId() {
		return R.layout.sfcalc;
	}

	private static final int CHOICE_NONE = -1;
	private static final int CHOICE_PLUS = 0;
	private static final int CHOICE_MINUS = 1;

	/**
	 * CHOICE_NONE or any unknown value leaves both buttons unchecked. CHOICE_MINUS is the last
	 * case, so its missing break changes nothing.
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
