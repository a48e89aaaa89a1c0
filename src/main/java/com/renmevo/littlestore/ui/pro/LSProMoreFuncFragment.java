/*
 * Shows a screen with three tappable entries and, on a tap, builds the matching fragment and
 * launches it through LSFragment's startActivityWithFragment. initControls makes this fragment the
 * click listener for all three entries, so all navigation runs through one onClick switch keyed on
 * the view id. The settings and community entries each open in their own host activity with a
 * slide animation, while the upgrade entry uses the default launch.
 */
package com.renmevo.littlestore.ui.pro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivityForOverview;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.option.LSSettingOptionListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivityForOverview;

public class LSProMoreFuncFragment extends LSFragment implements View.OnClickListener {

    @Override
    public int getViewResId() {
        return R.layout.ls_pro_morefunc;
    }

    @Override
    protected void initControls() {
        super.initControls();

        // One local is reused for both buttons because only the listener registration matters, and
        // no reference to either button is kept.
        ImageButton btn = (ImageButton)view.findViewById(R.id.ls_pro_morefunc_settingBtn);
        btn.setOnClickListener(this);
        btn = (ImageButton)view.findViewById(R.id.ls_pro_morefunc_communityBtn);
        btn.setOnClickListener(this);

        LinearLayout layout = (LinearLayout)view.findViewById(R.id.ls_pro_morefunc_proUpgradeCell);
        layout.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public String getNavBarTitle() {
        return "更多功能";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // All three stay null unless the clicked id matches a case, and a null fragment means the
        // click is ignored.
        LSFragment fragment = null;
        Class<?> activityClass = null;
        LSActivityAnimationType animation = null;

        switch (view.getId()) {
            case R.id.ls_pro_morefunc_settingBtn:
                fragment = new LSSettingOptionListFragment();
                activityClass = LSUIOptionActivityForOverview.class;
                animation = LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_LEFT_TO_RIGHT;
                break;
            case R.id.ls_pro_morefunc_communityBtn:
                fragment = new LSBBSFragment();
                activityClass = LSUIBBSActivityForOverview.class;
                animation = LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT;
                break;
            // The upgrade entry sets no host activity or animation, so it reaches the one-argument
            // launch below; setParams gives the new fragment 0 and LSProFuncType.None.
            case R.id.ls_pro_morefunc_proUpgradeCell: {
                fragment = new LSProUpgradeFragment();
                fragment.setParams(0, LSProFuncType.None);
            }
            break;
            default:
                break;
        }

        // A chosen host activity selects the animated overload; otherwise the fragment opens with
        // the default launch.
        if(fragment != null) {
            if(activityClass != null)
                this.startActivityWithFragment(fragment, activityClass, animation);
            else
                this.startActivityWithFragment(fragment);
        }
    }

}
