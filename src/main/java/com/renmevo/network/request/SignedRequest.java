/*
 * Signs requests and reports the outcome of a network task. buildSignature sets the app ID, joins
 * the sorted key=value pairs, appends the secret, hashes the result and stores it on the info.
 * execute runs the base task and then, when a callback is set, calls onSuccess or onFailure on the
 * same thread according to the terminal status.
 */
package com.renmevo.network.request;

import com.renmevo.common.security.HashUtils;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.network.helper.BaseTask;
import com.renmevo.network.helper.TaskStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SignedRequest extends BaseTask {

    private final int version = 20160805;
    protected Object result;
    protected ResponseCallback callback;

    public SignedRequest() {
    }

    public static String buildSignature(LSSSOInfo ssoInfo) {
        StringBuilder sb = new StringBuilder();
        if (ssoInfo != null) {
            // Must come before getSignatureSource, so the source is read after the app ID has been
            // assigned.
            ssoInfo.setAppID("YOUR_APP_ID");

            // Sorted key=value pairs, skipping keys that contain "Si", followed by the secret
            HashMap hashMap = ssoInfo.getSignatureSource();
            ArrayList<String> keys = new ArrayList<String>();
            keys.addAll(hashMap.keySet());
            Collections.sort(keys, new SignatureComparator());
            for (String key : keys) {
                // Matching is by substring, so a key such as "Signature" is skipped. Pairs are
                // joined with no separator, so a=1 and b=2 give "a=1b=2".
                if (!key.contains("Si"))
                    sb.append(String.format("%s=%s", key, hashMap.get(key)));
            }
            sb.append("YOUR_SIGNATURE_SECRET");
            ssoInfo.setSignature(HashUtils.hash(sb.toString()));

            return ssoInfo.getSignature();
        } else {
            // A null ssoInfo yields an empty string and nothing is hashed.
            return sb.toString();
        }
    }

    // Waits until the task reaches a terminal status, then notifies the callback
    private void dispatchStatus() {
        boolean isComplete = false;
        do {
            // The loop returns only once status equals one of the end, cancel or error-over
            // values. Cancel sets its own message before reporting failure.
            if (status == TaskStatus.kEnd.getValue()) {
                callback.onSuccess(result);
                isComplete = true;
            } else if (status == TaskStatus.kCancel.getValue()) {
                setErrorMessage("用户取消操作");
                callback.onFailure(getErrorMessage());
                isComplete = true;
            } else if (status == TaskStatus.kErrorOver.getValue()) {
                callback.onFailure(getErrorMessage());
                isComplete = true;
            }
        } while (!isComplete );
    }

    public void setCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public void execute() {
        super.execute();

        if (callback != null) {
            // Without a callback, execute returns straight after the base run and no outcome is
            // reported.
            dispatchStatus();
        }
    }

    public int getVersion() {
        return this.version;
    }

}
