/*
 * Keeps three flags in one lazily created shared instance: whether the device is licensed, whether
 * the bound account has paid, and whether the sharing reward is unlocked. Each refresh method asks
 * its source and bumps switchCount only when its flag changes, so screens can compare counts to
 * notice a change. Pro means licensed or paid, while the sharing flag counts as trial and not as
 * Pro. check and its two wrappers report the start at once and the answer on a later main-thread
 * turn.
 */
package com.renmevo.littlestore.biz.pro.verfication;

import android.os.Handler;
import android.os.Looper;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.sso.SSOManager;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.util.PreferenceHelper;
import com.renmevo.server.LicenceServer;
import com.renmevo.server.PayServer;

/**
 * 高级功能状态：授权服务器的授权、已绑定账号的购买状态，以及分享后开通的多账簿功能。
 * 状态每变化一次，switchCount加一，界面据此刷新。
 */
public class ProVerificationManager {
    /**
     * Preference key whose boolean, default false, marks the sharing reward.
     */
    private static final String KEY_SHARED = "isShared";

    private static ProVerificationManager instance;

    private boolean licensed;
    private boolean paid;
    private boolean shareUnlocked;
    private int switchCount;

    /**
     * Synchronized so concurrent first calls create and load only one instance.
     */
    public static synchronized ProVerificationManager getInstance() {
        if (instance == null) {
            instance = new ProVerificationManager();
            instance.refreshStatus();
            instance.refresh();
            // The first loads may bump the counter while moving flags off their defaults;
            // resetting keeps that from counting as a switch.
            instance.switchCount = 0;
        }
        return instance;
    }

    public Boolean isPro() {
        return Boolean.valueOf(licensed || paid);
    }

    public Boolean isVerified() {
        return isPro();
    }

    public boolean isProVersion() {
        return isPro().booleanValue();
    }

    public boolean isPaid() {
        return paid;
    }

    public Boolean isShareUnlocked() {
        return Boolean.valueOf(shareUnlocked);
    }

    // 分享开通的福利即试用
    public boolean isTrial() {
        return shareUnlocked;
    }

    public int getSwitchCount() {
        return switchCount;
    }

    public int getProVersionSwitchCount() {
        return getSwitchCount();
    }

    /**
     * 重新读取分享福利
     */
    public void refresh() {
        // Without a context the reward reads as locked.
        boolean unlocked = AppUtils.getContext() != null
                && PreferenceHelper.getBoolean(AppUtils.getContext(), KEY_SHARED, false);
        if (unlocked != shareUnlocked) {
            shareUnlocked = unlocked;
            switchCount++;
        }
    }

    /**
     * 向授权服务器检查本机的授权
     */
    public void verify() {
        boolean value = LicenceServer.isLicensed();
        if (value != licensed) {
            licensed = value;
            switchCount++;
        }
    }

    /**
     * 向支付服务查询已绑定账号的购买状态
     */
    public void refreshPayState() {
        // An unbound or signed-out account counts as unpaid without asking the pay service.
        boolean value = isAccountBound() && PayServer.isPaid();
        if (value != paid) {
            paid = value;
            switchCount++;
        }
    }

    public void refreshStatus() {
        verify();
        refreshPayState();
    }

    public void checkPayState(LSProPayCheckType type, ProVerificationListener listener) {
        check(type, listener);
    }

    public void fetchPrice(ProVerificationListener listener) {
        check(LSProPayCheckType.ORDER_INFO_GET, listener);
    }

    /**
     * BUY得到购买状态，ORDER_INFO_GET得到订单价格（分）；结果在主线程稍后回调
     */
    public void check(final LSProPayCheckType type, final ProVerificationListener listener) {
        listener.LSProVerificationOnStart(type);
        // Posted to the main looper, so the callback runs after this method returns, even when
        // called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isAccountBound()) {
                    listener.LSProVerificationOnFailure(type, -1, "请先登录");
                } else if (type == LSProPayCheckType.BUY) {
                    // Unlike refreshPayState, this does not update paid or switchCount.
                    listener.LSProVerificationOnCompleted(type, (PayServer.isPaid() ? LSProPayState.PAID : LSProPayState.NO_PAY).getValue());
                } else {
                    listener.LSProVerificationOnCompleted(type, PayServer.getPrice());
                }
            }
        });
    }

    private boolean isAccountBound() {
        LSLocalSSO sso = SSOManager.getInstance().getLocalSSO();
        return sso != null && sso.getBinding();
    }
}
