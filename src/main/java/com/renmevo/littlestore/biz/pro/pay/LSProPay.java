/*
 * Starts paying for an order: the callback hears of the start at once, then on a later main-thread
 * turn gets either an error when no bound account is signed in or the pay server's code for the
 * price.
 */
package com.renmevo.littlestore.biz.pro.pay;

import android.os.Handler;
import android.os.Looper;

import com.renmevo.common.sso.SSOManager;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.server.PayServer;

/**
 * 支付高级功能订单：交给支付服务，结果在主线程稍后回调
 */
public class LSProPay {
    protected LSFragment fragment;

    public LSProPay(LSFragment fragment) {
        this.fragment = fragment;
    }

    public void startPay(final LSProOrder order, final PayCallback callback) {
        callback.onPayStarted(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LSLocalSSO sso = SSOManager.getInstance().getLocalSSO();
                if (sso == null || !sso.getBinding()) {
                    callback.onPayError(1, -1, "请先登录");
                    return;
                }
                // Yuan become whole cents by rounding, e.g. 9.99 gives 999, so floating error
                // cannot drop a cent.
                callback.onPayResult(1, PayServer.pay((int) Math.round(order.getPrice() * 100)));
            }
        });
    }
}
