/*
 * Edits one stock line, its quantity and price, for a goods item, and returns it to the caller
 * inside a HashMap together with the caller's list of lines. initDatas builds editStock in one of
 * two ways. It copies a passed LSInvoicingStock when editing, or starts a fresh line for a passed
 * LSGoods when adding. The cells read from and write into editStock. originalStock keeps the
 * passed line's ID so that save and delete can find that line in the list. Both save and delete
 * store {"value": editStock, "list": list} as the activity result under "result_data".
 */
package com.renmevo.littlestore.ui.goods;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsDetailEditFragment extends LSEditFragment {

    protected LSGoods goods;                // 商品

    /**
     * Holds the line passed under "value", or else a placeholder with ID -1, so lookups by ID in
     * the list use -1 for a new line.
     */
    protected LSInvoicingStock originalStock;
    /**
     * Working copy bound to the cells; it enters the caller's list only when save runs.
     */
    protected LSInvoicingStock editStock;

    @Override
    public void bindCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell:
                LSEditGoodsCell _cell = (LSEditGoodsCell) cell;
                _cell.setGoods(goods);
                break;
            case R.id.priceCell:
                ((LSEditPriceInputCell) cell).setPrice(editStock.getPrice());
                break;
            case R.id.numCell:
                LSEditNumberInputCell _numCell = (LSEditNumberInputCell)cell;
                _numCell.setUnit(goods.getUnit());
                _numCell.setNumber(editStock.getQuantity());
                break;
            default:
                break;
        }
    }

    @Override
    protected String validate() {
        // A zero quantity is rejected along with negatives, while a price of exactly zero is
        // accepted.
        if(editStock.getQuantity() <= 0) {
            return "请输入正确的数量";
        }

        if(editStock.getPrice() < 0) {
            return "单价不能小于零";
        }

        return null;
    }

    @Override
    public void updateFromCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.priceCell:
                editStock.setPrice(((LSEditPriceInputCell) cell).getPrice());
                break;
            case R.id.numCell:
                editStock.setQuantity(((LSEditNumberInputCell) cell).getNumber());
                break;
            default:
                break;
        }
    }

    @Override
    protected String save() {
        ArrayList list = null;
        // Without a HashMap in data the list step is skipped, and the result carries a newly
        // created empty list.
        if(data != null && data instanceof HashMap) {
            list = (ArrayList) ((HashMap)data).get("list");
            if(list == null) {
                return "请传入列表对象";
            }
            int idx = -1;
            for(int i = 0; i < list.size(); i ++) {
                if(((LSInvoicingStock)list.get(i)).getID() == originalStock.getID()) {
                    idx = i;
                    break;
                }
            }
            // Inserting at idx shifts the old line to idx+1 before remove(obj) drops the first
            // element equal to it, so the edited line takes the old position.
            if(idx >= 0) {
                Object obj = list.get(idx);
                list.add(idx, editStock);
                list.remove(obj);
            } else {
                // A line not found in the list takes the shared counter's value, and the counter
                // then moves down. If it holds -3, this line gets -3 and the next new line gets
                // -4.
                editStock.setID(LSGoodsOrderEditFragment.nextTempId);
                LSGoodsOrderEditFragment.nextTempId --;
                list.add(editStock);
            }
        }
        if(list == null)    list = new ArrayList();

        HashMap _data = new HashMap();
        _data.put("value", editStock);
        _data.put("list", list);
        resultData = _data;

        // save only sets the activity result; it does not finish the activity itself.
        Intent data = new Intent();
        data.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, data);

        return null;
    }

    @Override
    protected String submit() {
        // Submitting is handled exactly like saving.
        return save();
    }

    @Override
    protected String delete() {
        ArrayList list = null;
        if(data != null && data instanceof HashMap) {
            list = (ArrayList) ((HashMap)data).get("list");
            if(list == null) {
                return "请传入列表对象";
            }

            LSInvoicingStock _stock = null;
            // Matching is by originalStock's ID, so when no line was passed in, only a list entry
            // with ID -1 would be found.
            for(LSInvoicingStock stock : (ArrayList<LSInvoicingStock>)list) {
                if(stock.getID() == originalStock.getID()) {
                    _stock = stock;
                    break;
                }
            }
            if(_stock == null) {
                return "未找到货品明细";
            }

            list.remove(_stock);
        }
        if(list == null)    list = new ArrayList();

        HashMap _data = new HashMap();
        // editStock is still returned as "value" even though the matching line has been removed
        // from the list.
        _data.put("value", editStock);
        _data.put("list", list);
        resultData = _data;

        Intent data = new Intent();
        data.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, data);

        return null;
    }

    /**
     * True only when "value" holds an LSInvoicingStock; a passed LSGoods means a new line is being
     * filled in.
     */
    protected boolean isEditing() {
        if(data != null && data instanceof HashMap) {
            Object obj = ((HashMap)data).get("value");
            if(obj != null && obj instanceof LSInvoicingStock) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getNavBarTitle() {
        return isEditing() ? "修改货品明细" : "填写货品明细";
    }

    @Override
    public int  getViewResId() {
        return R.layout.ls_goods_detail_edit;
    }

    @Override
    public void initControls() {
        super.initControls();
    }

    @Override
    public void initDatas() {
        super.initDatas();

        // Defaults come first so that editStock and originalStock are non-null even when data
        // matches neither input shape; goods stays unset in that case.
        editStock = new LSInvoicingStock();
        originalStock = new LSInvoicingStock();
        originalStock.setID(-1);
        originalStock.setGoodsID(-1);
        originalStock.setTransID(-1);
        if(data != null && data instanceof HashMap) {
            Object obj = ((HashMap)data).get("value");
            if(obj != null && obj instanceof LSInvoicingStock) {
                originalStock = (LSInvoicingStock)obj;

                // The goods record is looked up by the line's goods ID so the name and unit cells
                // can show it.
                goods = (LSGoods)bizApp.getGoodsService().findById(Integer.valueOf(originalStock.getGoodsID()));

                editStock.setID(originalStock.getID());
                editStock.setGoodsID(originalStock.getGoodsID());
                editStock.setStockDate(originalStock.getStockDate());
                editStock.setTransID(originalStock.getTransID());
                editStock.setQuantity(originalStock.getQuantity());
                editStock.setPrice(originalStock.getPrice());
                editStock.setDiscount(originalStock.getDiscount());
                editStock.setStockCount(originalStock.getStockCount());
                editStock.setCost(originalStock.getCost());
                editStock.setCosts(originalStock.getCosts());
            } else if(obj != null && obj instanceof LSGoods) {
                goods = (LSGoods)obj;

                // ID 0 and transaction 0 mark a line not yet saved. save looks it up under
                // originalStock's ID -1 and, if that is absent, assigns a temporary ID.
                editStock.setID(0);
                editStock.setGoodsID(goods.getID());
                editStock.setStockDate(null);
                editStock.setTransID(0);
                editStock.setQuantity(1.0);
                editStock.setPrice(0.0);
                editStock.setDiscount(1.0);
                editStock.setCosts(0.0);
                // Stock count and costs are taken from the goods record rather than from a stock
                // line.
                editStock.setStockCount(goods.getStockCount());
                editStock.setCosts(goods.getCosts());
            }
        } else {
            // Without HashMap input, only the quantity is preset, to 1.
            editStock.setQuantity(1.0);
        }
    }

}
