/*
 * Text watcher for the login screen's PIN field that works only in onTextChanged. Each change
 * updates the dots and stores the trimmed text in the activity. At one digit it clears the hint,
 * and at four it checks the PIN. A wrong PIN shows an error and clears the field after a delay. A
 * right one locks the field, sets LSApp.passwordVerified and finishes the activity 100 ms later.
 */
package com.renmevo.littlestore.ui.password;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.renmevo.littlestore.LSApp;
import com.renmevo.littlestore.R;

class LoginPasswordWatcher implements TextWatcher
{

	LoginPasswordWatcher(LSLoginActivity activity, TextView hintView)
	{
		this.activity = activity;
		this.hintView = hintView;
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		String input = activity.passwordInput.getText().toString().trim();
		activity.updateDots(-1 + input.length());
		activity.inputPassword = input;
		// Typing the first digit of a new try removes the wrong-password hint left by the last
		// try.
		if(activity.inputPassword.length() == 1)
		{
			hintView.setText("");
		} else
		if(input.length() == 4)
			if(!activity.passwordHelper.checkPassword(activity.inputPassword))
			{
				hintView.setText(R.string.password_wrong);
				activity.inputPassword = "";
				activity.resetInputDelayed();
			} else
			{
				// Disabling the field stops more digits from being typed during the 100 ms before
				// the activity finishes.
				activity.passwordInput.setEnabled(false);
				LSApp.passwordVerified = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					public void run()
					{
						activity.finish();
					}

				}
, 100L);
				return;
			}
	}

	final LSLoginActivity activity;
	final TextView hintView;
}
