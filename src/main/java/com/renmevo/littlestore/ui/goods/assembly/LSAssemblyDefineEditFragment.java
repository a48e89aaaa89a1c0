/*
 * First step of a new assembly or disassembly order: the user only picks a date, which becomes the
 * ctime of a fresh LSGoodsPartsRecord. The split flag, set by the record list before launch, picks
 * the title. It also decides whether confirm opens LSSplitOrderEditFragment or
 * LSCombineOrderEditFragment, which gets the record under this fragment's request code. A
 * RESULT_OK from that screen is passed to the activity, and this fragment then finishes.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.Date;

public class LSAssemblyDefineEditFragment extends LSTransEditFragment {
	protected LSGoodsPartsRecord partsRecord;
	protected boolean split;
	
	/**
	 * The record list sets this before launch; both the title and the order screen chosen on
	 * confirm read it.
	 */
	protected void setSplit(boolean value) {
		this.split = value;
	}

	public int getRequestCode(){
		return 0x2112;
	}
	
	@Override
	public String getNavBarTitle() {
		return split ? "选择拆卸日期" : "选择组装日期";
	}
	
	@Override
	public int getViewResId() {
		return R.layout.view_default_edit;
	}
	
	@Override
	public void initOtherControls(){
		super.initOtherControls();

	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		
		refreshDatas();
	}
	
	@Override
	public void refreshDatas() {
		// Each refresh starts a new record dated now; no ID, parts or storage are set here.
		partsRecord = new LSGoodsPartsRecord();
		transDate = new Date();
		partsRecord.setCtime(transDate);
	}
	
	@Override
	protected void configureCell(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_choice_storage:
			cell.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void loadCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_choice_date:
			((LSEditDateChoiceCell)cell).setDate(transDate);
			break;
		}
	}

	@Override
	public void saveCellValue(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.cell_choice_date:
			// Only the record's ctime changes; transDate keeps the time of the last refresh.
			partsRecord.setCtime(((LSEditDateChoiceCell)cell).getDate());
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == getRequestCode()) {
				activity.setResult(Activity.RESULT_OK, data);
				finish();
			}
		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = true;
		switch(item.getItemId()){
		case R.id.confirm: {
			LSBaseCombineSplitOrderEditFragment fragment;
			if(split) fragment = new LSSplitOrderEditFragment();
			else fragment = new LSCombineOrderEditFragment();
			
			// For a new order, the base order screen's refreshDatas takes this record as its data
			// and adds the split flag, order key and default storage.
			fragment.setParams(partsRecord);
			this.startActivityWithFragment(fragment, getRequestCode(), LSUIOptionActivity.class);
			break;
		}
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
}
