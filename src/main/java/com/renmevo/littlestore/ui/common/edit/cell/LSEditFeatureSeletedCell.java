/*
 * A cell with three radio options whose choice is stored as the integer checkNum. The first option
 * maps to 1, the second to 2, and any other checked id to 10. Touching an option on ACTION_UP, or
 * clicking the cell, focuses the cell and hides the soft keyboard. Each checked change updates
 * checkNum and notifies cellListener.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renmevo.littlestore.R;

public class LSEditFeatureSeletedCell extends LSEditTableViewCell implements View.OnTouchListener,RadioGroup.OnCheckedChangeListener{
	private RadioGroup radioGroup;
	private RadioButton optionOne,optionTwo,optionThree;
	/**
	 * Stays -1 until an option is checked or setCheckNum runs.
	 */
	private int checkNum = -1;
	
	public LSEditFeatureSeletedCell(Context context) {
		super(context);
	}

	public LSEditFeatureSeletedCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSEditFeatureSeletedCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void focusCell() {
		super.focusCell();

		hideKeyboard();
	}

	private void hideKeyboard() {
		// Relies on inputMethodManager, which is assigned in initView.
		InputMethodManager imm = inputMethodManager;
		IBinder token = getWindowToken();
		imm.hideSoftInputFromWindow(token, 0);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			focusCell();
        }

		// Returns false so the radio button still handles the touch and becomes checked.
		return false;
	}

	@Override
	protected int[] getAttributesResId() {
		return R.styleable.LSEditInputCell;
	}

	@Override
	protected int getViewResId() {
		return R.layout.cell_feature_selected;
	}

	@Override
	protected void initView() {
		super.initView();

        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		setEnabled(true);
		setOnFocusChangeListener(this);
		
		radioGroup = (RadioGroup) findViewById(R.id.feature_radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		
		optionOne = (RadioButton) findViewById(R.id.option_one);
		optionTwo = (RadioButton) findViewById(R.id.option_two);
		optionThree = (RadioButton) findViewById(R.id.option_three);
		optionOne.setOnTouchListener(this);
		optionTwo.setOnTouchListener(this);
		optionThree.setOnTouchListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		focusCell();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId==optionOne.getId()) {
			checkNum = 1;
		}else if (checkedId==optionTwo.getId()) {
			
				checkNum = 2;				
		}else {
			// Any id other than the first two options lands here, including the third option, so
			// it maps to 10.
			checkNum = 10;
		}
		
		if (cellListener != null) {
			cellListener.onCellChanged(this);
		}
		
	}

	public int getCheckNum() {
		return checkNum;
	}

	/**
	 * The value is stored as passed, and anything other than 1 or 2 checks the third option. When
	 * the selection actually changes, onCheckedChanged fires and overwrites checkNum:
	 * setCheckNum(5) ends with 10 if another option was checked, but stays 5 if the third option
	 * was already checked.
	 */
	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
		if (checkNum==1) {
			optionOne.setChecked(true);
		}else if (checkNum==2) {
			optionTwo.setChecked(true);
		}else {
			optionThree.setChecked(true);
		}
	}
	
}
