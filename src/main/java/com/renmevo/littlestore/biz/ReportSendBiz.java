/*
 * Holds an in-memory queue of report requests and writes all of them into one Excel workbook with
 * the jxl library, one sheet per request in queue order. add accepts duplicates, so callers check
 * contains first to avoid queueing the same request twice. exportToExcel sends each request to
 * ReportService according to its type, then writes a title row, a period row, and each group's
 * title and lines. It returns false when jxl raises IOException or WriteException, and true
 * otherwise.
 */
package com.renmevo.littlestore.biz;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 编码：报表发送箱
 * 	排队等待发送的报表，以及把它们一起导出成一个Excel文件（每个报表一个工作表）
 *
 */
public class ReportSendBiz {

	// 按LSeReportSource的顺序
	private static final String[] TITLES = { "资产负债表", "损益表", "收入明细表", "费用明细表", "商品销售明细表", "客户销售统计表", "客户销售统计表",
			"商品库存统计表", "应收应付统计表", "应收应付统计表", "客户储值统计表", "客户储值统计表" };

	/**
	 * getRequestItems returns this list itself, so callers see the live queue and can change it.
	 */
	private final ArrayList requestItems = new ArrayList();

	public ArrayList getRequestItems() {
		return requestItems;
	}

	public void add(LSReportRequestItem item) {
		requestItems.add(item);
	}

	/**
	 * 同一种报表、同样的期间和对象算作已经加过
	 */
	public boolean contains(LSReportRequestItem item) {
		for (Iterator it = requestItems.iterator(); it.hasNext();) {
			LSReportRequestItem queued = (LSReportRequestItem) it.next();
			// Requests count as the same when their type, export format and structure id are equal
			// and their begin and end strings are equal; getRbt and getRet must not be null for
			// the equals calls.
			if (queued.getType() == item.getType() && queued.getExportFormatType() == item.getExportFormatType()
					&& queued.getStructureId() == item.getStructureId() && queued.getRbt().equals(item.getRbt()) && queued.getRet().equals(item.getRet())) {
				return true;
			}
		}
		return false;
	}

	public void clearRequestItems() {
		requestItems.clear();
	}

	private static ArrayList query(LSReportRequestItem item, Date begin, Date end) {
		ReportService service = AppState.getInstance().getReportService();
		// A type with no case here gets an empty list, so its sheet holds only the title and
		// period rows.
		switch (item.getType()) {
		case kReportBalanceSheet:
			return service.getBalanceSheetReport(begin, end);
		case kReportProfit:
			return service.getProfitReport(begin, end);
		case kReportIncome:
			return service.getIncomeReport(begin, end);
		case kReportFee:
			return service.getFeeReport(begin, end);
		case kReportGoodsSell:
			return service.getGoodsSalesReport(begin, end);
		case kReportGoodsSellByCustomer:
			return service.getCustomerSalesReport(begin, end);
		case kReportGoodsStock:
			return service.getGoodsStockReport(begin, end);
		case kReportDebitCredit:
			return service.getDebitCreditReport(begin, end);
		case kReportStoredValueMember:
			return service.getStoredValueMemberReport(begin, end);
		case kReportStoredValueMemberDetails:
			return service.getStoredValueMemberDetailReport(begin, end, item.getStructureId());
		default:
			return new ArrayList();
		}
	}

	/**
	 * 每个报表一个工作表：标题、期间（和对象），然后各组的组名和各行（项目、说明、金额）
	 */
	public boolean exportToExcel(String path) {
		try {
			WritableWorkbook book = Workbook.createWorkbook(new File(path));
			for (int i = 0; i < requestItems.size(); i++) {
				LSReportRequestItem item = (LSReportRequestItem) requestItems.get(i);
				// TITLES is indexed by the type's ordinal, so its order and length must follow the
				// enum declaration.
				String title = TITLES[item.getType().ordinal()];
				// The 1-based position prefix keeps sheet names apart when two requests share a
				// title, and the sheet index follows queue order.
				WritableSheet sheet = book.createSheet((i + 1) + "." + title, i);
				int row = 0;
				ExportService.addRow(sheet, row++, new Object[] { title });
				// The period row shows the stored date strings as given, and the same strings are
				// parsed back into Dates for the query.
				ExportService.addRow(sheet, row++, new Object[] { item.getRbt() + " 至 " + item.getRet(), item.getRname() });
				for (Iterator g = query(item, AppUtils.parseDate(item.getRbt()), AppUtils.parseDate(item.getRet())).iterator(); g.hasNext();) {
					LSUITransComplexItem group = (LSUITransComplexItem) g.next();
					// Groups with a null or empty title, such as the totals groups built by
					// ReportService, get no header row.
					if (group.getTitle() != null && group.getTitle().length() > 0) {
						ExportService.addRow(sheet, row++, new Object[] { group.getTitle() });
					}
					for (Iterator it = group.getElements().iterator(); it.hasNext();) {
						LSUIReportItem line = (LSUIReportItem) it.next();
						ExportService.addRow(sheet, row++, new Object[] { line.getTitle(), line.getContent(), Double.valueOf(line.getValue()) });
					}
				}
			}
			// The workbook is written before closing so that the sheets reach the file.
			book.write();
			book.close();
		} catch (IOException | WriteException e) {
			return false;
		}
		return true;
	}
}
