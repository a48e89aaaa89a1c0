/*
 * Text watcher that runs the PIN setting steps of LSPasswordSettingActivity, switching on lockMode
 * and storing state in that activity's fields. Mode 48 takes a new PIN and a confirmation. Mode 64
 * checks the current PIN and then clears it. Mode 80 checks the current PIN, then takes a new one
 * and a confirmation. After each step, resetInput empties the field. Saving or clearing calls
 * PasswordSettingHelper.onPasswordChanged.
 */
package com.renmevo.littlestore.ui.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.moneywise.common.ui.ToastHelper;
import com.renmevo.littlestore.R;

class SetPasswordWatcher implements TextWatcher
{

	SetPasswordWatcher(LSPasswordSettingActivity activity,
			TextView hintView, TextView messageView)
	{
		this.activity = activity;
		this.hintView = hintView;
		this.messageView = messageView;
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
		// The count is the length minus one, so four digits fill dots 0 to 3.
		activity.updateDots(-1 + input.length());
                
                switch (activity.lockMode) {
		case 48:
		{
			// Each change overwrites firstPassword with the whole field. After four digits, step
			// becomes 1, so the empty text from resetInput falls into the step 1 branch and only
			// sets confirmPassword to "".
			if (activity.step == 0 && activity.firstPassword.length() <= 4) {
				activity.firstPassword = input;
				if (activity.firstPassword.length() == 1) {
					hintView.setText("");
				} else if (activity.firstPassword.length() == 4) {
					messageView
							.setText(R.string.password_prompt_again);
					// The step must advance before the field is cleared, so the next digits are
					// stored as the confirmation.
					activity.step = 1;
					activity.resetInput();
				}
			} else if (activity.step == 1
					&& activity.confirmPassword.length() <= 4) {
				activity.confirmPassword = input;
				if (activity.confirmPassword.length() == 1) {
					hintView.setText("");
				} else if (activity.confirmPassword.length() == 4) {
					// 两次输入一致时保存密码，不一致时提示并重新输入
					if (activity.confirmPassword
							.equals(activity.firstPassword)) {
						activity.passwordHelper
								.setPassword(activity.confirmPassword);
						PasswordSettingHelper.onPasswordChanged(activity);
						ToastHelper.show(activity,
								R.string.password_saved);
						// After saving, the helper is notified, a toast is shown, and the screen
						// closes after 300 ms.
						activity.finishWithDelay();
					} else {
						messageView
								.setText(R.string.password_prompt_set);
						hintView.setText(R.string.password_mismatch);
						// A mismatch clears both entries and goes back to step 0, so the user must
						// enter the new PIN twice again.
						activity.step = 0;
						activity.confirmPassword = "";
						activity.firstPassword = "";
						activity.resetInput();
					}
				}
			}
			break;
		}
		case 64:
		{
			// There is only one step here: four digits either fail the check or remove the PIN.
			activity.oldPassword = input;
			if (activity.oldPassword.length() == 1) {
				hintView.setText("");
			} else if(activity.oldPassword.length() == 4){
				// 密码错误时提示并清空输入框，正确时清除已保存的密码
				if (!activity.passwordHelper.checkPassword(activity.oldPassword)) {
					hintView
							.setText(R.string.password_wrong);
					activity.oldPassword = "";
					activity.resetInput();
				} else {
					// Saving an empty string leaves no password, since
					// LSPasswordLockActivity.hasPassword reads an empty value as none.
					activity.passwordHelper.setPassword("");
					PasswordSettingHelper.onPasswordChanged(activity);
					activity.finishWithDelay();
				}
			}
			break;
		}
		case 80:
		{
			// Mode 80 takes three entries: the current PIN at step 0, the new PIN at step 1 and
			// the confirmation at step 2.
			if (activity.step == 0 && activity.oldPassword.length() <= 4) {
				activity.oldPassword = input;
				if (activity.oldPassword.length() == 1) {
					hintView.setText("");
				} else if (activity.oldPassword.length() == 4) {
					if (activity.passwordHelper
							.checkPassword(activity.oldPassword)) {
						messageView
								.setText(R.string.password_prompt_new);
						activity.step = 1;
						activity.resetInput();
					} else {
						hintView
								.setText(R.string.password_wrong);
						// A wrong current PIN stays at step 0 and the field is cleared, so the
						// user can try again.
						activity.step = 0;
						activity.oldPassword = "";
						activity.resetInput();
					}
				}
			} else if (activity.step == 1
					&& activity.firstPassword.length() <= 4) {
				activity.firstPassword = input;
				if (activity.firstPassword.length() == 1) {
					hintView.setText("");
				} else if (activity.firstPassword.length() == 4) {
					messageView
							.setText(R.string.password_prompt_again);
					// As in mode 48, step moves to 2 before the clear, so the empty text from
					// resetInput lands in the confirmation branch.
					activity.step = 2;
					activity.resetInput();
				}
			} else if (activity.step == 2
					&& activity.confirmPassword.length() <= 4) {
				activity.confirmPassword = input;
				if (activity.confirmPassword.length() == 1) {
					hintView.setText("");
				} else if (activity.confirmPassword.length() == 4) {
					// 两次输入一致时保存密码，不一致时提示并重新输入
					if (activity.confirmPassword
							.equals(activity.firstPassword)) {
						activity.passwordHelper
								.setPassword(activity.confirmPassword);
						PasswordSettingHelper.onPasswordChanged(activity);
						
						// After a change, the screen leaves through goBack at once, without the
						// toast or the delayed finish used by mode 48.
						activity.goBack();
					} else {
						messageView
								.setText(R.string.password_prompt_new);
						hintView.setText(R.string.password_mismatch);
						// A mismatch goes back only to step 1, so the current PIN is not asked for
						// again; only the new PIN is entered twice.
						activity.step = 1;
						activity.confirmPassword = "";
						activity.firstPassword = "";
						activity.resetInput();
					}
				}
			}
			break;
		}
		default:
			break;
		}
        
		
	}

	final LSPasswordSettingActivity activity;
	final TextView hintView;
	final TextView messageView;
}
