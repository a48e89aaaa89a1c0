/*
 * PIN lock screen that takes a four-digit entry through an SFNumberPad attached to the window's
 * decor view. LoginPasswordWatcher reads passwordInput, passwordHelper and inputPassword, and
 * calls updateDots, resetInputDelayed and finish here. onResume clears LSApp.passwordVerified, and
 * the watcher sets it again on a match. In mode 16 the back key closes the screen; in any other
 * mode it clears the entry and opens the home screen while this activity stays unfinished.
 */
package com.renmevo.littlestore.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renmevo.common.ui.calc.SFNumberPad;
import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.LSApp;
import com.renmevo.littlestore.R;

public class LSLoginActivity extends Activity implements View.OnClickListener {

	private ViewGroup rootView; 
	
	EditText passwordInput;
	SFNumberPad numberPad;

	private int[] dotIds = { R.id.password_dot1,
			R.id.password_dot2, R.id.password_dot3,
			R.id.password_dot4 };

	PasswordStore passwordHelper;

	/**
	 * Written by LoginPasswordWatcher on each change and cleared after a wrong PIN.
	 */
	String inputPassword = "";

	/**
	 * Only 16 is checked, in onKeyDown; any other value makes back go to the home screen.
	 */
	private int mode;

	public void initPasswordHelper() {
		LoginModeHelper.init(this);
		
		passwordHelper = new PasswordStore(this);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Shows the number pad after a short delay.
	 */
	public void showKeyboard(final EditText passwordInput) {
		Handler handler = new Handler();
		// The pad appears 500 ms after the call, not at once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				numberPad.show();
			}
		}, 500);
	}

	public void initViews() {
		setContentView(R.layout.login);

		findViewById(R.id.password_cancel_button).setVisibility(
				View.INVISIBLE);
		findViewById(R.id.password_dots).setOnClickListener(this);

		TextView passwordMsgText = (TextView) findViewById(R.id.password_hint_text);
		passwordInput = (EditText) findViewById(R.id.password_input);
		passwordInput.addTextChangedListener(new LoginPasswordWatcher(this,passwordMsgText));
		
		numberPad = new SFNumberPad(this, passwordInput);
		rootView.addView(numberPad);
		
		showKeyboard(passwordInput);
	}

	// marks the digit dots up to the given index as filled
	protected void updateDots(int count) {
		// The count is the input length minus one, so two digits give 1 and fill dots 0 and 1, and
		// an empty field gives -1 and fills none.
		for (int i = 0; i < dotIds.length; i++) {
			View spaceView = findViewById(dotIds[i]);
			spaceView.setSelected(i <= count);
		}
	}

	protected void resetInputDelayed() {
		Handler handler = new Handler();
		// Clearing 300 ms later lets the fourth dot and the wrong-password hint stay on screen
		// briefly before the field empties.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				clearInput();
			}

		}, 300);
	}

	protected void clearInput() {
		passwordInput.setText("");
		// The pad's own state is reset along with the text.
		numberPad.resetModel();
	}

	public void goHome() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Needed because the home intent is started with a category to leave the app's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.password_dots:
			showKeyboard(passwordInput);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootView must be set before initViews, which adds the number pad to it.
		rootView = (ViewGroup)getWindow().getDecorView();
		// Must run before initViews, since the watcher attached there uses passwordHelper as soon
		// as text changes.
		initPasswordHelper();
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Cleared on every resume, so only a match made after this point sets it true again.
		LSApp.passwordVerified = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press is acted on; auto-repeat events from holding the key fall to
			// the end and return false.
			if (event.getRepeatCount() == 0) {
				if(mode == 16){
					finish();
				} else {					
					// return to the home screen
					clearInput();
					goHome();
				}
				// Returning true consumes the back key, so the default behaviour of finishing the
				// activity does not run in modes other than 16.
				result = true;
			}
			break;
		default:
			break;
		}
		
		return result;
	}
}
