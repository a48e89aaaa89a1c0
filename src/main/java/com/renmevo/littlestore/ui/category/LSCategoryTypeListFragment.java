/*
 * Single-choice list of category main types. loadRecords lists every LSeCategoryMainType except
 * eCategoryMainFeiyong, and the adapter labels each row with the type's name. refreshControls
 * highlights the entry equal to data, and a tap returns that type as the activity result.
 */
package com.renmevo.littlestore.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择收入类型: the main types of income categories, the current one highlighted; the tapped type
 * is returned under "result_data".
 */
public class LSCategoryTypeListFragment extends LSListFragment {

	@Override
	public String getNavBarTitle() {
		return "选择收入类型";
	}

	@Override
	protected ArrayList loadRecords() {
		// Copied into an ArrayList because the fixed-size list from Arrays.asList would throw
		// UnsupportedOperationException on remove.
		ArrayList list = new ArrayList(Arrays.asList(LSeCategoryMainType.values()));
		// Removes the single eCategoryMainFeiyong entry and leaves the rest in enum declaration
		// order.
		list.remove(LSeCategoryMainType.eCategoryMainFeiyong);
		return list;
	}

	@Override
	protected ItemListAdapter createAdapter() {
		return new ItemListAdapter(activity, records) {
			@Override
			protected void bindView(int position, View convertView, ViewGroup parent) {
				super.bindView(position, convertView, parent);
				holder.titleText.setText(((LSeCategoryMainType) getItem(position)).getName());
			}
		};
	}

	@Override
	public void refreshControls() {
		// indexOf gives -1 when data is null or not among the records, for example when data is
		// eCategoryMainFeiyong.
		listAdapter.setHighlightPosition(records.indexOf(data));
		super.refreshControls();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The enum value itself becomes the result; Java enums are Serializable, so it can travel
		// as an Intent extra.
		intent.putExtra("result_data", (LSeCategoryMainType) records.get(position));
		activity.setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
