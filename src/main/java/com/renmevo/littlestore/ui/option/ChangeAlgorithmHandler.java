/*
 * Receives the result of the cost algorithm switch as a Message. In every case it dismisses the
 * progress dialog and re-enables the nav bar. When what is 1, it notifies the "transaction"
 * change, shows a toast and closes the screen. Any other value re-enables the switch button and
 * shows a failure toast.
 */
package com.renmevo.littlestore.ui.option;

import android.os.Handler;
import android.os.Message;

import com.moneywise.common.ui.ToastHelper;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;

/**
 * Result of the cost algorithm switch on the UI thread: 1 switched, 2 failed.
 */
class ChangeAlgorithmHandler extends Handler {
    final LSChangeAlgorithmEditFragment fragment;

    ChangeAlgorithmHandler(LSChangeAlgorithmEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.progressDialog.dismiss();
        fragment.setNavBarEnabled(true);
        if (msg.what == 1) {
            // Listeners are told about the change before the screen closes.
            DataChangeNotifier.notifyChanged("transaction");
            ToastHelper.show(fragment.context, "已切换为移动平均成本");
            fragment.finish();
        } else {
            fragment.setSwitchButtonEnabled(true);
            ToastHelper.show(fragment.context, "切换失败，请稍后再试");
        }
    }
}
