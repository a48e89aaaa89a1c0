/*
 * Keeps the static state the biz classes share: the database queues, the message table, the length
 * limits and the app folder name. It also declares the validate, save and delete contract that
 * each edit-screen helper overrides. The two date helpers work out when a monthly transaction
 * falls due in the current month, using the default calendar and time zone.
 */
package com.renmevo.littlestore.biz;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.bean.LSBaseBean;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Resources of the biz layer: the database queue, the error messages, the length limits and the
 * app folder; also the base of the biz helpers an edit screen validates, saves and deletes through.
 */
public abstract class ActivityResources {

	public static final String APP_FOLDER = "LittleStore";
	public static String appFolder = APP_FOLDER;

	/**
	 * The queue of the app's database; db and dbQueue name the same queue, set at start.
	 */
	public static SQLiteQueue db;
	/**
	 * Subclasses use both fields: AdjustCostBiz and CapitalStockBiz pass db, and AccountBiz passes
	 * dbQueue. Both therefore need setting before those helpers run.
	 */
	public static SQLiteQueue dbQueue;

	public static final Messages messages = new Messages();
	public static final LengthLimits lengthLimits = new LengthLimits();

	/**
	 * 错误信息，按模块和错误码查找
	 */
	public static class Messages {
		private final HashMap texts = new HashMap();

		Messages() {
			texts.put("Common.13", "保存失败，数据已恢复到保存前的状态");
			texts.put("Activity.300", "借贷金额不平衡，不能保存");
			texts.put("Activity.301", "没有要保存的单据");
			texts.put("Activity.309", "单据类型不正确");
			texts.put("Activity.319", "请选择%s类别");
			texts.put("Activity.325", "请选择商品");
			texts.put("Activity.330", "请选择%s款账户");
			texts.put("Activity.331", "%s款金额必须大于0");
			texts.put("Activity.332", "实%s金额不能小于0");
			texts.put("Activity.334", "单号不能为空");
			texts.put("Activity.335", "单号已存在，请换一个单号");
			texts.put("Activity.340", "该商品没有库存，不能调价");
			texts.put("Activity.341", "请添加盘点商品，盘点数量不能小于0");
			texts.put("Activity.350", "请选择往来单位");
			texts.put("Activity.351", "转出账户和转入账户不能相同");
			texts.put("Activity.352", "请选择转出账户和转入账户");
			texts.put("Activity.353", "金额必须大于0");
			texts.put("Activity.354", "请选择账户");
			texts.put("Activity.355", "请输入固定资产名称");
			texts.put("Activity.356", "请选择要出售的固定资产");
			texts.put("Activity.357", "出售数量必须大于0且不能超过剩余数量");
		}

		public String getMessage(String module, int code) {
			String text = (String) texts.get(module + "." + code);
			// An unknown key falls back to a generic text carrying the code; for example,
			// getMessage("Activity", 999) gives that text with 999. A text holding %s is returned
			// with the %s still in place.
			return text != null ? text : "操作失败（错误码" + code + "）";
		}
	}

	/**
	 * 输入长度限制
	 */
	public static class LengthLimits {
		public int getLimit(String name) {
			// Only the memo field is capped, at 200; every other name gets Integer.MAX_VALUE,
			// which is no limit in practice.
			return "CommonMemo".equals(name) ? 200 : Integer.MAX_VALUE;
		}
	}

	/**
	 * 本月的起始时间：每月一次的交易（如折旧）本月从这时起到期
	 */
	public static Date getEffectiveDate() {
		Calendar cd = Calendar.getInstance();
		cd.set(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), 1, 0, 0, 0);
		// Milliseconds need their own set, because the six-argument set leaves the milliseconds
		// taken from getInstance untouched.
		cd.set(Calendar.MILLISECOND, 0);
		return cd.getTime();
	}

	/**
	 * 按月重复的交易在本月的到期时间：本月里与交易日期同一天、同一时刻（月份没有这一天时取月末），
	 * 但不早于交易日期本身
	 */
	public static Date getEffectiveDate(Date transDate) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(transDate);
		int day = cd.get(Calendar.DAY_OF_MONTH);
		Calendar now = Calendar.getInstance();
		// The day is set to 1 before the year and month change, so a day such as 31 cannot roll
		// the date into the next month. It is then clamped to the month's length; for example, day
		// 31 in a 30-day month gives day 30. The time of day is kept from transDate.
		cd.set(Calendar.DAY_OF_MONTH, 1);
		cd.set(Calendar.YEAR, now.get(Calendar.YEAR));
		cd.set(Calendar.MONTH, now.get(Calendar.MONTH));
		cd.set(Calendar.DAY_OF_MONTH, Math.min(day, cd.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// If this month's date falls before the transaction date, for example for a transaction
		// dated in a later month, the transaction date itself is returned.
		return cd.getTime().before(transDate) ? transDate : cd.getTime();
	}

	/**
	 * 验证要保存的数据，返回错误信息，没有错误时为null
	 */
	public String validate(LSBaseBean bean) {
		return null;
	}

	/**
	 * 保存（保存后关闭编辑界面），返回错误信息，成功时为null
	 */
	public abstract String save(LSBaseBean bean);

	/**
	 * 保存（保存后继续新增），返回错误信息，成功时为null
	 */
	public String saveAndContinue(LSBaseBean bean) {
		// Continuing after a save behaves exactly like save unless a subclass overrides it.
		return save(bean);
	}

	/**
	 * 删除这个ID的数据，返回错误信息，成功时为null
	 */
	public abstract String delete(Integer id);
}
