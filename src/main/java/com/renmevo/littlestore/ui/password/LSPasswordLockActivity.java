/*
 * Screen for the PIN lock settings, with a button to turn the PIN on or off and a button to change
 * it. initData loads the stored password into savedPassword, and initViews labels and enables the
 * buttons from it. Clicks open the PIN setting screen through PasswordSettingHelper with a mode
 * value. When that screen returns RESULT_OK, the password is read again and both buttons are
 * refreshed.
 */
package com.renmevo.littlestore.ui.password;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSPasswordLockActivity
    extends LSUIActivity implements View.OnClickListener
{
    private Button switchButton;
    private Button changeButton;
    private PasswordStore passwordHelper;
    private String savedPassword;

    public LSPasswordLockActivity()
    {
        // Until initData loads the stored value, hasPassword sees an empty string and reports no
        // password.
        savedPassword = "";
    }

    protected void updateSwitchButton()
    {
        ((Button)findViewById(R.id.password_switch_button)).setText(hasPassword() ? R.string.password_turn_off : R.string.password_turn_on);
    }

    protected void updateChangeButton()
    {
        // With no password, the change button is dimmed to half alpha and stops taking clicks;
        // setting a password restores both.
        if(hasPassword())
        {
            changeButton.setClickable(true);
            changeButton.setAlpha(1F);
        } else
        {
            changeButton.setClickable(false);
            changeButton.setAlpha(0.5F);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.password_lock;
    }

    @Override
    protected String getTitleText()
    {
        return "\u5BC6\u7801\u4FDD\u62A4";
    }

    protected boolean hasPassword()
    {
        // Whitespace-only values count as no password: "  " trims to length 0, so this returns
        // false.
        return savedPassword != null && savedPassword.trim().length() > 0;
    }

    @Override
    public void initData()
    {
        super.initData();
        passwordHelper = new PasswordStore(this);
        // The buttons read savedPassword through hasPassword, so this must happen before initViews
        // updates them; otherwise they show the no-password state.
        savedPassword = passwordHelper.getPassword();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The password is read again only when the setting screen reports
        // success, and the buttons are refreshed to match.
        if(resultCode == RESULT_OK)
        {
            savedPassword = passwordHelper.getPassword();
            updateSwitchButton();
            updateChangeButton();
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id == R.id.password_switch_button)
        {
            // 64 is passed when a password exists and 48 when none does; the change button always
            // passes 80.
            PasswordSettingHelper.start(this, hasPassword() ? 64 : 48);
        } else
        if(id == R.id.password_change_button)
        {
            PasswordSettingHelper.start(this, 80);
        }
    }

    @Override
    public void initViews()
    {
        super.initViews();
        
        switchButton = (Button)findViewById(R.id.password_switch_button);
        switchButton.setOnClickListener(this);
        // Each button gets its listener and its first state in initViews; later changes come only
        // from onActivityResult.
        updateSwitchButton();
        changeButton = (Button)findViewById(R.id.password_change_button);
        changeButton.setOnClickListener(this);
        updateChangeButton();
        
    }
}
