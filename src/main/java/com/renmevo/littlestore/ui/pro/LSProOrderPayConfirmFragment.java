/*
 * Shows the filled-in order read-only and runs the payment when the pay button is tapped. The
 * order arrives as a Serializable under "data" in the fragment's params. A tap first asks
 * ProVerificationManager for ORDER_INFO_GET, and the completion callback sets the order's price
 * from the returned amount and starts LSProPay, whose PayCallback methods report the outcome. The
 * pay button is disabled while a check runs and again once payment starts; a successful payment
 * refreshes the verification status, sets a success result and closes the screen.
 */
package com.renmevo.littlestore.ui.pro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.pro.pay.LSProOrder;
import com.renmevo.littlestore.biz.pro.pay.LSProOrderUser;
import com.renmevo.littlestore.biz.pro.pay.LSProPay;
import com.renmevo.littlestore.biz.pro.pay.PayCallback;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationListener;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSProOrderPayConfirmFragment
        extends LSEditFragment
        implements View.OnClickListener, PayCallback, ProVerificationListener {

    /**
     * Set in initDatas from the params bundle; it stays null when no bundle was given.
     */
    protected LSProOrder order;
    protected Button payButton;
    protected ProVerificationManager verifier;

    @Override
    public void LSProVerificationOnCompleted(LSProPayCheckType type, int price) {

        progressDialog.hide();
        // Enabled before the price check so a bad price still lets the user retry; onPayStarted
        // disables the button again once payment begins.
        setButtonEnabled(true);

        if (price <= 0) {
            ToastHelper.show(activity, "订单金额不正确，无法支付");
        } else {

            // The returned amount in hundredths overwrites the price sent from the edit screen;
            // 1990 becomes 19.9.
            order.setPrice((float)price / 100);

            // This fragment is passed to LSProPay both as the constructor argument and as the
            // PayCallback that receives onPayStarted, onPayResult and onPayError.
            LSProPay pay = new LSProPay(this);
            pay.startPay(order, this);
        }
    }

    @Override
    public void LSProVerificationOnFailure(LSProPayCheckType type, int code, String msg) {

        progressDialog.hide();
        setButtonEnabled(true);

        ToastHelper.show(activity, msg);
    }

    @Override
    public void LSProVerificationOnStart(LSProPayCheckType type) {

        // Blocks repeated taps while the check runs, and the dialog cannot be dismissed because
        // initControls made it non-cancelable.
        setButtonEnabled(false);

        progressDialog.setMessage("正在处理订单信息");
        progressDialog.show();
    }

    @Override
    public String getPreSaveMessage() {
        return "";
    }

    @Override
    public void onPayStarted(int result) {
        setButtonEnabled(false);
    }

    @Override
    public void onPayResult(int result, int errorCode) {

        // The errorCode is checked only when result is 1: 9000 takes the success path, 8000 only
        // shows a pending message and any other code shows failure. Other result values just
        // re-enable the button.
        if (result == 1) {

            if (errorCode == 9000) {

                // The verification status is refreshed and the success result set before finish
                // closes the screen.
                ProVerificationManager.getInstance().refreshStatus();

                ToastHelper.show(activity, "支付成功");

                setSuccessResultData();
                this.finish();
            }
            else if (errorCode == 8000) {
                ToastHelper.show(activity, "支付结果确认中");
            }
            else {
                ToastHelper.show(activity, "支付失败");
            }
        }

        // Runs on every path, including after finish on the success path.
        setButtonEnabled(true);
    }

    @Override
    public void onPayError(int result, int errorCode, String msg) {

        // Shows the payment library's message as it came and re-enables the button so the user can
        // pay again.
        ToastHelper.show(activity, msg);
        setButtonEnabled(true);
    }

    @Override
    public String getExtraMessage() {
        return  getPreSaveMessage();
    }

    @Override
    protected void onCellBound(LSEditTableViewCell lsEditTableViewCell) {
        // Every cell is locked because this screen only reviews the order; the shown values come
        // from onCellRefresh.
        lsEditTableViewCell.setEnabled(false);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return AppUtils.getColor(R.color.ls_navbar_bacground_pink);
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.ls_navbar_title_icon_vip;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        return;
    }

    @Override
    public String getNavBarTitle() {
        return "支付订单";
    }

    @Override
    public String getTitleForId() {
        return "";
    }

    @Override
    protected int getNavBarTitleColor() {
        return AppUtils.getColor(R.color.ls_navbar_title_pink);
    }

    @Override
    public void onCellRefresh(LSEditTableViewCell lsEditTableViewCell) {
        int cellId = lsEditTableViewCell.getId();
        switch(cellId) {
            case R.id.lsedit_text: {
                ((LSEditTextInputCell)lsEditTableViewCell).setStr(order.getName());
                break;
            }
            case R.id.lsedit_qq: {
                LSProOrderUser user = order.getUser();
                ((LSEditTextInputCell)lsEditTableViewCell).setStr(user.getQq());
                break;
            }
            case R.id.lsedit_phone: {
                LSProOrderUser user = order.getUser();
                ((LSEditTextInputCell)lsEditTableViewCell).setStr(user.getPhone());
                break;
            }
            case R.id.lsedit_email: {
                LSProOrderUser user = order.getUser();
                ((LSEditTextInputCell)lsEditTableViewCell).setStr(user.getEmail());
                break;
            }
            case R.id.lsedit_amount:{
                ((LSEditPriceInputCell)lsEditTableViewCell).setPrice(order.getPrice());
                break;
            }
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell lsEditTableViewCell) {
        int cellId = lsEditTableViewCell.getId();
        switch(cellId) {
            case R.id.lsedit_text:{
                order.setName(((LSEditTextInputCell)lsEditTableViewCell).getStr());
                break;
            }
            case R.id.lsedit_qq: {
                LSProOrderUser user = order.getUser();
                user.setQq(((LSEditTextInputCell)lsEditTableViewCell).getStr());
                break;
            }
            case R.id.lsedit_phone: {
                LSProOrderUser user = order.getUser();
                user.setPhone(((LSEditTextInputCell)lsEditTableViewCell).getStr());
                break;
            }
            case R.id.lsedit_email: {
                LSProOrderUser user = order.getUser();
                user.setEmail(((LSEditTextInputCell) lsEditTableViewCell).getStr());
                break;
            }
            case R.id.lsedit_amount:{
                order.setPrice(((LSEditPriceInputCell)lsEditTableViewCell).getPrice());
                break;
            }
        }

    }

    @Override
    public int getViewResId() {
        return R.layout.ls_pro_orderpayconfirmfragment;
    }

    protected void setButtonEnabled(boolean enabled) {

        payButton.setEnabled(enabled);
        if (enabled) {
            payButton.setAlpha(1.f);
        } else {
            payButton.setAlpha(0.5f);
        }
    }

    @Override
    public void initControls() {
        super.initControls();

        // The pay button is looked up by the same view id as the edit screen's submit button.
        payButton = (Button)view.findViewById(R.id.ls_proOrderEdit_submitBtn);
        payButton.setOnClickListener(this);

        // Makes the dialog impossible to dismiss by hand, so only the verification callbacks hide
        // it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void initDatas() {
        super.initDatas();

        verifier = ProVerificationManager.getInstance();

        // When getParams returns null, no order is loaded.
        Bundle bundle = getParams();

        if (bundle != null) {
            if(bundle instanceof Bundle)
            {
                order = (LSProOrder)bundle.getSerializable("data");
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Starts the flow with this fragment as listener: LSProVerificationOnStart fires first,
        // followed by either the completion or the failure callback.
        ProVerificationManager.getInstance().check(LSProPayCheckType.ORDER_INFO_GET, this);
    }
}
