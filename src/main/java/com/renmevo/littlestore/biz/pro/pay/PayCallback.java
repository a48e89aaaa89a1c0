package com.renmevo.littlestore.biz.pro.pay;

/**
 * Progress of a payment: result 1 with code 9000 is paid, 8000 is waiting for confirmation, any
 * other code failed.
 */
public interface PayCallback {
    /**
     * LSProPay always passes 1 as result.
     */
    void onPayStarted(int result);

    void onPayResult(int result, int code);

    void onPayError(int result, int code, String message);
}
