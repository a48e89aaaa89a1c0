/*
 * Base fragment for the app's screens. onCreate reads id, data and type from the arguments that
 * the setParams overloads wrote. onActivityCreated caches the host activity, its context and
 * action bar, then runs initDatas, initOtherDatas, initControls and initOtherControls in that
 * order. Subclasses override the layout, nav bar, color and refresh hooks to shape the screen.
 * startActivityWithFragment sends a fragment, with its arguments, to a host activity. The host
 * must implement LSFragmentDelegate and be an LSUIActivity.
 */
package com.renmevo.littlestore.ui.common;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;

import java.io.Serializable;
import java.util.ArrayList;

public class LSFragment extends Fragment implements LSNavBarDelegate, Serializable
{

    public static final String RESULT_DATA = "result_data";
    /**
     * The setParams overloads write under these keys, and getParams reads them back.
     */
    protected static final String ID = "id";
    protected static final String TYPE = "type";
    protected static final String DATA = "data";

    protected Button navBarTitleButton;
    public LSUIActivity activity;
    public Context context;
    public AppState bizApp;
    public ActionBar actionBar;
    protected LSNavBar navBar;
    protected FragmentManager fragmentManager;
    public ProgressDialog progressDialog;
    protected MenuInflater menuInflater;
    protected LayoutInflater inflater;
    protected ViewGroup view;
    protected DisplayMetrics dm;
    protected LSFragmentDelegate listener;

    /**
     * 0 when the arguments carry no id, or when there are no arguments.
     */
    public int id;
    /**
     * Null when no type was passed. Subclasses that call methods on it need setParams with a type.
     */
    protected Enum type;
    protected Serializable data;
    /**
     * When true, initControls leaves the action bar alone and onCreateOptionsMenu does not clear
     * the host's menu.
     */
    protected boolean isSubFragment;
    public ProVerificationManager proVerification;
    protected int proVersionSwitchCount = 0;
    protected String title;
    protected DataChangeNotifier refCompare;
    protected boolean hasRefreshData = true;
    protected int tabIndex = 0;
    protected int currTabIndex = 0;
    protected Serializable resultData;

    /**
     * Hides the soft keyboard through the window token of the given view, but only while the input
     * method is active.
     */
    public static void HideKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void LSNavBarButtonOnClick(LSNavBar bar, View button)
    {
        // Every button the nav bar passes here must carry an Integer tag. Tag 0 closes the
        // fragment through finish, and other tags do nothing.
        switch ((Integer) button.getTag())
        {
            case 0:
                finish();
                break; 
            default:
                break;
        }
    }
    
    /**
     * Offsets and sizes are given in dp, and each is passed through AppUtils.dip2px before it is
     * applied. For example, buildingItemBadgeView asks for a 10×10 badge with a margin of 5 and 8.
     */
    public BadgeView buildingBadgeView(Context context, View view, int position, int offsetX, int offsetY, int width, int height, int resId)
    {
        BadgeView bv = new BadgeView(context, view);
        bv.setBadgePosition(position);
        
        bv.setBadgeMargin(AppUtils.dip2px(context, offsetX), AppUtils.dip2px(context, offsetY));
        bv.setWidth(AppUtils.dip2px(context, width));
        bv.setHeight(AppUtils.dip2px(context, height));

        bv.setBackgroundResource(resId);
        return bv;
    }
    
    public BadgeView buildingItemBadgeView(Context context, View view)
    {
        return buildingBadgeView(context, view, BadgeView.POSITION_TOP_RIGHT, 5, 8, 10, 10, R.drawable.shape_round);
    }
    
    public BadgeView buildingOverViewBadgeView(Context context, View view)
    {
        // Same badge as buildingItemBadgeView, but with a larger margin of 26 and 23.
        return buildingBadgeView(context, view, BadgeView.POSITION_TOP_RIGHT, 26, 23, 10, 10, R.drawable.shape_round);
    }

    public boolean checkedRefreshData()
    {
        return true;
    }

    public void createOptionsMenu(Menu menu, MenuInflater inflater)
    {

    }

    public void finish()
    {
        // Calls the host's two finish hooks, before and then after.
        activity.onBeforeFinish();
        activity.onAfterFinish();
    }

    protected int getBackgroundColorResId()
    {
        return R.color.background;
    }

    public AppState getBizApp()
    {
        return bizApp;
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    public int getCurrTabIndex()
    {
        return currTabIndex;
    }

    protected int getNavBarBackgroundColor()
    {
        // Opaque light grey in ARGB. It is non-zero, so setNavBarBackground layers it under the
        // background drawable.
        return 0xFFF4F4F4;
    }

    protected ArrayList getNavBarRightButtonItems()
    {
        return null;
    }

    public String getNavBarTitle()
    {
        return null;
    }

    /**
     * A positive value enables the title button and shows this icon beside it. Return 0 or less to
     * disable the button and remove the icon.
     */
    protected int getNavBarTitleButtonIconResId()
    {
        return R.drawable.down_white_off_2dp;
    }

    protected int getNavBarTitleColor()
    {
        return 0xFF333333;
    }

    protected Bundle getParams()
    {
        // Fields change only when arguments exist. Keys that are missing read as 0 or null.
        Bundle args = getArguments();
        if (args != null)
        {
            id = args.getInt(ID);
            data = args.getSerializable(DATA);
            type = (Enum) args.getSerializable(TYPE);
        }

        return args;
    }

    public ProVerificationManager getProVerification()
    {
        return proVerification;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }

    public int getViewResId()
    {
        return R.layout.ls_fragment_default;
    }

    /**
     * Needs view from onCreateView and activity from onActivityCreated. The nav bar is built only
     * when an action bar exists and this is not a sub-fragment, and the background and progress
     * dialog are set up in every case.
     */
    protected void initControls()
    {
        // 如果是标准化的Fragment，那么做如下设置
        if (actionBar != null && !isSubFragment())
        {
            // 如果隐藏了NavBar
            if (isHideNavBar())
            {
                actionBar.hide();
            }
            else
            {
                // 初始化自定义的导航条对象
                navBar = new LSNavBar(activity);

                // 设置导航条背景色
                setNavBarBackground(getNavBarBackgroundColor());

                // 设置导航条显示和行为
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);// 显示自定义内容
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(navBar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                navBarTitleButton = navBar.getTitleButton();
                if (getNavBarTitleButtonIconResId() > 0)
                {
                    navBarTitleButton.setEnabled(true);
                    navBarTitleButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(getNavBarTitleButtonIconResId()), null, null, null);
                }
                else
                {
                    navBarTitleButton.setEnabled(false);
                    navBarTitleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                navBarTitleButton.setText(getNavBarTitle());
                navBarTitleButton.setTextColor(getNavBarTitleColor());
                navBar.setRightButtonItems(getNavBarRightButtonItems());
                navBar.setDelegate(this);

                actionBar.show();
            }
        }
        // Runs for sub-fragments too, so every screen gets the background color.
        view.setBackgroundResource(getBackgroundColorResId());

        progressDialog = new ProgressDialog(activity);
        // Not cancelable, so only code can close it; onDestroy dismisses it.
        progressDialog.setCancelable(false);
    }

    protected void initDatas()
    {
        // Subclasses that override initDatas must call super, or proVerification stays null.
        proVerification = ProVerificationManager.getInstance();
        proVersionSwitchCount = proVerification.getSwitchCount();
    }

    protected void initOtherControls()
    {

    }

    protected void initOtherDatas()
    {

    }

    protected boolean isHideNavBar()
    {
        return false;
    }

    public boolean isSubFragment()
    {
        return isSubFragment;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The host must be an LSUIActivity, because this cast fails otherwise.
        activity = (LSUIActivity) getActivity();
        context = activity.getBaseContext();
        actionBar = activity.getActionBar();
        dm = AppUtils.getDisplayMetrics(context);

        // Data hooks run before control hooks, so controls can be built from loaded data.
        initDatas();
        initOtherDatas();
        initControls();
        initOtherControls();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host must implement LSFragmentDelegate. Otherwise this rethrows with a message
            // that names the activity.
            listener = (LSFragmentDelegate) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement LSFragmentDelegate");
        }
    }

    public boolean onBack()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        fragmentManager = getFragmentManager();
        bizApp = AppState.getInstance();
        // Runs before getParams, so id, type and data are not yet filled in inside onCreateOthers.
        onCreateOthers(savedInstanceState);
        setHasOptionsMenu(true);
        // Reading the arguments here, earlier than onActivityCreated, lets initDatas and
        // refreshDatas use id and type.
        getParams();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        menuInflater = inflater;
        if (!isSubFragment)
        {
            // A top-level fragment starts from an empty menu and shows only its own items. A
            // sub-fragment adds to the host's items.
            menu.clear();
        }
        createOptionsMenu(menu, menuInflater);
    }

    protected void onCreateOthers(Bundle savedInstanceState)
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        // The view is not attached to the container; the framework adds it. It is also the root
        // that initControls and subclasses search.
        view = (ViewGroup) this.inflater.inflate(getViewResId(), container, false);
        return view;
    }

    @Override
    public void onDestroy()
    {
        if (progressDialog != null)
        {
            // The dialog and any toast are closed here so that neither outlives the screen.
            progressDialog.dismiss();
        }

        ToastHelper.cancel();

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropped so the detached host activity is no longer referenced.
        listener = null;
    }

    public void onFragmentResume()
    {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        onFragmentResume();
    }

    public void refresh()
    {
        // Data first, so refreshControls sees the new data.
        refreshDatas();
        refreshControls();
    }

    public void refreshControls()
    {
    }

    public void refreshDatas()
    {
    }

    public void setCurrTabIndex(int currTabIndex)
    {
        this.currTabIndex = currTabIndex;
    }

    protected void setNavBarBackground(int color)
    {
        // Does nothing until the nav bar exists, and never for sub-fragments.
        if (actionBar == null || navBar == null)
        {
            return;
        }

        if (isSubFragment())
        {
            return;
        }

        navBar.setBackgroundColor(Color.TRANSPARENT);

        // 0 gives the bare white_bg drawable. Any other color goes under white_bg in a
        // LayerDrawable, whose first layer is drawn at the bottom. Below Honeycomb, no background
        // is set for a non-zero color.
        if (color == 0)
        {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
        }
        else
        {
            // 颜色层叠加在背景图之下
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                ColorDrawable colorDrawable = new ColorDrawable(color);
                Drawable drawable = getResources().getDrawable(R.drawable.white_bg);
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, drawable});
                actionBar.setBackgroundDrawable(layerDrawable);
            }
        }
    }

    public Bundle setParams(int id)
    {
        // Each call makes a new Bundle and replaces any earlier arguments. The longer overloads
        // build on this one, so setParams(id, data, type) writes all three keys into one Bundle.
        Bundle b = new Bundle();
        b.putInt(ID, id);
        setArguments(b);
        return b;
    }

    public Bundle setParams(int id, Serializable data)
    {
        Bundle b = setParams(id);
        if (b != null)
        {
            b.putSerializable(DATA, data);
            return b;
        }

        return null;
    }

    public Bundle setParams(int id, Serializable data, Enum type)
    {
        Bundle b = setParams(id, data);
        if (b != null)
        {
            b.putSerializable(TYPE, type);
            return b;
        }

        return null;
    }

    public Bundle setParams(int id, Enum type)
    {
        Bundle b = setParams(id);
        if (b != null)
        {
            b.putSerializable(TYPE, type);
            return b;
        }

        return null;
    }

    public Bundle setParams(Serializable data)
    {
        // Replaces the arguments without an id, so getParams later reads id as 0.
        Bundle b = new Bundle();
        b.putSerializable(DATA, data);
        setArguments(b);
        return b;
    }

    public Bundle setParams(Serializable data, Enum type)
    {
        Bundle b = setParams(data);
        if (b != null)
        {
            b.putSerializable(TYPE, type);
            return b;
        }

        return null;
    }

    public void setSubFragment(boolean subFragment)
    {
        isSubFragment = subFragment;
    }

    protected void setSuccessResultData()
    {
        // Reports success to the caller as RESULT_OK with RESULT_DATA set to true.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(RESULT_DATA, true);
        intent.putExtras(b);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public void setTabIndex(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }

    public void showHint(String hint)
    {
        ToastHelper.show(activity, hint);
    }

    public void startActivityWithFragment(LSFragment fragment)
    {
        // Uses the defaults: request code 0, LSUIActivity as host, right-to-left animation.
        startActivityWithFragment(fragment, 0, null, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public void startActivityWithFragment(LSFragment fragment, int requestCode)
    {
        startActivityWithFragment(fragment, requestCode, null, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public void startActivityWithFragment(LSFragment fragment, int requestCode, Class activityClass)
    {
        startActivityWithFragment(fragment, requestCode, activityClass, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public void startActivityWithFragment(LSFragment fragment, int requestCode, Class activityClass, LSActivityAnimationType animationType)
    {
        // A null fragment starts nothing. Otherwise a null class falls back to LSUIActivity.
        if (fragment != null)
        {
            if (activityClass == null)
            {
                activityClass = LSUIActivity.class;
            }

            Intent intent = new Intent();
            intent.setClass(context, activityClass);
            Bundle fragmentBundle = new Bundle();
            // The fragment travels serialized under "fragment", with its arguments under "params",
            // for the host activity to read.
            fragmentBundle.putSerializable("fragment", fragment);
            fragmentBundle.putBundle("params", fragment.getArguments());
            intent.putExtras(fragmentBundle);
            // Started through this fragment, so the result comes back to this fragment's
            // onActivityResult with the same request code.
            startActivityForResult(intent, requestCode);

            activity.setAnimationType(animationType);
        }
    }

    public void startActivityWithFragment(LSFragment fragment, Class activityClass)
    {
        startActivityWithFragment(fragment, 0, activityClass, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public void startActivityWithFragment(LSFragment fragment, Class activityClass, LSActivityAnimationType animationType)
    {
        startActivityWithFragment(fragment, 0, activityClass, animationType);
    }
}
