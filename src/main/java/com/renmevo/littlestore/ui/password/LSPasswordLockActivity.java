package com.renmevo.littlestore.ui.password;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Screen that turns password protection on, changes the password or removes it by starting the
 * setting screen in the matching mode.
 */
public class LSPasswordLockActivity
    extends LSUIActivity implements View.OnClickListener
{
    private Button changeButton;
    private Button deleteButton;
    private PasswordStore passwordHelper;
    private String savedPassword;

    public LSPasswordLockActivity()
    {
        savedPassword = "";
    }

    protected void updateChangeButton()
    {
        ((Button)findViewById(R.id.password_switch_button)).setText(hasPassword() ? R.string.password_turn_off : R.string.password_turn_on);
    }

    protected void updateDeleteButton()
    {
        if(hasPassword())
        {
            deleteButton.setClickable(true);
            deleteButton.setAlpha(1F);
        } else
        {
            deleteButton.setClickable(false);
            deleteButton.setAlpha(0.5F);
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

    /**
     * A password made only of whitespace counts as no password.
     */
    protected boolean hasPassword()
    {
        return savedPassword != null && savedPassword.trim().length() > 0;
    }

    @Override
    public void initData()
    {
        super.initData();
        passwordHelper = new PasswordStore(this);
        savedPassword = passwordHelper.getPassword();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        // -1 is RESULT_OK. The password is read again only when the setting screen reports
        // success, and the buttons are refreshed to match.
        if(j == -1)
        {
            savedPassword = passwordHelper.getPassword();
            updateChangeButton();
            updateDeleteButton();
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id == R.id.password_switch_button)
        {
            // 64 is passed when a password exists and 48 when none does; the delete button always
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
        
        changeButton = (Button)findViewById(R.id.password_switch_button);
        changeButton.setOnClickListener(this);
        updateChangeButton();
        deleteButton = (Button)findViewById(R.id.password_change_button);
        deleteButton.setOnClickListener(this);
        updateDeleteButton();
        
    }
}
