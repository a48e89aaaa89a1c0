/*
 * Screen that takes four-digit entries to set, change or remove the PIN, according to lockMode
 * (48, 64 or 80). SetPasswordWatcher drives the flow: it reads passwordInput and lockMode, moves
 * step forward, stores entries in oldPassword, firstPassword and confirmPassword, and calls the
 * helpers here. resetInput clears the field for the next entry, and finishWithDelay closes the
 * screen. lockMode must be set before initViews, since the prompt, the title and the watcher's
 * branch all depend on it.
 */
package com.renmevo.littlestore.ui.password;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmevo.common.ui.calc.SFNumberPad;
import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSPasswordSettingActivity extends LSUIActivity implements
		View.OnClickListener {
	PasswordStore passwordHelper;

	EditText passwordInput;
	SFNumberPad numberPad;
	
	private int[] dotIds = { R.id.password_dot1,
			R.id.password_dot2, R.id.password_dot3,
			R.id.password_dot4 };

	String oldPassword = "";
	String firstPassword = "";
	String confirmPassword = "";

	/**
	 * 0 is the first entry. Mode 48 goes to 1 for confirmation, and mode 80 uses 1 for the new PIN
	 * and 2 for confirmation.
	 */
	int step = 0;
	int lockMode;

	public void setLockMode(int lockMode) {
		this.lockMode = lockMode;
	}

	@Override
	public void initData() {
		super.initData();
		
		PasswordSettingHelper.init(this);

		passwordHelper = new PasswordStore(this);
	}

	@Override
	public void initViews() {
		super.initViews();

		findViewById(R.id.password_dots).setOnClickListener(this);
		findViewById(R.id.password_back_button).setOnClickListener(this);

		TextView promptText = (TextView) findViewById(R.id.password_prompt_text);
		TextView hintText = (TextView) findViewById(R.id.password_hint_text);

		passwordInput = (EditText) findViewById(R.id.password_input);
		passwordInput.addTextChangedListener(new SetPasswordWatcher(this,hintText,promptText));
		// Used when lockMode is none of 48, 64 or 80.
		int passwordHint = R.string.password_prompt;
		switch (lockMode) {
		case 48:
			passwordHint = R.string.password_prompt_set;
			break;
		case 64:
			passwordHint = R.string.password_prompt_old;
			break;
		// Modes 64 and 80 both begin by asking for the current PIN.
		case 80:
			passwordHint = R.string.password_prompt_old;
			break;
		default:
			break;
		}
		promptText.setText(passwordHint);
		
		numberPad = new SFNumberPad(this, passwordInput);
		// The pad is added to the base activity's rootView, over the layout.
		rootView.addView(numberPad);
	}

	// marks the digit dots up to the given index as filled
	protected void updateDots(int count) {
		for (int i = 0; i < dotIds.length; i++) {
			View spaceView = findViewById(dotIds[i]);
			spaceView.setSelected(i <= count);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.password_setting;
	}

	protected void resetInput() {
		Handler handler = new Handler();
		// Clearing 300 ms later keeps the fourth dot and any hint visible briefly; setting the
		// text to empty also runs the watcher once with an empty entry.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				passwordInput.setText("");
				passwordInput.requestFocus();
				numberPad.resetModel();
			}

		}, 300);
	}

	@Override
	protected String getTitleText() {
		// Mode 48 turns the PIN on, 80 changes it and 64 turns it off.
		if (lockMode == 48) {
			return "打开密码保护";
		}
		if (lockMode == 80) {
			return "修改密码";
		}
		return "关闭密码保护";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.password_back_button:
			goBack();
			break;
		case R.id.password_dots:
			showKeyboard(passwordInput);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The pad is shown again on every resume, 500 ms later through showKeyboard.
		showKeyboard(passwordInput);
	}

	@Override
	public void showKeyboard(final EditText passwordInput) {
		Handler handler = new Handler();
		// Focus is requested before the pad is shown, so typing goes to passwordInput.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				passwordInput.requestFocus();
				numberPad.show();
			}
		}, 500);
	}

	protected void finishWithDelay() {
		Handler handler = new Handler();
		// Waits 300 ms before finishing, so the last entry stays on screen briefly.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 300);
	}

	public int getLockMode() {
		return lockMode;
	}
}
