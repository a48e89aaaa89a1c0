/*
 * Lets the user pick a date range, and in member mode a customer, then exports detail records to a
 * file under the app's report folder and offers it for sending. onClick checks the network, the
 * member choice and storage. It records whether the inputs match the previous export, shows a
 * progress dialog and starts a thread with ExportRunnable. ExportHandler later calls
 * onReportGenerated, which shares the file when generated is set and the path in filePathBuilder
 * exists. finish deletes the whole report folder.
 */
package com.renmevo.littlestore.ui.reportdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.moneywise.common.utils.StorageHelper;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.io.File;
import java.util.Date;

public class LSReportDetailDateEditFragment extends LSTransEditFragment implements View.OnClickListener
{
	private boolean memberMode; // 是否按客户导出，设置为true，则按客户导出
	protected Button exportButton;
	private Date startDate;
	private Date endDate;
	private LSStructure member;
	protected String reportDir;
	/**
	 * Set by generateReport and read by onReportGenerated; it keeps its last value when generation
	 * is skipped.
	 */
	protected boolean generated;
	protected StorageHelper storageHelper;
	/**
	 * Filled by the export service with the path of the generated file; onReportGenerated opens
	 * that path.
	 */
	protected StringBuilder filePathBuilder;
	protected File reportFile;
	/**
	 * Inputs of the previous export, compared in onClick to set unchanged.
	 */
	private Date lastStartDate;
	private Date lastEndDate;
	private int lastMemberId;
	/**
	 * When true, generateReport exports nothing, and the previous generated flag and file path are
	 * reused.
	 */
	boolean unchanged = false;

	@Override
	protected void configureCell(LSEditTableViewCell cell)
	{
		// 客户选择框
		if (R.id.transEdit_memberCell == cell.getId())
		{
			// The member cell shows only in member mode.
			cell.setVisibility(memberMode ? View.VISIBLE : View.GONE);
			((LSEditStructureMemberChoiceCell) cell).setSelectable(true);
			((LSEditStructureMemberChoiceCell) cell).setClearable(true);
		}
	}

	@Override
	public void loadCellValue(LSEditTableViewCell cell)
	{
		int cellId = cell.getId();
		switch (cellId)
		{
			case R.id.exportReport_beginDateCell:
				((LSEditDateChoiceCell) cell).setDate(startDate);
				break;
			case R.id.exportReport_endDateCell:
				((LSEditDateChoiceCell) cell).setDate(endDate);
				break;
			case R.id.transEdit_memberCell:
				((LSEditStructureMemberChoiceCell) cell).setStructure(member);
				break;
		}
	}

	@Override
	public void saveCellValue(LSEditTableViewCell cell)
	{
		int cellId = cell.getId();
		switch (cellId)
		{
			case R.id.exportReport_beginDateCell:
				startDate = ((LSEditDateChoiceCell) cell).getDate();
				break;
			case R.id.exportReport_endDateCell:
				endDate = ((LSEditDateChoiceCell) cell).getDate();
				break;
			case R.id.transEdit_memberCell:
				member = ((LSEditStructureMemberChoiceCell) cell).getStructure();
				break;
		}
	}

	public void setMemberMode(boolean value)
	{
		memberMode = value;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater)
	{

	}

	@Override
	public int getViewResId()
	{
		return R.layout.fragment_edit_export_report;
	}

	@Override
	public String getNavBarTitle()
	{
		return memberMode ? "导出客户交易明细" : "导出全部数据";
	}

	@Override
	public void onClick(View v)
	{
		if (!AppUtils.isNetworkConnected())
		{
			ToastHelper.show(context, "请先连接网络");
		} else if (memberMode && (member == null || member.getID() <= 0))
		{
			ToastHelper.show(context, "请先选择客户");
		} else if (!storageHelper.isWritable())
		{
			ToastHelper.show(context, "无法写入文件");
		} else if (storageHelper.getAvailableSize() < Integer.MIN_VALUE)
		{
			ToastHelper.show(context, "存储空间不足，无法生成报表文件");
		} else
		{
			// All-empty last values mean no earlier inputs were stored, so the export runs.
			if (lastStartDate == null && lastEndDate == null && lastMemberId == 0)
			{
				unchanged = false;
			} else
			{
				// Dates are compared as yyyy-MM-dd text, so two times on the same day count as
				// equal.
				String lastStartDateStr = AppUtils.formatDate("yyyy-MM-dd", lastStartDate);
				String startDateStr = AppUtils.formatDate("yyyy-MM-dd", startDate);
				String lastEndDateStr = AppUtils.formatDate("yyyy-MM-dd", lastEndDate);
				String endDateStr = AppUtils.formatDate("yyyy-MM-dd", endDate);

				if (memberMode)
				{
					unchanged = (lastEndDateStr.equals(endDateStr)
							&& lastStartDateStr.equals(startDateStr)
							&& member.getID() == lastMemberId);
				} else
				{
					// Outside member mode, the member is not part of the comparison.
					unchanged = lastEndDateStr.equals(endDateStr) && lastStartDateStr.equals(startDateStr);
				}
				// The current inputs become the baseline for the next click.
				lastEndDate = endDate;
				lastStartDate = startDate;
				lastMemberId = member.getID();
			}

			progressDialog.setMessage("正在生成"
					+ "Excel" + "文件...");
			progressDialog.show();

			// The handler is created on the clicking thread, so onReportGenerated runs there when
			// the export finishes.
			ExportHandler exportHandler = new ExportHandler(this);
			Thread exportRun = new Thread(new ExportRunnable(this, exportHandler));
			exportRun.start();
		}
	}

	@Override
	public void initControls()
	{
		super.initControls();
		exportButton = (Button) view.findViewById(R.id.exportReport_exportButton);
		exportButton.setOnClickListener(this);
	}

	@Override
	public void initDatas()
	{
		super.initDatas();
		refreshDatas();

		// 取应用程序路径
		storageHelper = new StorageHelper();
		// Example: a root path R gives R/APP_FOLDER/report, and finish deletes this whole folder.
		reportDir = storageHelper.getRootPath() + File.separator + ActivityResources.APP_FOLDER
				+ File.separator + "report";
	}

	@Override
	protected String getProgressMessage()
	{
		return "明细记录表生成中...";
	}

	@Override
	public void finish()
	{
		super.finish();

		// 删除生成的报表目录
		AppUtils.deleteFile(new File(reportDir));
	}

	public int getRequestCode()
	{
		return 8466;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this fragment's request code is passed on to the host
		// activity, which then finishes.
		if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode())
		{
			activity.setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void refreshDatas()
	{
		// 系统中使用的是精确到毫秒的时间记录方式，而生成的报表中用的日期只是精确到日。
		endDate = transDate = new Date();
		// An empty LSStructure is the initial member; in member mode onClick rejects it while its
		// ID is not positive.
		member = new LSStructure();

		// By its pattern, startDate keeps only the current year and gets January 1, while endDate
		// keeps today's date at midnight.
		startDate = AppUtils.toDateByFormat("yyyy-01-01 00:00:000", endDate);
		endDate = AppUtils.toDateByFormat("yyyy-MM-dd 00:00:000", endDate);
	}

	// 生成报表之后的处理，分享等
	protected void onReportGenerated()
	{
		progressDialog.dismiss();

		// generated can still hold the result of an earlier export when this run was skipped as
		// unchanged; the file is then looked up at the earlier path.
		if (generated)
		{
			reportFile = new File(filePathBuilder.toString());
			if (reportFile.exists())
			{
				shareReport();
			} else
			{
				ToastHelper.show(context, "无法获得生成的报表文件");
			}
		} else
		{
			ToastHelper.show(context, "生成错误，请再试试");
		}
	}

	protected void generateReport()
	{
		// Skipped when unchanged, which leaves generated and filePathBuilder as the previous
		// export set them.
		if (!unchanged)
		{
			// 生成报表
			filePathBuilder = new StringBuilder();

			if (memberMode)
			{
				// A null member leaves generated as it was.
				if (member != null)
				{
					generated = bizApp.getExportService().exportMemberDetail(reportDir,
							member.getID(),
							startDate,
							endDate,
							filePathBuilder);
				}
			} else
			{
				generated = bizApp.getExportService().exportAllDetail(reportDir, startDate, endDate, filePathBuilder);
			}
		}
	}

	// 将生成的文件通过能发送文件的应用程序（如邮件）发送
	public void shareReport()
	{
		Uri uri = Uri.fromFile(reportFile);
		if (uri == null)
		{
			ToastHelper.show(context, "生成文件Uri出错");
			return;
		}

		// 邮件主题，如果按客户，则是“客户交易明细（客户名 开始日期至结束日期）”
		// 否则是“数据记录明细（开始日期至结束日期）”
		String subject = null;
		if (memberMode)
		{
			subject = String.format("客户交易明细(%s %s至%s)",
					member.getName(),
					AppUtils.formatDate("yyyy-MM-dd", startDate),
					AppUtils.formatDate("yyyy-MM-dd", endDate));
		} else
		{
			subject = String.format("数据记录明细(%s至%s)",
					AppUtils.formatDate("yyyy-MM-dd", startDate),
					AppUtils.formatDate("yyyy-MM-dd", endDate));
		}

		final Intent sendIntent = new Intent("android.intent.action.SEND");
		// The recipient is left empty.
		sendIntent.putExtra("android.intent.extra.EMAIL", "");
		sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
		sendIntent.putExtra("android.intent.extra.TEXT", getString(R.string.report_email_text));
		sendIntent.putExtra("android.intent.extra.STREAM", uri);
		sendIntent.setType("application/octet-stream");

		Intent chooser = Intent.createChooser(sendIntent, "请选择能邮件应用程序");

		// The check resolves the plain send intent, not the chooser, so the toast shows when no
		// installed app can handle it.
		if (activity.getPackageManager().resolveActivity(sendIntent, 0) == null)
		{
			ToastHelper.show(context, "没有找到能发送报表的应用程序");
		} else
		{
			startActivity(chooser);
		}
	}
}
