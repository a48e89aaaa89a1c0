/*
 * Edits one goods-quantity line (goods, storage and quantity) and merges it back into the list
 * passed in through the `data` HashMap. `initDatas` builds `editRecord` either from an existing
 * `LSStorageQuantityRecord` under "value" or from an `LSGoods`. The cell callbacks then copy user
 * changes into `editRecord`, and `refreshStock` recomputes the goods' stock for the chosen
 * storage. On save, `getPreSaveMessage` either replaces the list entry whose ID matches
 * `originalRecord` or appends the line under a temporary negative ID. `getTitleForId` removes the
 * matching entry instead, and both methods pack "value" and "list" into the activity result.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 调拨货品明细编辑页
 *
 */
public class LSGoodsFlittingDetailEditFragment extends LSEditFragment {
    /**
     * Set by `initDatas`, either looked up by the record's goods ID or taken from the passed
     * `LSGoods`; `refreshStock` writes the stock count into it.
     */
    protected LSGoods goods;
    /**
     * The list entry being edited; when there is none, `initDatas` gives it ID -1, so the ID
     * searches in the save and remove paths match no entry with a different ID.
     */
    protected LSStorageQuantityRecord originalRecord;
    /**
     * Working copy that the cells write into; it only reaches the caller's list on save.
     */
    protected LSStorageQuantityRecord editRecord;
    /**
     * Only set for a new line built from an `LSGoods`, to the default storage.
     */
    protected LSStorage storage;

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // A storage change also calls `refreshStock` so the shown stock follows the selected
        // storage; a quantity change only stores the number.
        switch (cell.getId()) {
            case R.id.cell_goods_storage_choice:
                editRecord.setStorageID(((LSEditGoodsStorageChoiceCell) cell).getStorageId());
                refreshStock();
                break;
            case R.id.cell_goods_order_edit_number_item:
                editRecord.setQuantity(((LSEditNumberInputCell) cell).getNumber());
                break;
        }
    }

    @Override
    protected void onCellBound(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.cell_edit_choose_content:
                cell.setVisibility(View.GONE);
                break;
            case R.id.cell_goods_storage_choice:
                // The storage choice is shown only when verification passes and there is more than
                // one storage; otherwise `editRecord` keeps the storage set in `initDatas`.
                cell.setVisibility(ProVerificationManager.getInstance().isVerified() && !bizApp.getStorageBiz().isSingleStorage() ? View.VISIBLE : View.GONE);
                break;
        }
    }


    @Override
    protected void onCellRefresh(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.cell_edit_first:
                ((LSEditGoodsCell) cell).setGoods(goods);
                break;
            case R.id.cell_goods_storage_choice:
                ((LSEditGoodsStorageChoiceCell) cell).setStorageId(editRecord.getStorageID());
                ((LSEditGoodsStorageChoiceCell) cell).setGoodsId(editRecord.getGoodsID());
                break;
            case R.id.cell_goods_order_edit_number_item:
                LSEditNumberInputCell numberInputCell = (LSEditNumberInputCell) cell;
                numberInputCell.setUnit(goods.getUnit());
                numberInputCell.setNumber(editRecord.getQuantity());
                break;
        }
    }

    @Override
    protected String validateInput() {
        // A quantity of 0 or below returns an error message; returning null means the input is
        // valid.
        if (editRecord.getQuantity() <= 0) {
            return "请输入正确的数量";
        }
        return null;
    }

    @Override
    protected String getExtraMessage() {
        // Runs the same merge as the save path, so the result is built here as well.
        return getPreSaveMessage();
    }

    @Override
    protected String getPreSaveMessage() {
        ArrayList dataArr = null;
        if (data != null && data instanceof HashMap) {
            dataArr = (ArrayList) ((HashMap) data).get("list");
            if (dataArr == null) {
                return "请传入列表对象";
            }
            // Linear search for the entry whose ID equals `originalRecord`'s ID; it stays -1 when
            // nothing matches.
            int orgIndex = -1;
            for (int i = 0; i < dataArr.size(); i++) {
                LSStorageQuantityRecord record = (LSStorageQuantityRecord) dataArr.get(i);
                if (record.getID() == originalRecord.getID()) {
                    orgIndex = i;
                    break;
                }
            }
            // Replaces the entry in place: with list [A, B] and B matched at index 1, `add` gives
            // [A, edit, B] and `remove` gives [A, edit], keeping the order.
            if (orgIndex >= 0) {
                Object o = dataArr.get(orgIndex);
                dataArr.add(orgIndex, editRecord);
                dataArr.remove(o);
            } else {
                // 新增的明细使用临时负数ID
                editRecord.setID(LSGoodsFlittingOrderEditFragment.nextTempId);
                // The counter is a static shared with the order editor, so successive new lines
                // get -100, -101 and so on, as long as the counter starts fresh.
                LSGoodsFlittingOrderEditFragment.nextTempId--;
                dataArr.add(editRecord);
            }
        }
        // When `data` is not a HashMap, the result carries an empty list.
        if (dataArr == null) {
            dataArr = new ArrayList();
        }
        // The caller reads "value" and "list" from the "result_data" extra, set with `RESULT_OK`.
        HashMap dataMap = new HashMap();
        dataMap.put("value", editRecord);
        dataMap.put("list", dataArr);
        resultData = dataMap;
        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, intent);
        return null;
    }

    @Override
    protected String getTitleForId() {
        // Removes the entry whose ID matches `originalRecord`, returning a message if the list is
        // missing or no entry matches.
        ArrayList dataArr = null;
        if (data != null && data instanceof HashMap) {
            dataArr = (ArrayList) ((HashMap) data).get("list");
            if (dataArr == null) {
                return "请传入列表对象";
            }
            LSStorageQuantityRecord record = null;
            for (Object o : dataArr) {
                record = (LSStorageQuantityRecord) o;
                if (record.getID() == originalRecord.getID()) {
                    break;
                }
                // Reset on every non-matching pass, so after the loop `record` is non-null only
                // when a match was found.
                record = null;
            }
            if (record == null) {
                return "未找到货品明细";
            }
            dataArr.remove(record);
        }
        if (dataArr == null) {
            dataArr = new ArrayList();
        }
        HashMap dataMap = new HashMap();
        dataMap.put("value", editRecord);
        dataMap.put("list", dataArr);
        resultData = dataMap;
        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, intent);
        return null;
    }

    /**
     * True only when "value" holds an `LSStorageQuantityRecord`; an `LSGoods` value counts as a
     * new line.
     */
    protected boolean isEditing() {
        if (data != null && data instanceof HashMap) {
            Object o = ((HashMap) data).get("value");
            if (o == null || !(o instanceof LSStorageQuantityRecord)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String getNavBarTitle() {
        return isEditing() ? "修改货品明细" : "填写货品明细";
    }

    @Override
    public int getViewResId() {
        return R.layout.edit_table_view_fitting_detail;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        editRecord = new LSStorageQuantityRecord();
        originalRecord = new LSStorageQuantityRecord();
        // The -1 IDs mark the "no existing line" case used by the ID searches.
        originalRecord.setID(-1);
        originalRecord.setGoodsID(-1);
        if (data != null && data instanceof HashMap) {
            Object o = ((HashMap) data).get("value");
            if (o != null && o instanceof LSStorageQuantityRecord) {
                originalRecord = (LSStorageQuantityRecord) o;
                goods = bizApp.getGoodsBiz().getById(originalRecord.getGoodsID());
                editRecord.setID(originalRecord.getID());
                editRecord.setGoodsID(originalRecord.getGoodsID());
                editRecord.setQuantity(originalRecord.getQuantity());
                editRecord.setStorageID(originalRecord.getStorageID());
                refreshStock();
            } else if (o != null && o instanceof LSGoods) {
                goods = (LSGoods) o;
                // A new line keeps ID 0 until save, where the ID search finds no match and the
                // line is appended with a temporary negative ID.
                editRecord.setID(0);
                editRecord.setGoodsID(goods.getID());
                editRecord.setQuantity(1);
                storage = bizApp.getStorageBiz().getDefaultStorage();
                editRecord.setStorageID(storage.getID());
                refreshStock();
            }
        } else {
            // Without data, only the default quantity of 1 is set and `goods` stays null.
            editRecord.setQuantity(1);
        }
    }

    public void refreshStock() {
        // Queries the stock count for this goods in the storage of `editRecord`, stores it on
        // `goods`, then refreshes the goods cell so it shows the new count.
        goods.setStockCount(bizApp.getInvoicingStockBiz().getStockCount(goods.getID(), editRecord.getStorageID()));
        LSEditGoodsCell goodsCell = (LSEditGoodsCell) view.findViewById(R.id.cell_edit_first);
        onCellRefresh(goodsCell);
    }
}
