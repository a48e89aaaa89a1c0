/*
 * Builds the grouped "More" menu as LSUITransComplexItem groups holding LSUIListRecord children,
 * with IDs whose hundreds digit matches their group, and shows every group expanded. A child tap
 * maps the ID to a screen: the forum opens in LSUIBBSActivity, everything else in
 * LSUIOptionActivity, and pro-only export is rerouted to the upgrade screen for non-pro users.
 * Taps on the share, export and settings rows also remember that row's badge if it is showing, and
 * mark the share or export hint as seen in preferences. On resume the list is rebuilt if pro
 * status changed and the remembered badge is hidden. Once the share, export and algorithm hints
 * are all seen, the overview page's badge key is set.
 */
package com.renmevo.littlestore.ui.option;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.common.book.AccountBookManager;
import com.renmevo.littlestore.PreferenceKeys;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.util.PreferenceHelper;
import com.renmevo.littlestore.ui.accountbook.LSAccountBookListFragment;
import com.renmevo.littlestore.ui.backup.LSBackupFragment;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivity;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSGroupListFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.goods.LSStockLoanOptionListFragment;
import com.renmevo.littlestore.ui.goods.adjustloan.LSAdjustLoanRecordListFragment;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.report2.LSReportCategoryFragment;
import com.renmevo.littlestore.ui.reportdetail.LSReportDetailListFragment;
import com.renmevo.littlestore.ui.share.LSShareListFragment;

import java.util.ArrayList;

public class LSMoreOptionListFragment extends LSGroupListFragment {
	//点击过的项目的提示标记
	private BadgeView badgeView;

	@Override
	protected GroupListAdapter createAdapter() {
		return new MoreOptionListAdapter(this, context, records);
	}

	@Override
	protected ArrayList loadRecords() {
		ArrayList<LSUITransComplexItem> r = new ArrayList<LSUITransComplexItem>();

		// The purchase/activate group exists only for non-pro users, so group positions shift with
		// pro status; taps are resolved by ID for that reason.
		if (!proVerification.isPro()) {
			LSUITransComplexItem transComplexItem = new LSUITransComplexItem();
			LSUIListRecord listRecord = new LSUIListRecord();
			listRecord.setID(101);
			listRecord.setIconResId(R.drawable.ic_option_pro);
			listRecord.setTitle("购买或激活高级功能");
			transComplexItem.getElements().add(listRecord);
			r.add(transComplexItem);
		}

		LSUITransComplexItem transComplexItem = new LSUITransComplexItem();
		LSUIListRecord listRecord = new LSUIListRecord();
		listRecord.setID(201);
		listRecord.setIconResId(R.drawable.ic_option_info);
		listRecord.setTitle("资料管理");
		transComplexItem.getElements().add(listRecord);
		r.add(transComplexItem);

		transComplexItem = new LSUITransComplexItem();
		listRecord = new LSUIListRecord();
		listRecord.setID(301);
		listRecord.setIconResId(R.drawable.ic_option_stock);
		listRecord.setTitle("库存管理");
		listRecord.setContent("盘点、调价、组装、拆卸");
		transComplexItem.getElements().add(listRecord);

		listRecord = new LSUIListRecord();
		listRecord.setID(302);
		listRecord.setIconResId(R.drawable.ic_option_adjust_loan);
		listRecord.setTitle("借贷调整");
		transComplexItem.getElements().add(listRecord);
		r.add(transComplexItem);

		transComplexItem = new LSUITransComplexItem();
		listRecord = new LSUIListRecord();
		listRecord.setID(401);
		listRecord.setIconResId(R.drawable.ic_option_report);
		listRecord.setTitle("报表");
		transComplexItem.getElements().add(listRecord);

		listRecord = new LSUIListRecord();
		listRecord.setID(402);
		listRecord.setIconResId(R.drawable.ic_option_account_book);
		listRecord.setTitle("账簿管理");
		// The subtitle is the name of the first book flagged as current; if no book is flagged,
		// the row has no subtitle.
		ArrayList<LSAccountBook> accountBooks = AccountBookManager.getInstance().getAccountBooks();
		for (LSAccountBook book : accountBooks) {
			if (book.getIsCurrent()) {
				listRecord.setContent(book.getName());
				break;
			}
		}
		transComplexItem.getElements().add(listRecord);

		listRecord = new LSUIListRecord();
		listRecord.setID(403);
		listRecord.setIconResId(R.drawable.ic_option_backup);
		listRecord.setTitle("数据备份 / 恢复");
		transComplexItem.getElements().add(listRecord);

		listRecord = new LSUIListRecord();
		listRecord.setID(404);
		// Export stays listed for everyone; non-pro users see a locked icon and are sent to the
		// upgrade screen on tap.
		if (proVerification.isPro())
			listRecord.setIconResId(R.drawable.ic_option_export);
		else
			listRecord.setIconResId(R.drawable.ic_option_export_locked);
		listRecord.setTitle("数据记录导出");
		transComplexItem.getElements().add(listRecord);
		r.add(transComplexItem);

		transComplexItem = new LSUITransComplexItem();
		listRecord = new LSUIListRecord();
		listRecord.setID(503);
		listRecord.setIconResId(R.drawable.ic_option_share);
		// Non-pro users who are not in a trial see the referral-reward title; pro or trial users
		// see the plain recommend title.
		listRecord.setTitle(!proVerification.isPro() && !proVerification.isTrial() ? "推荐有福利" : "推荐给朋友");
		transComplexItem.getElements().add(listRecord);

		listRecord = new LSUIListRecord();
		listRecord.setID(501);
		listRecord.setIconResId(R.drawable.ic_option_bbs);
		listRecord.setTitle("论坛");
		transComplexItem.getElements().add(listRecord);

		listRecord = new LSUIListRecord();
		listRecord.setID(502);
		listRecord.setIconResId(R.drawable.ic_option_setting);
		listRecord.setTitle("设置");
		transComplexItem.getElements().add(listRecord);
		r.add(transComplexItem);

		return r;
	}

	@Override
	public void refreshControls() {
		// The adapter is set again on each refresh, and expandAllGroups runs after it so the newly
		// bound groups show expanded.
		this.listView.setAdapter(this.listAdapter);
		expandAllGroups();
	}

	@Override
	public String getNavBarTitle() {
		return "更多";
	}

	@Override
	protected int getNavBarTitleButtonIconResId() {
		return 0;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.more_option, menu);
	}

	@Override
	protected void initControls() {
		super.initControls();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// The notifier gets this fragment as its owner, and records starts as an empty list until
		// loadRecords fills it.
		refCompare = new DataChangeNotifier();
		refCompare.owner = this;
		this.records = new ArrayList<LSUITransComplexItem>();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// A null child returns false, so the tap is not reported as handled.
		LSUIListRecord lr = (LSUIListRecord) getChildItem(parent, v,
				groupPosition, childPosition, id);
		if (lr == null)
			return false;
		LSFragment fragment = null;
		switch (lr.getID()) {
		case 101:
			fragment = new LSProUpgradeFragment();
			((LSProUpgradeFragment) fragment).setParams(0, LSProFuncType.None);
			break;
		case 201:
			fragment = new LSInfoOptionListFragment();
			break;
		case 301:
			fragment = new LSStockLoanOptionListFragment();
			break;
		case 302:
			fragment = new LSAdjustLoanRecordListFragment();
			break;
		case 401:
			fragment = new LSReportCategoryFragment();
			break;
		case 402:
			fragment = new LSAccountBookListFragment();
			break;
		case 403:
			fragment = new LSBackupFragment();
			break;
		case 404:
			if (proVerification.isPro())
				fragment = new LSReportDetailListFragment();
			else {
				fragment = new LSProUpgradeFragment();
				((LSProUpgradeFragment) fragment)
						.setParams(0, LSProFuncType.RecordReport);
			}
			break;
		case 501:
			fragment = new LSBBSFragment();
			break;
		case 502:
			fragment = new LSSettingOptionListFragment();
			break;
		case 503:
			fragment = new LSShareListFragment();
			break;
		}
		// The forum needs its own host activity; every other screen opens in LSUIOptionActivity.
		if (fragment != null) {
			if (fragment instanceof LSBBSFragment)
				startActivityWithFragment(fragment, LSUIBBSActivity.class);
			else
				startActivityWithFragment(fragment, LSUIOptionActivity.class);
		}
		// The row's badge is read from its image object and kept only if it is visible, so
		// onFragmentResume can hide it after the user returns. Share and export then store their
		// viewed flags. The settings row stores nothing here; its algorithm flag is set in the
		// settings list.
		if (lr.getID() == 503 || lr.getID() == 404 || lr.getID() == 502) {
			BadgeView b = (BadgeView) lr.getImageObj();
			if (b != null) {
				if (b.isShown()) {
					badgeView = b;
				}
			}
			// 隐藏显示
			if (lr.getID() == 503) {
				// 推荐
				PreferenceHelper.putBoolean(context, PreferenceKeys.KEY_SHARE_VIEWED,
						true);
			} else if (lr.getID() == 404) {
				// 导出
				PreferenceHelper.putBoolean(context, PreferenceKeys.KEY_EXPORT_VIEWED,
						true);
			}
		}
		return true;
	}

	@Override
	public void onFragmentResume() {
		// Same rebuild rule as the info list: refresh only on a pro status change or a pending
		// refresh request.
		if (proVersionSwitchCount != proVerification.getSwitchCount() || hasRefreshData) {
			proVersionSwitchCount = proVerification.getSwitchCount();
			refresh();
			hasRefreshData = false;
		}
		// Hiding happens on return, so the badge stays visible until the opened screen is left.
		if (badgeView != null) {
			badgeView.hide();
		}
		//三项提示都已查看过时，设置总览页的标记
		if (PreferenceHelper.getBoolean(context, PreferenceKeys.KEY_SHARE_VIEWED, false)
				&& PreferenceHelper.getBoolean(context, PreferenceKeys.KEY_EXPORT_VIEWED, false)
				&& PreferenceHelper.getBoolean(context, PreferenceKeys.KEY_ALGORITHM_VIEWED, false)) {
			// Example: once share and export are tapped here and the algorithm row is tapped in
			// the settings list, all three keys are true and the overview badge key is set to
			// true.
			PreferenceHelper.putBoolean(context, LSOverviewFragment.BADGE_KEY,
					true);
		}
	}
}
