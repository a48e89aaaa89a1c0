/*
 * Shows the pending report request items from the report-send business object and turns them into
 * an emailed Excel file. A click on the send button checks its preconditions, sets reportPath,
 * shows the progress dialog and starts a new thread running ReportGenerateRunnable with a
 * ReportGenerateTask. generateReport stores exportToExcel's result in generateSucceeded, and
 * onReportGenerated reads it, so generateReport must run first; if the file exists, sendReport
 * offers it to a share chooser. The hasReportData flag decides which options menu is inflated and
 * whether the send button is enabled, and ReportSendAdapter reads the same flag to show each row's
 * clear button.
 */
package com.renmevo.littlestore.ui.report2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.moneywise.common.utils.StorageHelper;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.File;
import java.util.ArrayList;

public class LSReportSendFragment extends LSListFragment implements View.OnClickListener {
    protected Button sendButton;

    protected StorageHelper reportHelper;
    /**
     * Set by updateHasReportData and by the menu actions; while true the result menu is shown, the
     * send button is disabled and the adapter shows clear buttons.
     */
    protected boolean hasReportData = false;
    /**
     * Built in onClick before the background work starts; both generateReport and
     * onReportGenerated read it.
     */
    protected String reportPath = null;
    protected File reportFile = null;
    /**
     * Written by generateReport and read by onReportGenerated, so generation has to finish before
     * its completion handler runs.
     */
    protected boolean generateSucceeded = false;

    @Override
    protected ItemListAdapter createAdapter() {
        return new ReportSendAdapter(this, this.records);
    }

    /**
     * A disabled button is also faded to half opacity, so its state is visible.
     */
    protected void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
        sendButton.animate().alpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * Chooses among three menus: the result menu when hasReportData is true, the plain menu when
     * there are no records, and the "exist" menu otherwise. For example, with hasReportData false
     * and two records, report_send_exist is inflated and sending is enabled.
     */
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (hasReportData) {
            menuInflater.inflate(R.menu.report_send_result, menu);
            setSendEnabled(false);
        } else {
            if (records == null || records.size() == 0) {
                menuInflater.inflate(R.menu.report_send, menu);
                setSendEnabled(false);
            } else {
                menuInflater.inflate(R.menu.report_send_exist, menu);
                setSendEnabled(true);
            }
        }
    }

    /**
     * True only when the list holds at least one record; a null list counts as empty.
     */
    public void updateHasReportData() {
        hasReportData = (records != null && records.size() > 0);
    }

    @Override
    protected ArrayList loadRecords() {
        return this.bizApp.getReportSendBiz().getRequestItems();
    }

    /**
     * The flag is recomputed before the menu is invalidated, so createOptionsMenu sees the current
     * record count when the menu is rebuilt.
     */
    public void refreshOptionsMenu() {
        updateHasReportData();
        activity.invalidateOptionsMenu();
    }

    protected void generateReport() {
        generateSucceeded = bizApp.getReportSendBiz().exportToExcel(reportPath);
    }

    protected void onReportGenerated() {
        // The dialog is dismissed first, so it closes whether generation succeeded, failed or
        // produced no file.
        progressDialog.dismiss();

        if (generateSucceeded) {
            reportFile = new File(reportPath);
            if (reportFile.exists()) {
                sendReport();
            } else {
                ToastHelper.show(context, "无法获得生成的报表文件");
            }
        } else {
            ToastHelper.show(context, "生成错误，请再试试");
        }
    }

    @Override
    public String getNavBarTitle() {
        return "发送报表";
    }

    @Override
    public int getViewResId() {
        return R.layout.activity_report_send;
    }

    /**
     * Needs reportFile to be set, which onReportGenerated does before it calls this; the file is
     * attached as EXTRA_STREAM with a generic binary MIME type.
     */
    public void sendReport() {
        Uri outputFileUri = Uri.fromFile(reportFile);
        if (outputFileUri == null) {
            ToastHelper.show(context, "生成文件Uri出错");
        } else {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "报表");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.report_export_mail_body));
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, outputFileUri);
            emailIntent.setType("application/octet-stream");

            // emailIntent is the one resolved below; the chooser over it is the one started.
            Intent chooser = Intent.createChooser(emailIntent, "请选择能邮件应用程序");

            // The chooser is started only when some activity can handle the send intent; otherwise
            // the user gets a toast.
            if (activity.getPackageManager().resolveActivity(emailIntent, 0) == null) {
                ToastHelper.show(context, "没有找到能发送报表的应用程序");
            } else {
                startActivity(chooser);
            }
        }
    }

    @Override
    protected void initControls() {
        super.initControls();

        sendButton = (Button) view.findViewById(R.id.btn_send_report);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Created here and used by onClick to check writability, free space and the output
        // directory.
        reportHelper = new StorageHelper();
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected()) {
            ToastHelper.show(context, "请先连接网络");
            return;
        }
        if (!reportHelper.isWritable()) {
            ToastHelper.show(context, "无法写入文件");
            return;
        }
        if (reportHelper.getAvailableSize() < Integer.MIN_VALUE) {
            ToastHelper.show(context, "存储空间不足，无法生成报表文件");
            return;
        }
        if (records == null || records.size() == 0) {
            ToastHelper.show(context, "请选择要发送的报表");
            return;
        }

        // The file name is fixed, so each generation writes to the same path in the helper's
        // directory.
        reportPath = reportHelper.getDirectory() + File.separator + "little_store_report.xls";
        progressDialog.setMessage("正在生成Excel文件...");
        progressDialog.show();

        ReportGenerateTask task = new ReportGenerateTask(this);
        // Generation runs off the UI thread while the progress dialog stays up until
        // onReportGenerated dismisses it.
        Thread thread = new Thread(new ReportGenerateRunnable(this, task));
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // Setting the flag switches to the result menu, which disables sending, and the
            // refresh rebinds the rows so their clear buttons appear.
            case R.id.report_send:
                hasReportData = true;
                activity.invalidateOptionsMenu();
                this.refresh();
                break;

            case R.id.send_cancel:
                hasReportData = false;
                activity.invalidateOptionsMenu();
                this.refresh();
                break;

            // The stored request items are cleared before refresh reloads the list, so the reload
            // finds them gone.
            case R.id.clear_all:
                hasReportData = false;
                activity.invalidateOptionsMenu();
                this.bizApp.getReportSendBiz().clearRequestItems();
                this.refresh();
                break;

            default:
                // Any item not handled here goes to the base class, and its result is returned.
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }
}
