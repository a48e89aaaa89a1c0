/*
 * Shows a bottom-aligned keypad, inflated into this layout, whose keys edit a NumberInput and copy
 * its text into the TextView given at construction. The constructor runs onInit and then initPad.
 * initPad inflates the layout, hides the pad, creates the input and wires each tagged key.
 * onKeyClick then changes the input and refreshes the display.
 */
package com.renmevo.common.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.littlestore.R;

public class SFNumberPad extends LinearLayout {
	private Activity activity;

	private boolean shown;
	private NumberInput numberInput;

	private void setNumButtonClick(View view) {
		view.setOnClickListener(new NumButtonClickListener(this));
	}

	public SFNumberPad(Activity act, View view) {
		super(act);
		activity = act;
		display = (TextView) view;
		// onInit runs before initPad, so an override sees activity and display set but no keys or
		// input yet.
		onInit();

		initPad();
	}

	public void onInit() {

	}

	public void onKeyClick(View view) {
		int id = view.getId();
		String tag = (String) view.getTag();
		if (id == R.id.btnNum1 || 
			id == R.id.btnNum2 ||
			id == R.id.btnNum3 || 
			id == R.id.btnNum4 ||
			id == R.id.btnNum5 || 
			id == R.id.btnNum6 ||
			id == R.id.btnNum7 || 
			id == R.id.btnNum8 ||
			id == R.id.btnNum9 ||
			id == R.id.btnNum0) {
			numberInput.appendDigit(tag);
		} else if (id == R.id.btnNumBack) {
			numberInput.deleteLast();
		}
		// This runs for every id, so other keys still refresh the display.
		display.setText(numberInput.getText());
		
	}

	public void initPad() {
		if (activity == null || display == null) {
			return;
		}

		// 加载布局
		int nViewId = getViewResId();
		if(nViewId < 0) {
			return;
		}
		LayoutInflater.from(activity).inflate(nViewId, this, true);

		// 底部对齐
		setGravity(Gravity.BOTTOM);
		
		
		hide();

		numberInput = new NumberInput();

		// Keys are found by tag, and a digit key's tag is the text onKeyClick appends, e.g. tag
		// "7".
		String[] btnTags = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "back",  };
		for (int i = 0; i < btnTags.length; i++) {
			setNumButtonClick(findViewWithTag(btnTags[i]));
		}
	}

	public void show() {
		shown = true;
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		shown = false;
		setVisibility(View.INVISIBLE);
	}

	public void resetInput() {
		this.numberInput = new NumberInput();
	}

	public int getViewResId() {
		return R.layout.sf_num_pad;
	}

	private TextView display;
}
