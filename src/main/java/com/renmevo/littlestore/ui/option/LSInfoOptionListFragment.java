/*
 * Builds the data-management menu as a flat list of records, each with an icon, a title and a
 * fixed ID, and opens the matching screen in LSUIOptionActivity when a row is tapped. The ID, not
 * the list position, picks the target, so rows can be hidden without breaking navigation. Pro
 * status shapes the list in two ways: the storage row shows a locked icon and leads to the upgrade
 * screen for non-pro users, and the fixed-asset row is left out for them. onFragmentResume
 * rebuilds the list when the pro switch count changes or a refresh was requested.
 */
package com.renmevo.littlestore.ui.option;

import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.account.LSAccountListFragment;
import com.renmevo.littlestore.ui.category.LSCategoryListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsListFragment;
import com.renmevo.littlestore.ui.member.LSMemberListFragment;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.profit.LSPriceTagGoodsListFragment;
import com.renmevo.littlestore.ui.storage.LSStorageListFragment;
import com.renmevo.littlestore.ui.structure.LSStructureListFragment;

import java.util.ArrayList;

public class LSInfoOptionListFragment extends LSListFragment {

	@Override
	protected ItemListAdapter createAdapter() {
		return new OptionListAdapter(activity, records);
	}

	@Override
	protected ArrayList loadRecords() {
		// IDs are not in display order: the member row (9) sits between 5 and 6, so onItemClick
		// must switch on getID rather than on position.
		ArrayList<LSUIListRecord> r = new ArrayList<LSUIListRecord>();

		LSUIListRecord lr = new LSUIListRecord();
		lr.setIconResId(R.drawable.ic_option_income_category);
		lr.setID(1);
		lr.setTitle("收入分类");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setIconResId(R.drawable.ic_option_expense_category);
		lr.setID(2);
		lr.setTitle("费用分类");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setIconResId(R.drawable.ic_account);
		lr.setID(3);
		lr.setTitle("账户");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setIconResId(R.drawable.ic_goods);
		lr.setID(4);
		lr.setTitle("货品");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setIconResId(R.drawable.ic_option_structure);
		lr.setID(5);
		lr.setTitle("往来单位");
		r.add(lr);

		lr = new LSUIListRecord();
		lr.setIconResId(R.drawable.ic_option_member);
		lr.setID(9);
		lr.setTitle("储值会员");
		r.add(lr);
		
		lr = new LSUIListRecord();
		// Storage is always listed; only its icon shows whether it is locked.
		lr.setIconResId(ProVerificationManager.getInstance().isPro() ? R.drawable.ic_option_storage : R.drawable.ic_option_storage_locked);
		lr.setID(6);
		lr.setTitle("仓库管理");
		r.add(lr);
		
		// Fixed assets are listed only for pro users, so for others ID 7 never reaches onItemClick
		// from this list.
		if (ProVerificationManager.getInstance().isPro()) {
			lr = new LSUIListRecord();
			lr.setIconResId(R.drawable.ic_option_fixed_asset);
			lr.setID(7);
			lr.setTitle("固定资产");
			r.add(lr);
		}

		lr = new LSUIListRecord();
		lr.setIconResId(R.drawable.ic_option_price_tag);
		lr.setID(8);
		lr.setTitle("收入 / 费用明细项目");
		r.add(lr);
		
		return r;
	}

	@Override
	protected int getNavBarTitleButtonIconResId() {
		return R.drawable.ic_nav_info;
	}
	
	@Override
	public String getNavBarTitle() {
		return "资料管理";
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		LSUIListRecord lr = (LSUIListRecord) listAdapter.getItem(position);
		LSFragment fragment = null;
		switch (lr.getID()) {
		// Income and expense categories share one list screen, told apart by the category son type
		// passed to setParams.
		case 1:
			fragment = new LSCategoryListFragment();
			((LSCategoryListFragment) fragment).setParams(1, LSeCategorySonType.eCategorySonShouru);
			break;
		case 2:
			fragment = new LSCategoryListFragment();
			((LSCategoryListFragment) fragment).setParams(1, LSeCategorySonType.eCategorySonZhichu);
			break;
		case 3:
			fragment = new LSAccountListFragment();
			break;
		case 4:
			fragment = new LSGoodsListFragment();
			break;
		case 5:
			fragment = new LSStructureListFragment();
			break;
		case 6:
			// Non-pro users are sent to the upgrade screen with the Storage function type instead
			// of the storage list.
			if (ProVerificationManager.getInstance().isPro()) fragment = new LSStorageListFragment();
			else {
				fragment = new LSProUpgradeFragment();
				((LSProUpgradeFragment) fragment).setParams(0, LSProFuncType.Storage);
			}
			break;
		case 7:
			// Pro status is checked again at tap time; if it was lost after the list was built,
			// fragment stays null and nothing opens.
			if (ProVerificationManager.getInstance().isPro()) fragment = new LSFixedAssetListFragment();
			break;
		case 8:
			fragment = new LSPriceTagGoodsListFragment();
			break;
		case 9:
			fragment = new LSMemberListFragment();
			break;
		default:
			super.onItemClick(parent, view, position, id);
			break;
		}
		// Null means there is no screen to open, as in the default branch or a non-pro tap on ID
		// 7.
		if (fragment != null) {
			startActivityWithFragment(fragment, 0, LSUIOptionActivity.class);
		}
	}

	@Override
	public void onFragmentResume() {
		// The list is rebuilt only when the pro switch count differs from the stored one or
		// hasRefreshData is set, so icons and the fixed-asset row follow the current state. The
		// new count is stored before refresh, so the next resume compares against it.
		if (proVersionSwitchCount != proVerification.getSwitchCount() || hasRefreshData) {
			proVersionSwitchCount = proVerification.getSwitchCount();
			refresh();
			hasRefreshData = false;
		}
	}
}
