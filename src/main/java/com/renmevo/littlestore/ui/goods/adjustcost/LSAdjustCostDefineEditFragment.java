/*
 * First step of creating a cost adjustment: the user picks a transaction date on a date-only form,
 * and the confirm menu item passes a fresh LSAdjustGoodsCost carrying that date to
 * LSAdjustCostGoodsListFragment. That screen is started for a result with getRequestCode(). When
 * it comes back with RESULT_OK under that code, this screen forwards the same intent to its own
 * activity and finishes, closing the whole creation flow.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.Date;

public class LSAdjustCostDefineEditFragment extends LSTransEditFragment {

	/**
	 * The draft order handed on to the goods list; refreshDatas replaces it each time it runs.
	 */
	protected LSAdjustGoodsCost order;
	
	@Override
	public int getViewResId() {
		return R.layout.adjust_cost_define_edit;
	}

	@Override
	public void initDatas() {
		super.initDatas();

		refreshDatas();
	}
	
	@Override
	public void refreshDatas(){
		order = new LSAdjustGoodsCost();
		transDate = new Date();
		order.setTransDate(transDate);
	}
	
	@Override
	public void initOtherControls() {
		super.initOtherControls();
	}

	@Override
	public String getNavBarTitle(){
		return "选择库存调价日期";
	}
	
	@Override
	protected void configureCell(LSEditTableViewCell cell){
		switch(cell.getId()){
		case R.id.cell_adjust_cost_storage:	// not shown when only the date is chosen
			cell.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void loadCellValue(LSEditTableViewCell cell){
		switch(cell.getId()){
		case R.id.cell_trans_date:
			((LSEditDateChoiceCell)cell).setDate(transDate);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void saveCellValue(LSEditTableViewCell cell){
		switch(cell.getId()){
		// The chosen date goes into the order only, not into transDate, so the order carries the
		// date handed on at confirm.
		case R.id.cell_trans_date:
			order.setTransDate(((LSEditDateChoiceCell)cell).getDate());
			break;
		default:
			break;
		}
	}

	/**
	 * The same value both starts the goods list and is matched in onActivityResult, so results
	 * from other requests are ignored.
	 */
	public int getRequestCode(){
		return 8466;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Only the confirm item is handled here; every other item is passed to the base class and
		// its answer is returned.
		boolean bHandled = true;
		switch (item.getItemId()) {
        case R.id.confirm:
        	LSAdjustCostGoodsListFragment fragment = new LSAdjustCostGoodsListFragment();
        	fragment.setParams(order);

        	this.startActivityWithFragment(fragment, getRequestCode(), LSUIOptionActivity.class);
            break;
        default:
        	bHandled = super.onOptionsItemSelected(item);
            break;
		}
		
		return bHandled;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Both checks are needed: a cancelled goods list or a result from another request leaves
		// this screen open.
		if(resultCode == Activity.RESULT_OK && requestCode == getRequestCode()){
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
	}
	
}
