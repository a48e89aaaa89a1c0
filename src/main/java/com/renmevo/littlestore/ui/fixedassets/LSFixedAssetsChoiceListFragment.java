/*
 * Shows the fixed-asset items from the fixed-assets business object as a pick list and hands the
 * tapped item back to the activity that opened it. The adapter is built over the loaded records
 * together with the fragment's data, which marks the current selection. A tap returns the item as
 * an activity result and closes the screen.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class LSFixedAssetsChoiceListFragment extends LSListFragment {

	@Override
	public int getViewResId() {
		return super.getViewResId();
	}

	@Override
	protected void initControls() {
		super.initControls();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}

	@Override
	public String getNavBarTitle() {
		return "请选择固定资产";
	}

	@Override
	protected ItemListAdapter createAdapter() {
		// data is cast to LSUITransListItemInFixedPicker, so whatever opens this picker must pass
		// that type or the cast throws ClassCastException.
		return new LSFixedAssetsPickerListAdapter(activity, records, (LSUITransListItemInFixedPicker)data);
	}

	
	@Override
 	protected ArrayList loadRecords() {
 		return bizApp.getFixedAssetsBiz().getFixedAssetsItems();
 	}

 	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
 		// The clicked item is stored under the key result_data and must be Serializable, or the
 		// cast fails.
 		i.putExtra("result_data", (Serializable) getClickedItem(parent, view, position, id));
 		activity.setResult(Activity.RESULT_OK, i);
 		
 		// The result is set before finish so that it reaches the caller.
 		finish();
	}
	

}
