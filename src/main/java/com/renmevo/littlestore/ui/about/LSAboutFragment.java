package com.renmevo.littlestore.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.moneywise.common.utils.VersionHelper;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.util.ArrayList;

public class LSAboutFragment extends LSListFragment {

	@Override
	protected ItemListAdapter createAdapter() {
		return new AboutAdapter(this, activity, records);
	}

	@Override
	protected ArrayList loadRecords() {
		// IDs run from 2 to 5 in display order. IDs 2 and 3 have URIs in onItemClick, while 4 and
		// 5 are text-only rows.
		ArrayList list = new ArrayList();
		
		LSUIListRecord record;
		
		record = new LSUIListRecord();
		record.setID(2);
		record.setTitle("微博");
		list.add(record);
		
		record = new LSUIListRecord();
		record.setID(3);
		record.setTitle("网站：www.shopapp.example");
		list.add(record);

		record = new LSUIListRecord();
		record.setID(4);
		record.setTitle("电话：010-12345678");
		list.add(record);
		
		record = new LSUIListRecord();
		record.setID(5);
		record.setTitle("Q  Q：10000000");
		list.add(record);
		
		return list;
	}

	@Override
	protected int getBackgroundColorResId() {
		return R.color.bg_about;
	}

	@Override
	public String getNavBarTitle() {
		return "关于";
	}

	@Override
	public int getViewResId() {
		return R.layout.fragment_about;
	}

	@Override
	protected void initControls() {
		super.initControls();
		
		TextView tvCopyright = (TextView)view.findViewById(R.id.tv_fragment_list_copyright);
		try {
			tvCopyright.setText("生意如何 v" + new VersionHelper(context).getVersion());
		} catch (Exception e) {
		}
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		
		// The record is fetched from the adapter at the tapped position, and its ID, not the
		// position, chooses the URI.
		LSUIListRecord record = (LSUIListRecord) listView.getAdapter().getItem(position);
		if ( record != null ) {
			int recordId = record.getID();
			
			// This action string equals Intent.ACTION_VIEW, so the system picks an app that can
			// display the parsed URI.
			Intent intent = new Intent("android.intent.action.VIEW");
			String uri = "";
			// An ID with no case, such as 4 or 5, leaves uri as the empty string, so the check
			// below skips startActivity.
			switch ( recordId ) {
			case 2:
				uri = "http://weibo.com/u/1000000000";
				break;
			case 3:
				uri = "http://www.shopapp.example";
				break;
			}
			
			// 如果URI不为空，则表示可以响应事件
			if ( uri != null && uri.trim().length() > 0 ) {
				intent.setData(Uri.parse(uri));
				startActivity(intent);
			}
		}
	}

}
