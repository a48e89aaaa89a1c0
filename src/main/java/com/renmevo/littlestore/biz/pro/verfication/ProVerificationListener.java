package com.renmevo.littlestore.biz.pro.verfication;

/**
 * Progress of a Pro check: completed gives the pay state for BUY and the price in cents for the
 * order information.
 */
public interface ProVerificationListener {
    void LSProVerificationOnStart(LSProPayCheckType type);

    /**
     * For BUY, value is an LSProPayState value. Otherwise it is PayServer.getPrice in cents.
     */
    void LSProVerificationOnCompleted(LSProPayCheckType type, int value);

    void LSProVerificationOnFailure(LSProPayCheckType type, int code, String message);
}
