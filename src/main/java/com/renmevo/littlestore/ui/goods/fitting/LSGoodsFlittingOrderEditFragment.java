/*
 * Edits a whole flitting record: order key, date, detail lines, in-storage and memo. `initDatas`
 * wires `flittingBiz` and calls `refreshDatas`, which either creates a new record or loads one by
 * `id`. `loadCellValue` copies record fields into cells and `saveCellValue` copies them back.
 * Saving normalizes `ctime` and returns `flittingBiz.saveRecord`'s string as the pre-save message.
 * The static `nextTempId` is shared with the detail editor so unsaved lines get distinct negative
 * IDs.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSFlittingRecord;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.biz.LSFlittingRecordBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsFlittingChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * 货品调拨编辑
 *
 */
public class LSGoodsFlittingOrderEditFragment extends LSTransEditFragment {

    /**
     * Also assigned to `bean` in `initDatas`, so the base class works on the same object.
     */
    protected LSFlittingRecord flittingRecord;
    protected LSFlittingRecordBiz flittingBiz;

    // 尚未保存的明细使用的临时负数ID
    public static int nextTempId = -100;

    @Override
    public void loadCellValue(LSEditTableViewCell cell) {
        // `loadCellValue` and `saveCellValue` handle the same cell IDs; a new cell needs a case in
        // both.
        switch (cell.getId()) {
            case R.id.cell_edit_first:
                ((LSEditTextInputCell) cell).setStr(flittingRecord.getOrderKey());
                break;
            case R.id.cell_edit_date_choice:
                ((LSEditDateChoiceCell) cell).setDate(flittingRecord.getCtime());
                break;
            case R.id.cell_edit_goods_flitting_choice:
                ((LSEditGoodsFlittingChoiceCell) cell).setGoodsRecordList(flittingRecord.getDetailList());
                break;
            case R.id.cell_goods_storage_choice:
                ((LSEditGoodsStorageChoiceCell) cell).setStorageId(flittingRecord.getInStorage());
                break;
            case R.id.cell_edit_memo_input:
                ((LSEditMemoInputCell) cell).setMemo(flittingRecord.getMemo());
                break;
        }
    }


    @Override
    public void saveCellValue(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.cell_edit_first:
                flittingRecord.setOrderKey(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.cell_edit_date_choice:
                flittingRecord.setCtime(((LSEditDateChoiceCell) cell).getDate());
                break;
            case R.id.cell_edit_goods_flitting_choice:
                flittingRecord.setDetailList(((LSEditGoodsFlittingChoiceCell) cell).getGoodsRecordList());
                break;
            case R.id.cell_goods_storage_choice:
                flittingRecord.setInStorage(((LSEditGoodsStorageChoiceCell) cell).getStorageId());
                break;
            case R.id.cell_edit_memo_input:
                flittingRecord.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
        }
    }

    @Override
    protected String getPreSaveMessage() {
        // The date is normalized before saving; the string returned by the biz becomes the
        // pre-save message.
        flittingRecord.setCtime(normalizeTransDate(flittingRecord.getCtime()));
        return flittingBiz.saveRecord(flittingRecord);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // The same biz object is set as the generic bizHelper of the base class and kept here with
        // its flitting type.
        bizHelper = flittingBiz = bizApp.getFlittingBiz();
        // `refreshDatas` uses `flittingBiz`, so it must run after the assignment above, and `bean`
        // is set afterwards so it refers to the record just loaded or created.
        refreshDatas();
        bean = flittingRecord;
    }

    @Override
    public int getViewResId() {
        return R.layout.edit_table_view_goods_flitting;
    }

    @Override
    public void refreshDatas() {
        // A new record gets a fresh order key from the biz, an empty detail list, an empty memo
        // and the current date.
        if (isNew) {
            flittingRecord = new LSFlittingRecord();
            flittingRecord.setOrderKey(flittingBiz.newOrderKey());
            flittingRecord.setDetailList(new ArrayList());
            flittingRecord.setMemo("");
            transDate = new Date();
            flittingRecord.setCtime(transDate);
        } else {
            flittingRecord = flittingBiz.getById(id);
            transDate = flittingRecord.getCtime();
            for (LSStorageQuantityRecord record : (ArrayList<LSStorageQuantityRecord>) flittingRecord.getDetailList()) {
                // Stored lines with ID 0 get temporary negative IDs. For example, two such lines
                // with a fresh counter become -100 and -101, so the detail editor's ID search can
                // tell them apart.
                if (record.getID() == 0) {
                    record.setID(nextTempId);
                    nextTempId--;
                }
            }
        }
    }

    @Override
    protected String getExtraMessage() {
        // Runs the same normalize-and-save path as `getPreSaveMessage`.
        return getPreSaveMessage();
    }
}
