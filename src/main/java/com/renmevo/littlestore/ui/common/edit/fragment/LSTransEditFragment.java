package com.renmevo.littlestore.ui.common.edit.fragment;

import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;

import java.util.Calendar;
import java.util.Date;

/**
 * Base of the transaction edit screens. Its cell hooks are configureCell (once, when the cell is
 * bound), loadCellValue (fill the cell from the record) and saveCellValue (write a changed cell
 * back, which also marks the screen changed); saving and deleting use LSEditFragment's
 * getPreSaveMessage, getExtraMessage, getTitleForId and validateInput with bizHelper and bean.
 */
public class LSTransEditFragment extends LSEditFragment
{
	protected boolean isNew;
	protected Date transDate;

	public void initDatas()
	{
		super.initDatas();
		// Read once here, so later changes to the record do not update isNew.
		isNew = isNewRecord();
	}

	protected void configureCell(LSEditTableViewCell cell)
	{
	}

	protected void loadCellValue(LSEditTableViewCell cell)
	{
	}

	protected void saveCellValue(LSEditTableViewCell cell)
	{
	}

	protected void onCellBound(LSEditTableViewCell cell)
	{
		// Binding runs configureCell only. Values come from onCellRefresh, which may run many
		// times.
		configureCell(cell);
	}

	protected void onCellRefresh(LSEditTableViewCell cell)
	{
		loadCellValue(cell);
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell)
	{
		// The screen is marked changed before writing back, even when saveCellValue stores
		// nothing.
		changed = true;
		saveCellValue(cell);
	}

	/**
	 * A date picked without a time of day (00:00:00) gets the current time of day, so records of
	 * one day keep the order in which they were entered.
	 */
	protected Date normalizeTransDate(Date date)
	{
		Calendar picked = Calendar.getInstance();
		picked.setTime(date);
		// Only exactly 00:00:00 counts. 00:00:30 is kept as picked.
		if (picked.get(Calendar.HOUR_OF_DAY) == 0 && picked.get(Calendar.MINUTE) == 0 && picked.get(Calendar.SECOND) == 0)
		{
			Calendar now = Calendar.getInstance();
			picked.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
			picked.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
			picked.set(Calendar.SECOND, now.get(Calendar.SECOND));
		}
		// For example, 00:00:00 picked at 14:05:09 gives 14:05:09 on the picked day. Milliseconds
		// are kept from the picked date.
		return picked.getTime();
	}
}
