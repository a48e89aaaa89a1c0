package com.renmevo.littlestore.ui.fixedassets;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSGroupListFragment;

import java.util.ArrayList;

/**
 * 固定资产: the register of fixed assets with their balance, original value and accumulated
 * depreciation.
 */
public class LSFixedAssetListFragment extends LSGroupListFragment {

	@Override
	public String getNavBarTitle() {
		return "固定资产";
	}

	@Override
	protected ArrayList loadRecords() {
		// Loads the whole register; no period or keyword is applied.
		return bizApp.getFixedAssetsBiz().getFixedAssetsRecords();
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.addnewitem, menu);
	}

	/**
	 * The add item opens the editor of a new purchase or sale.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only add is handled here; every other item goes to the base class.
		if (item.getItemId() == R.id.add) {
			LSFixedAssetsEditTabFragment fragment = new LSFixedAssetsEditTabFragment();
			fragment.setParams(0);
			startActivityWithFragment(fragment);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected ListAdapter2 createAdapter() {
		// The adapter is built on the records list held by the base fragment.
		return new LSFixedAssetsRecordListAdapter(this, activity, records);
	}
}
