/*
 * Lets the user switch the cost algorithm to moving-average cost, and only while that mode is not
 * already on. A click opens a confirmation dialog. startAlgorithmSwitch shows a progress dialog,
 * disables the nav bar title button and the switch button, then runs CheckGoodsRunnable on a new
 * thread. The handler is created in initControls, so it exists as soon as the button can be
 * clicked.
 */
package com.renmevo.littlestore.ui.option;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSChangeAlgorithmEditFragment extends LSFragment implements View.OnClickListener {
	Handler handler;

	private Button switchButton;

	@Override
	public int getViewResId() {
		return R.layout.change_algorithm;
	}

	@Override
	protected void initControls() {
		super.initControls();
		this.switchButton = (Button) view.findViewById(R.id.btn_switch_algorithm);
		// Disabled once moving-average cost is active, since the dialog warns that the switch
		// cannot be changed back.
		this.switchButton.setEnabled(!AppState.getInstance().isMovingAverageCost());
		this.switchButton.setOnClickListener(this);
		this.handler = new ChangeAlgorithmHandler(this);
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("切换算法后不能更改，建议先备份数据，是否继续？ ");
		builder.setPositiveButton("切换", new ConfirmSwitchListener(this));
		builder.setNegativeButton("取消", new CancelSwitchListener(this));
		builder.create().show();
	}

	final void startAlgorithmSwitch() {
		progressDialog.setMessage("成本算法切换中，请耐心等待...");
		progressDialog.show();
		
		// Both controls are disabled before the worker thread starts, so the user can neither use
		// the title button nor start a second switch while it runs.
		setNavBarEnabled(false);
		setSwitchButtonEnabled(false);
		
		Thread thread = new Thread(new CheckGoodsRunnable(this));
		thread.start();
	}
	
	protected void setNavBarEnabled(boolean enabled) {
		navBar.getTitleButton().setEnabled(enabled);
		// Half alpha dims a disabled button; enabling it again restores full opacity.
		navBar.getTitleButton().setAlpha(enabled ? 1.0f : 0.5f);
	}

	protected void setSwitchButtonEnabled(boolean enabled) {
		this.switchButton.setEnabled(enabled);
		this.switchButton.setAlpha(enabled ? 1.0f : 0.5f);
	}
	
	@Override
	protected void initDatas() {
		super.initDatas();
	}

	@Override
	public String getNavBarTitle() {
		return "切换算法";
	}

}
