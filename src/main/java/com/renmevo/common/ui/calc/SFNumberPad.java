/*
 * A digits-only keypad inflated from sfnumberpad into this LinearLayout, which writes each key
 * press into a NumberPadModel and shows the model's display value in a TextView supplied by the
 * caller. The constructor stores the activity and display, and initView then inflates the layout,
 * starts the pad hidden with a fresh model and wires the eleven tagged keys. show and hide only
 * toggle visibility and the shown flag.
 */
package com.renmevo.common.ui.calc;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.littlestore.R;

public class SFNumberPad extends LinearLayout {

    private Activity activity;
	private TextView display;

    private NumberPadModel model;

    private boolean shown = false;

		
	public SFNumberPad(Activity activity, View display) {
		super(activity);
        this.activity = activity;
		this.display = (TextView)display;
        reset();
        initView();
	}
	
	private void setNumButtonClick(View view) {
		view.setOnClickListener(new NumberPadButtonListener(this));
	}
	
	public void reset() {
	}
	
	public void onKeyClick(View view) {
		int id = view.getId();
		String value = (String) view.getTag();
		// digit keys of the number pad layout
		if (id == R.id.btnNum1 || id == R.id.btnNum2 || id == R.id.btnNum3
				|| id == R.id.btnNum4 || id == R.id.btnNum5 || id == R.id.btnNum6
				|| id == R.id.btnNum7 || id == R.id.btnNum8 || id == R.id.btnNum9
				|| id == R.id.btnNum0) {
			model.input(value);
		} else if (id == R.id.btnNumBack) {
			model.deleteLast();
		}

		// The display is rewritten after every click, including clicks on keys that matched
		// neither branch.
		display.setText(model.getDisplayValue());

	}

    /**
     * Returns without inflating when the activity or display is missing or the layout id is
     * negative, which leaves model null and no keys wired.
     */
    public void initView() {
        if(activity == null){
            return;
        }

        if (display == null) {
            return;
        }

        int viewResId = this.getViewResId();
        if(viewResId < 0){
            return;
        }

        LayoutInflater.from(activity).inflate(viewResId, this, true);
		// Pins the pad to the bottom of its parent.
		setGravity(Gravity.BOTTOM);
        hide();
        resetModel();

        String[] btnTags = new String[] { "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "0", "back" };

        for (int i = 0; i < btnTags.length; i++) {
            View view = findViewWithTag(btnTags[i]);
            setNumButtonClick(view);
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

    /**
     * Replacing the model discards any digits entered so far, and the display keeps its old text
     * until the next key press.
     */
    public void resetModel(){
        model = new NumberPadModel();
    }

    public int getViewResId() {
        return R.layout.sfnumberpad;
    }

}
