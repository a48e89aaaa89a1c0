/*
 * Shows the settings list and acts on a tapped row by its ID. Most rows open a screen in
 * LSUIOptionActivity, the password row starts LSPasswordLockActivity directly, and the update row
 * checks the network before calling UpdateChecker. The algorithm row's subtitle comes from
 * movingAverageCost, which onFragmentResume reads from AppState just before a refresh. Tapping the
 * algorithm row marks its hint as seen, which feeds the three-hint check in the More list.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.util.PreferenceHelper;
import com.renmevo.littlestore.utils.UpdateChecker;
import com.renmevo.littlestore.ui.about.LSAboutFragment;
import com.renmevo.littlestore.ui.accountbook.LSAccountBookListFragment;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivity;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.goods.LSStockLoanOptionListFragment;
import com.renmevo.littlestore.ui.login.LSSSOLoginTypeChoiceFragment;
import com.renmevo.littlestore.ui.mainpage.LSMainPageOrderFragment;
import com.renmevo.littlestore.ui.password.LSPasswordLockActivity;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.report2.LSReportCategoryFragment;
import com.renmevo.littlestore.PreferenceKeys;

import java.util.ArrayList;

public class LSSettingOptionListFragment extends LSListFragment {
	/**
	 * Read in onFragmentResume before refresh, so the algorithm subtitle reflects AppState; false
	 * yields the monthly average subtitle.
	 */
	boolean movingAverageCost;
	//显示消息数目
	private BadgeView updateBadge;

	@Override
	protected void initDatas() {
		super.initDatas();
	}

	@Override
	protected ItemListAdapter createAdapter() {
		return new SettingOptionListAdapter(this, activity, records);
	}

	@Override
	protected ArrayList loadRecords() {
		ArrayList<LSUIListRecord> r = new ArrayList<LSUIListRecord>();

		LSUIListRecord lr = new LSUIListRecord();
		lr.setID(10);
		lr.setIconResId(R.drawable.ic_option_user_account);
		lr.setTitle("账号");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setID(4);
		lr.setIconResId(R.drawable.ic_option_page_order);
		lr.setTitle("页面排序");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setID(5);
		lr.setIconResId(R.drawable.ic_option_algorithm);
		lr.setTitle("切换算法");
		// Example: with movingAverageCost true the row reads moving average cost, otherwise
		// monthly average cost.
		lr.setContent(movingAverageCost ? "移动平均成本" : "月平均成本");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setID(6);
		lr.setIconResId(R.drawable.ic_option_password);
		lr.setTitle("密码");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setID(8);
		lr.setIconResId(R.drawable.ic_option_update);
		lr.setTitle("软件更新");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setID(7);
		lr.setIconResId(R.drawable.ic_option_about);
		lr.setTitle("关于");
		r.add(lr);

		return r;
	}

	@Override
	public void refreshDatas() {
		super.refreshDatas();
	}

	@Override
	protected void initControls() {
		super.initControls();
	}

	@Override
	public void refreshControls() {
		// The first call attaches the existing listAdapter; later calls rebind the list to a new
		// adapter from createAdapter.
		if (this.listView.getAdapter() == null)
			this.listView.setAdapter(this.listAdapter);
		else
			this.listView.setAdapter(createAdapter());
	}

	@Override
	public String getNavBarTitle() {
		return "设置";
	}

	@Override
	protected int getNavBarTitleColor() {
		// Opaque dark grey in ARGB: alpha 0xff and 0x33 for each colour channel.
		return 0xff333333;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onFragmentResume() {
		// movingAverageCost is updated only inside this branch, so an algorithm change shows only
		// after the switch count changes or hasRefreshData is set.
		if (proVersionSwitchCount != proVerification.getSwitchCount() || hasRefreshData) {
			proVersionSwitchCount = proVerification.getSwitchCount();
			movingAverageCost = AppState.getInstance().isMovingAverageCost();
			refresh();
			hasRefreshData = false;
		}
		if (updateBadge != null) {
			updateBadge.hide();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The item comes from the adapter currently on listView, which after refreshControls may
		// be the newly created one rather than listAdapter.
		LSUIListRecord lr = (LSUIListRecord) this.listView.getAdapter()
				.getItem(position);
		if (lr == null)
			return;
		LSFragment fragment = null;
		switch (lr.getID()) {
		case 0:
			fragment = new LSProUpgradeFragment();
			((LSProUpgradeFragment) fragment).setParams(0, LSProFuncType.None);
			break;
		case 1:
			fragment = new LSInfoOptionListFragment();
			break;
		case 2:
			fragment = new LSReportCategoryFragment();
			break;
		case 3:// 账簿管理
			fragment = new LSAccountBookListFragment();
			break;
		case 4:
			fragment = new LSMainPageOrderFragment();
			break;
		case 5:
			fragment = new LSChangeAlgorithmEditFragment();
			break;
		case 6:
			// Password opens its own activity, sets a right-to-left animation and returns early,
			// skipping the fragment and badge handling below.
			startActivity(new Intent(this.activity,
					LSPasswordLockActivity.class));
			this.activity.setAnimationType(LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
			return;
		case 7:
			fragment = new LSAboutFragment();
			break;
		case 8:
			// Without a network a toast is shown and no update check runs; either way the method
			// returns before the badge step.
			if (!AppUtils.isNetworkAvailable()) {
				ToastHelper.showToast(this.context,
						R.string.network_unavailable);
				return;
			}
			UpdateChecker.checkUpdate(activity, true);
			return;
		case 9:
			fragment = new LSBBSFragment();
			break;
		case 10:
			fragment = new LSSSOLoginTypeChoiceFragment();
			break;
		case 11:
			fragment = new LSStockLoanOptionListFragment();
			break;
		case 12:
		case 13:
			break;
		default:
			super.onItemClick(parent, view, position, id);
			break;
		}

		if (fragment != null) {
			if (fragment instanceof LSBBSFragment )	startActivityWithFragment(fragment, LSUIBBSActivity.class );
			else
				startActivityWithFragment(fragment, LSUIOptionActivity.class);
		}
		// Only the algorithm row's badge is remembered, and only if it is visible, so
		// onFragmentResume can hide it. Its viewed flag is stored for the More list's overview
		// check.
		if (lr.getID() == 5) {
			BadgeView b = (BadgeView) lr.getImageObj();
			if (b != null) {
				if (b.isShown()) {
					updateBadge = b;
				}
			}
			if (lr.getID() == 5) {
				PreferenceHelper.putBoolean(
						context, PreferenceKeys.KEY_ALGORITHM_VIEWED, true);
			}
		}
	}
}
