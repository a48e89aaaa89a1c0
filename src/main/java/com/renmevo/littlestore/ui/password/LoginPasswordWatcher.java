package com.renmevo.littlestore.ui.password;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.renmevo.littlestore.LSApp;
import com.renmevo.littlestore.R;

/**
 * Checks the login password once 4 digits have been entered. A correct entry sets
 * LSApp.passwordVerified and closes the screen; a wrong one shows a hint and clears the input.
 */
class LoginPasswordWatcher implements TextWatcher
{

	LoginPasswordWatcher(LSLoginActivity loginactivity, TextView textview)
	{
		activity = loginactivity;
		hintView = textview;
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		String s = activity.passwordInput.getText().toString().trim();
		// Input is trimmed before counting, so whitespace adds no dots.
		activity.updateDots(-1 + s.length());
		activity.inputPassword = s;
		// The first digit of a new attempt clears the previous error hint.
		if(activity.inputPassword.length() == 1)
		{
			hintView.setText("");
		} else
		if(s.length() == 4)
			if(!activity.passwordHelper.checkPassword(activity.inputPassword))
			{
				hintView.setText(R.string.password_wrong);
				activity.inputPassword = "";
				activity.resetInputDelayed();
			} else
			{
				// Input is disabled so that no further digits can arrive during the 100 ms before
				// finish.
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
