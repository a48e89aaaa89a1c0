/*
 * Runs one cloud backup or restore from a single action button, with the mode read from the
 * Boolean "data" entry of the fragment params. A click opens a confirm dialog, and onDialogConfirm
 * branches on which being 4112 (backup) or 4113 (restore): it disables the controls, shows a
 * two-step progress bar and posts a delayed task. Answers arrive through the ResponseCallback
 * methods. onResult leads to onBackupResult, which either finishes a backup by storing its time,
 * or, for a restore, moves to step 1 and starts a background restore thread. onFailure leads to
 * onError. While an operation runs, the action button stays disabled, and onBack reads that state
 * to decide whether leaving is allowed.
 */
package com.renmevo.littlestore.ui.backup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.backup.CloudBackupManager;
import com.renmevo.common.ui.SFTextView;
import com.renmevo.littlestore.LSGlobal;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.util.PreferenceHelper;
import com.renmevo.littlestore.ui.common.DateDisplayHelper;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.network.request.ResponseCallback;

import java.util.Date;
import java.util.HashMap;

/**
 * 备份、恢复操作界面
 *
 */
public class LSBackupOperationFragment extends LSFragment implements View.OnClickListener,
        ResponseCallback {

    /**
     * True means backup and false means restore. initDatas overwrites it from the params, and the
     * texts set in initControls, onError and onBackupResult all follow it.
     */
    private boolean backupMode = true;

    private SFTextView hintView;
    private Button actionButton;
    private TextView lastBackupView;
    private ProgressBar progressBar;
    /**
     * Steps out of maxProgress (2). A backup starts at 1, a restore starts at 0 and moves to 1
     * when the server answers, and both reach 2 when they finish.
     */
    private int progress;
    private int maxProgress;

    @Override
    public String getNavBarTitle() {
        return "数据备份 / 恢复";
    }

    @Override
    public int getViewResId() {
        return R.layout.fragment_ls_data_backup;
    }

    @Override
    protected void initControls() {
        super.initControls();

        hintView = (SFTextView) view.findViewById(R.id.text_backup_hint);

        actionButton = (Button) view.findViewById(R.id.button_backup);
        actionButton.setOnClickListener(this);

        lastBackupView = (TextView) view.findViewById(R.id.text_last_backup_time);

        String lastBackup = CloudBackupManager.getInstance().getLastBackupTime();
        lastBackupView.setText(formatLastBackupTime(lastBackup));

        progressBar = (ProgressBar) view.findViewById(R.id.progress_backup);
        // This maximum is replaced by maxProgress when an operation starts, and the bar stays
        // hidden until then.
        progressBar.setMax(3);
        progressBar.setVisibility(View.INVISIBLE);

        if (backupMode) {
            actionButton.setText("开始备份");

            hintView.setText("开始备份后，会覆盖上一次备份，会将所有账簿全部备份");
        } else {
            actionButton.setText("开始恢复");

            hintView.setText("开始恢复后，会覆盖本地数据，会将所有账簿全部覆盖");
        }
    }

    /**
     * Null yields an empty label when no backup exists. Otherwise the prefix is followed by the
     * value as formatted by DateDisplayHelper.
     */
    protected String formatLastBackupTime(String backupTime) {
        String lastBackup = backupTime;
        if (lastBackup != null) {
            lastBackup = String.format("上次备份时间：%s", DateDisplayHelper.formatDateTime(lastBackup));
        } else
            lastBackup = "";
        return lastBackup;
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        Bundle args = this.getParams();
        if(args!=null && args instanceof Bundle){
            // When params exist, a Boolean must be stored under "data", because the value is
            // unboxed into the primitive field.
            backupMode = (Boolean)args.getSerializable("data");
        }
    }

    @Override
    public boolean onBack() {
        // The action button is disabled only between the start of an operation and its result, so
        // true (leave) is returned only when nothing is running.
        if (actionButton.isEnabled()) {
            return true;
        }
        // 备份进行中，返回键无效
        return false;
    }

    /**
     * 显示备份或恢复确认对话框
     */
    protected void onActionClicked(Button actionButton) {

        if (backupMode) {
            AlertDialog.Builder operationConfirm = new AlertDialog.Builder(activity);
            operationConfirm.setTitle("提示");
            operationConfirm.setMessage("备份将会覆盖云端数据，是否继续？");
            operationConfirm.setPositiveButton("开始备份", new StartBackupListener(this));
            operationConfirm.setNegativeButton("取消", new CancelBackupListener(this));
            operationConfirm.create().show();
        } else {
            AlertDialog.Builder operationConfirm = new AlertDialog.Builder(activity);
            operationConfirm.setTitle("提示");
            operationConfirm.setMessage("恢复将会覆盖本地数据，是否继续？");
            operationConfirm.setPositiveButton("开始恢复", new StartRestoreListener(this));
            operationConfirm.setNegativeButton("取消", new CancelRestoreListener(this));
            operationConfirm.create().show();
        }

    }

    @Override
    public void onClick(View v) {
        // actionButton is the only view given this listener, so the cast to Button holds.
        onActionClicked((Button) v);
    }

    protected void requestCloudInfo() {
        // Passing this fragment as the callback routes the answer to onResult or onFailure.
        CloudBackupManager.getInstance().requestBackup(this.getContext(), this);
    }

    protected void setControlsEnabled(boolean enabled) {
        // Half alpha is the visual cue for the disabled state, on both the nav title button and
        // the action button.
        navBar.getTitleButton().setEnabled(enabled);
        navBar.getTitleButton().setAlpha(enabled ? 1f : 0.5f);

        actionButton.setEnabled(enabled);
        actionButton.setAlpha(enabled ? 1f : 0.5f);
    }

    protected void requestCloudRestore() {
        CloudBackupManager.getInstance().requestRestore(getContext(), this);
    }

    protected void onDialogConfirm(DialogInterface dialog, int which) {
        if (which == 4112) { // 开始备份
            // Starting at 1 of 2 shows the bar half full right away; onBackupResult sets it to 2.
            maxProgress = 2;
            progress = 1;

            setControlsEnabled(false);

            progressBar.setMax(maxProgress);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            actionButton.setText("备份中，请稍后");

            Handler handler = new Handler();
            // The task runs on this thread's looper after 100 ms, once the click handling has
            // returned.
            handler.postDelayed(new BackupDelayedTask(this), 100);
        } else if (which == 4113) { // 开始恢复
            maxProgress = 2;
            progress = 0;

            // Global flag stays set until onRestoreDone or onError clears it.
            LSGlobal.restoring = true;

            setControlsEnabled(false);

            progressBar.setMax(maxProgress);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            actionButton.setText("恢复中，请稍后");

            // Restore also shows the modal progress dialog; onRestoreDone and onError dismiss it.
            progressDialog.setMessage("数据恢复中，请稍后...");
            progressDialog.show();

            Handler handler = new Handler();
            handler.postDelayed(new RestoreDelayedTask(this), 100);
        }
    }

    /**
     * Only a String result starts the restore thread; any other object starts nothing.
     */
    protected void runRestoreTask(Object userKey) {
        if (userKey instanceof String) {
            RestoreTaskCallback callback = new RestoreTaskCallback(this);
            // 执行备份数据恢复
            RestoreTaskRunnable runnable = new RestoreTaskRunnable(this, userKey, callback);
            // The restore runs on a new plain thread, and the callback created above receives its
            // outcome.
            new Thread(runnable).start();
        }
    }

    protected void onRestoreDone() {
        progress = 2;
        setControlsEnabled(true);
        progressBar.setProgress(progress);
        progressDialog.dismiss();
        actionButton.setText("开始恢复");

        ToastHelper.showToast(activity, "恢复完成");
        proVerification.verify();

        LSGlobal.restoring = false;
        // 更新备份提醒时间
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        // The backup reminder timer restarts from the moment of the restore.
        preferenceHelper.putLong("lastBackupRemindTime", System.currentTimeMillis());
    }

    /**
     * Shared by both modes. It resets the restore flag and progress dialog as well as the button,
     * whichever operation was running.
     */
    protected void onError(Object errorObj) {
        progress = 2;
        setControlsEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(1);

        progressDialog.dismiss();
        LSGlobal.restoring = false;

        actionButton.setText(backupMode ? "开始备份" : "开始恢复");

        String errorMsg = backupMode ? "备份出错:" : "恢复出错:";
        // The error object is joined by string concatenation, so a null error reads "备份出错:null" in
        // backup mode.
        errorMsg += errorObj;
        ToastHelper.showToast(activity, errorMsg);
    }

    @Override
    public void onResult(Object resultObj) {
        onBackupResult(resultObj);
    }

    protected void onBackupResult(Object resultObj) {
        // 备份操作结果处理
        if (backupMode) {
            setControlsEnabled(true);

            // Only a HashMap result carries the new backup time; any other result still finishes
            // the backup UI below.
            if (resultObj instanceof HashMap<?, ?>) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> result = (HashMap<String, Object>) resultObj;
                String lastBackup = (String) result.get("DateTime");

                if (lastBackup != null) {
                    lastBackupView.setText(formatLastBackupTime(lastBackup));

                    CloudBackupManager.getInstance().setLastBackupTime(lastBackup);

                    PreferenceHelper preferenceHelper = new PreferenceHelper(context);
                    // The "DateTime" value must match the yyyy-MM-dd HH:mm:ss.SSS pattern. Its
                    // millisecond value is then written to both keys, so the reminder timer
                    // restarts at the backup time.
                    Date date = AppUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", lastBackup);
                    Long dateVal = date.getTime();
                    preferenceHelper.putLong("lastBackupTime", dateVal); // 最近备份时间
                    preferenceHelper.putLong("lastBackupRemindTime", dateVal); // 最近提醒备份时间
                }
            }

            progress = 2;
            progressBar.setProgress(progress);
            actionButton.setText("开始备份");

            ToastHelper.showToast(activity, "备份完成");
        }
        // 恢复操作结果处理
        else {
            // This test is true for every non-null result, so only null skips the restore step.
            if (resultObj instanceof Object) {
                progress = 1;
                progressBar.setProgress(progress);

                runRestoreTask(resultObj);
            }

        }
    }

    @Override
    public void onFailure(Object result) {
        // Every failure, backup or restore, goes through the same error handling.
        onError(result);
    }

}
