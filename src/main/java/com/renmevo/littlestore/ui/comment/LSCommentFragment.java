/*
 * Shows one button that opens the forum, either through the intent from BbsIntentHelper when its
 * app is installed or in a browser otherwise. initControls works out the intent and the installed
 * check once, and onClick uses those stored values.
 */
package com.renmevo.littlestore.ui.comment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.util.BbsIntentHelper;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSCommentFragment
        extends LSFragment
        implements View.OnClickListener
{
    private Intent bbsIntent;
    private boolean hasBbsApp;

    private Button bbsButton;

    @Override
    public String getNavBarTitle()
    {
        return "去评论";
    }

    @Override
    public int getViewResId()
    {
        return R.layout.ls_comment_and_help_fragment;
    }

    @Override
    protected void initControls()
    {
        super.initControls();
        bbsButton = (Button) view.findViewById(R.id.btn_go_comment);
        bbsButton.setOnClickListener(this);
        // Tag 1 identifies this button in onClick. Views with other tags, or tags that are not
        // Integers, are ignored there.
        bbsButton.setTag(1);

        // Both values are decided once, when the controls are set up. Installing or removing the
        // app afterwards does not change the choice until the fragment is built again.
        bbsIntent = BbsIntentHelper.getBbsIntent(context);
        hasBbsApp = BbsIntentHelper.isBbsAppInstalled(context, bbsIntent);
    }

    @Override
    public void onClick(View v)
    {
        Object tag = v.getTag();
        if (tag instanceof Integer)
        {
            switch ((Integer) tag)
            {
                case 1:
                    if (hasBbsApp)
                    {
                        startActivity(bbsIntent);
                    }
                    else
                    {
                        openBbsInBrowser();
                    }
                    break;
            }
        }
    }

    private void openBbsInBrowser()
    {
        // The fallback sends ACTION_VIEW with a web address, which the system hands to whichever
        // app handles such links.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://bbs.shopforum.example"));
        startActivity(intent);
    }

}
