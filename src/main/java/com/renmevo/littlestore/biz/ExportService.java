/*
 * Writes the transactions of a period to one jxl sheet, either all of them or only those whose
 * counterpart is one member. A row's counterpart comes from its in/out document, else from its
 * invoicing order, else from a map of loan journals built first. Both public methods feed export.
 * On success the file's absolute path is appended to the caller's StringBuilder and true is
 * returned. On an IO or write error it returns false and leaves path as it was.
 */
package com.renmevo.littlestore.biz;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.dao.TransactionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 编码：数据记录导出
 * 	期间内的全部交易，或一个客户（往来单位、会员）的交易，写成Excel文件（.xls）
 *
 */
public class ExportService {

	/**
	 * The header row; every data row in export fills these six columns in this order.
	 */
	private static final String[] COLUMNS = { "日期", "类型", "单号", "往来单位", "金额", "备注" };

	/**
	 * 一行单元格：数值写成数字，其余写成文字
	 */
	static void addRow(WritableSheet sheet, int row, Object[] cells) throws WriteException {
		for (int i = 0; i < cells.length; i++) {
			// Doubles become numeric cells so the amount column can be summed. Null cells are
			// skipped and stay blank.
			if (cells[i] instanceof Double) {
				sheet.addCell(new Number(i, row, ((Double) cells[i]).doubleValue()));
			} else if (cells[i] != null) {
				sheet.addCell(new Label(i, row, cells[i].toString()));
			}
		}
	}

	public boolean exportAllDetail(String dir, Date start, Date end, StringBuilder path) {
		// A memberID of 0 turns the member filter off, because export filters only when memberID
		// is above zero.
		return export(dir, "数据记录明细", 0, start, end, path);
	}

	public boolean exportMemberDetail(String dir, int memberID, Date start, Date end, StringBuilder path) {
		return export(dir, "客户交易明细", memberID, start, end, path);
	}

	/**
	 * 写出期间内的交易（memberID大于0时只写这个客户的），先后为序；文件路径写入path
	 */
	private boolean export(String dir, String name, int memberID, Date start, Date end, StringBuilder path) {
		TransactionBiz transBiz = AppState.getInstance().getTransactionBiz();
		HashMap loanPartners = new HashMap();
		// Maps each loan transaction ID to its counterpart from the period's journals. A later
		// journal for the same transaction overwrites an earlier one.
		for (Iterator it = transBiz.getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (LoanBiz.isLoanJournal(jr)) {
				loanPartners.put(Integer.valueOf(jr.getTransID()), Integer.valueOf(jr.getObjID()));
			}
		}
		ArrayList transList = TransactionManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), ActivityResources.db);
		// Reverses the order findByPeriod returns before rows are written.
		Collections.reverse(transList);
		File folder = new File(dir);
		folder.mkdirs();
		// The file name is the sheet name plus start and end as yyyyMMdd, joined by underscores,
		// so the same export over the same period reuses one path.
		File file = new File(folder, name + "_" + AppUtils.formatDate("yyyyMMdd", start) + "_" + AppUtils.formatDate("yyyyMMdd", end) + ".xls");
		try {
			WritableWorkbook book = Workbook.createWorkbook(file);
			WritableSheet sheet = book.createSheet(name, 0);
			int row = 0;
			addRow(sheet, row++, COLUMNS);
			// Shared by every getInOutTrans call of this export.
			HashMap cache = new HashMap();
			for (Iterator it = transList.iterator(); it.hasNext();) {
				LSTransaction trans = (LSTransaction) it.next();
				LSInOutTrans doc = transBiz.getInOutTrans(cache, trans.getID());
				// The order is looked up only when there is no in/out document, so in/out rows get
				// an empty number column.
				LSInvoicingTrans order = doc == null ? (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(trans.getID(), ActivityResources.db) : null;
				int partner = doc != null ? doc.getRelatedUnitsID() : order != null ? order.getRelatedUnitsID() : 0;
				// The loan map is used only when neither document gave a non-zero counterpart.
				if (partner == 0 && loanPartners.containsKey(Integer.valueOf(trans.getID()))) {
					partner = ((Integer) loanPartners.get(Integer.valueOf(trans.getID()))).intValue();
				}
				// With memberID 7, a row whose partner is 0 or any other ID is skipped.
				if (memberID > 0 && partner != memberID) {
					continue;
				}
				LSStructure structure = partner > 0 ? AppState.getInstance().getStructureBiz().getById(partner) : null;
				LSeActivityType type = LSeActivityType.find(trans.getActivityID());
				// An unknown activity type writes empty text. The amount is boxed as Double so
				// addRow writes it as a number.
				addRow(sheet, row++, new Object[] { AppUtils.formatDate("yyyy-MM-dd HH:mm", trans.getTransDate()), type == null ? "" : type.getName(),
						order != null ? order.getOrderKey() : "", structure != null ? structure.getName() : "", Double.valueOf(trans.getAmount()), trans.getMemo() });
			}
			// The sheet contents reach the file only through write, so it must come before close.
			book.write();
			book.close();
		} catch (IOException | WriteException e) {
			return false;
		}
		path.append(file.getAbsolutePath());
		return true;
	}
}
