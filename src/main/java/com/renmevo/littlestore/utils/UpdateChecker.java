/*
 * Fetches the latest version properties from UpdateServer and compares their versionCode with the
 * installed package's. It then either offers a download dialog or returns, and it toasts failure
 * or "latest" only when showResult is set.
 */
package com.renmevo.littlestore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.moneywise.common.ui.ToastHelper;
import com.renmevo.server.UpdateServer;

import java.util.Properties;

/**
 * 检查软件更新：有新版本时询问是否下载，showResult为true时也提示检查失败或已是最新版本
 */
public class UpdateChecker {

    public static void checkUpdate(final Activity activity, boolean showResult) {
        Properties latest;
        int currentCode;
        // Both lookups share one try, so a server failure and a missing package info lead to the
        // same toast.
        try {
            latest = new UpdateServer(activity).getLatestVersion();
            currentCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            if (showResult) {
                ToastHelper.show(activity, "检查更新失败，请稍后再试");
            }
            return;
        }
        // A missing versionCode reads as 0 and never beats the installed code. For example, server
        // 12 over installed 11 shows the dialog, while server 11 returns at once.
        if (Integer.parseInt(latest.getProperty("versionCode", "0").trim()) <= currentCode) {
            if (showResult) {
                ToastHelper.show(activity, "已是最新版本");
            }
            return;
        }
        final String url = latest.getProperty("url", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("软件更新");
        builder.setMessage("发现新版本" + latest.getProperty("versionName", "") + "，是否下载更新？");
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
