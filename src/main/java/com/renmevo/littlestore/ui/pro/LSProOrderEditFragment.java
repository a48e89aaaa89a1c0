/*
 * Collects buyer contact details for an upgrade order, fetches its price from
 * ProVerificationManager, and hands the order to LSProOrderPayConfirmFragment. initDatas builds an
 * LSProOrder with a fixed name, zero price and an empty LSProOrderUser, and the cell callbacks
 * copy values between that object and the edit cells. The submit button starts disabled and is
 * enabled only after the price fetch completes with a positive amount. A tap validates phone, QQ
 * and email and then opens the confirm screen, and a true result from that screen closes this one
 * too.
 */
package com.renmevo.littlestore.ui.pro;

import android.app.Activity;
import android.content.Intent;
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
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationListener;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.io.Serializable;

//1. 检查用户输入
//2 显示确认订单界面


public class LSProOrderEditFragment
        extends LSEditFragment
        implements View.OnClickListener, ProVerificationListener {

    /**
     * Order model read and written by every cell callback, the price callback and onClick; it is
     * created in initDatas and passed to the confirm screen on submit.
     */
    protected LSProOrder order;
    protected Button submitButton;

    @Override
    public void LSProVerificationOnCompleted(LSProPayCheckType type, int price) {

        // Completion of the fetchPrice call made in initControls, so it hides the dialog that
        // LSProVerificationOnStart showed.
        progressDialog.hide();

        // A zero or negative price returns before setButtonEnabled, so the submit button stays
        // disabled and the order cannot be sent without a usable price.
        if(price <= 0) {
            ToastHelper.show(activity, "订单金额不正确，无法支付");
            return;
        }

        // The price arrives as an int in hundredths, so 1990 becomes 19.9 here. The float divisor
        // keeps the fraction. The cell at index 1 is then redrawn and the cell at index 2 gets the
        // keyboard; both are chosen by position, so reordering the edit cells breaks these casts.
        order.setPrice(price / 100.f);

        //refresh cell important
        onCellRefresh((LSEditTableViewCell)editCells.get(1));
        //blank cell
        ((LSEditInputCell)editCells.get(2)).showKeyboardDelayed();

        setButtonEnabled(true);
    }

    @Override
    public void LSProVerificationOnFailure(LSProPayCheckType type, int code, String msg) {

        // Only the completion callback enables the submit button, so after a failure it stays
        // disabled and the manager's message is shown as it came.
        progressDialog.hide();

        ToastHelper.show(activity, msg);
    }

    @Override
    public void LSProVerificationOnStart(LSProPayCheckType type) {

        // The dialog stays up until the completion or failure callback hides it.
        progressDialog.setMessage("正在获取高级功能价格");
        progressDialog.show();
    }

    @Override
    public String getPreSaveMessage() {
        // No pre-save text is used; getExtraMessage returns this same empty string.
        return "";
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
        // Left empty so this screen adds no menu items.
        return;
    }

    @Override
    public String getNavBarTitle() {
        return "填写订单";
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
    protected void onCellBound(LSEditTableViewCell lsEditTableViewCell) {
        int cellId = lsEditTableViewCell.getId();

        // The name and amount cells are shown but locked: the name is fixed in initDatas and the
        // amount comes only from the price fetch. All other cells stay editable.
        switch(cellId) {
            case R.id.lsedit_text:
            case R.id.lsedit_amount:
                lsEditTableViewCell.setEnabled(false);
                break;
        }
    }

    @Override
    public void onCellRefresh(LSEditTableViewCell lsEditTableViewCell) {
        // Copies the order's current value into the cell picked by its id, and cells with other
        // ids are left unchanged. Contact fields are read through order.getUser(), which initDatas
        // sets.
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
        // Reverse of onCellRefresh: writes the cell's current value back into the order or its
        // user, so the order holds what was typed when onClick validates it.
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
    protected String validateInput() {

        String errorMsg;
        LSProOrderUser user;

        // Checks phone, then QQ, then email, and returns the first non-empty message. An empty
        // string from a validator means that field passed, and null means all three passed.
        user = order.getUser();

        errorMsg = AppUtils.validatePhone(user.getPhone());
        if(errorMsg.length() > 0)
            return errorMsg;

        errorMsg = AppUtils.validateQq(user.getQq());
        if(errorMsg.length() > 0)
            return errorMsg;

        errorMsg = AppUtils.validateEmail(user.getEmail());
        if(errorMsg.length() > 0)
            return errorMsg;

        return null;
    }

    @Override
    public String getExtraMessage() {
        return  getPreSaveMessage();
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_pro_ordereditfragment;
    }

    /**
     * Besides blocking taps, the disabled state dims the button to half opacity.
     */
    protected void setButtonEnabled(boolean enabled) {

        submitButton.setEnabled(enabled);
        if (enabled) {
            submitButton.setAlpha(1.f);
        } else {
            submitButton.setAlpha(0.5f);
        }
    }

    @Override
    public void initControls() {
        super.initControls();

        submitButton = (Button)view.findViewById(R.id.ls_proOrderEdit_submitBtn);
        // Disabled before the fetch so the order cannot be submitted at its initial price of 0;
        // fetchPrice reports back through the three listener callbacks above.
        setButtonEnabled(false);
        submitButton.setOnClickListener(this);

        ProVerificationManager.getInstance().fetchPrice(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();

        order = new LSProOrder();
        order.setName("生意如何");
        order.setPrice(0.0);

        LSProOrderUser user = new LSProOrderUser();
        order.setUser(user);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result whose extras hold "result_data" as Boolean true counts as a finished
        // payment. Any other outcome leaves this screen open for another try.
        if (resultCode == Activity.RESULT_OK && data != null) {

            Bundle bundle = data.getExtras();

            if (bundle != null) {

                Object obj = bundle.getSerializable("result_data");
                if (obj instanceof Boolean && ((Boolean) obj).booleanValue()) {

                    // Passes the success on to the screen that opened this one, then closes.
                    setSuccessResultData();

                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        String error = validateInput();

        // The validator returns null or empty when all fields pass; any message is shown and the
        // submit stops here.
        if (error != null && error.length() > 0) {

            ToastHelper.show(activity, error);
            return;
        }

        // The confirm screen gets the order through setParams and runs in LSUITransEditActivity,
        // and its outcome comes back through onActivityResult.
        LSProOrderPayConfirmFragment fragment = new LSProOrderPayConfirmFragment();
        fragment.setParams(order);

        startActivityWithFragment(fragment, LSUITransEditActivity.class);
    }
}
