/*
 * Editor for one product or part row of a combine or split order. initDatas builds a new
 * LSGoodsPart, either copied from the row being changed or started at quantity 1 for newly picked
 * goods. It then takes name, version and unit from the stored goods and loads that goods' stock.
 * The cells read from part and write back into it, and the cost cell shows only for split.
 * getPreSaveMessage and getExtraMessage put the part into the row list by part ID, while
 * getTitleForId takes it out; each then sets the part and the list as the activity's OK result.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 填写成品或零件：数量，拆卸的零件还有成本；保存或删除后把这一行和更新后的列表交回。
 * 参数data为HashMap：value为要修改的LSGoodsPart或新选的LSGoods，list为全部行。
 */
public class LSGoodsPartEditFragment extends LSEditFragment {

    /**
     * Stored goods record for this row, shown by the goods cell and supplying the count cell's
     * unit.
     */
    protected LSGoods goods;
    /**
     * Working copy edited by the cells and returned as the result; it is a new object, not the
     * caller's row.
     */
    protected LSGoodsPart part;

    @Override
    public String getNavBarTitle() {
        return id > 0 ? "修改数量" : "填写数量";
    }

    @Override
    public int getViewResId() {
        return R.layout.goods_part_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // value is either an existing LSGoodsPart (changing a row) or an LSGoods just picked; any
        // other type fails the LSGoods cast below.
        Object value = ((HashMap) data).get("value");
        // Because this is a new object, an edit that is left without saving leaves the caller's
        // row untouched.
        part = new LSGoodsPart();
        if (value instanceof LSGoodsPart) {
            LSGoodsPart org = (LSGoodsPart) value;
            part.setPartID(org.getPartID());
            part.setQuantity(org.getQuantity());
            part.setCost(org.getCost());
            part.setCosts(org.getCosts());
        } else {
            part.setPartID(((LSGoods) value).getID());
            part.setQuantity(1);
        }
        // The goods is looked up by part ID on both paths, so name, version and unit always come
        // from the stored goods; if the lookup gives null, the next line throws.
        goods = bizApp.getGoodsBiz().getById(part.getPartID());
        // Stock is loaded into the goods object so the goods cell can show it.
        goods.setStockCount(bizApp.getInvoicingStockBiz().getStockCount(goods.getID(), 0));
        part.setName(goods.getName());
        part.setVersion(goods.getVersion());
        part.setUnit(goods.getUnit());
    }

    @Override
    protected void onCellBound(LSEditTableViewCell cell) {
        // Only split orders give their parts a cost; combine orders hide the cost cell.
        if (cell.getId() == R.id.cell_costs) {
            cell.setVisibility(type == LSeActivityType.eActGoodsToSplit ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCellRefresh(LSEditTableViewCell cell) {
        // Pushes part and goods values into the cells; onCellChanged is the reverse path.
        switch (cell.getId()) {
            case R.id.cell_goods_label:
                ((LSEditGoodsCell) cell).setGoods(goods);
                break;
            case R.id.cell_count:
                ((LSEditNumberInputCell) cell).setUnit(goods.getUnit());
                ((LSEditNumberInputCell) cell).setNumber(part.getQuantity());
                break;
            case R.id.cell_costs:
                ((LSEditPriceInputCell) cell).setPrice(part.getCosts());
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.cell_count:
                // Edits go straight into part, so validateInput and the result both see the latest
                // count and cost.
                part.setQuantity(((LSEditNumberInputCell) cell).getNumber());
                break;
            case R.id.cell_costs:
                part.setCosts(((LSEditPriceInputCell) cell).getPrice());
                break;
        }
    }

    @Override
    protected String validateInput() {
        // Zero or negative quantities are refused with a message; null lets the action go on.
        if (part.getQuantity() <= 0) {
            return "请输入正确的数量";
        }
        return null;
    }

    /**
     * 同一货品只有一行：修改或新增的行替换列表里这个货品原来的行
     */
    @Override
    protected String getPreSaveMessage() {
        ArrayList list = getList();
        // Rows are matched by part ID, so picking goods that are already listed replaces their row
        // instead of adding a second one. For example, with goods 7 already in the list, picking 7
        // again overwrites that row.
        int index = indexOf(list);
        if (index >= 0) {
            list.set(index, part);
        } else {
            list.add(part);
        }
        return setResult(list);
    }

    @Override
    protected String getExtraMessage() {
        // This uses the same replace-or-add path, so running it after getPreSaveMessage still
        // leaves one row: the second call finds the row by ID and replaces it.
        return getPreSaveMessage();
    }

    @Override
    protected String getTitleForId() {
        // Removes this goods' row if it is there; when it was never listed the list is unchanged
        // and the result still carries the part.
        ArrayList list = getList();
        int index = indexOf(list);
        if (index >= 0) {
            list.remove(index);
        }
        return setResult(list);
    }

    private ArrayList getList() {
        ArrayList list = (ArrayList) ((HashMap) data).get("list");
        // Without a list a new empty one is used, so the result then holds only this row (or none
        // after removal); that list is not stored back in data.
        return list != null ? list : new ArrayList();
    }

    /**
     * Linear scan that returns the first index with the same part ID, or -1. Every list element
     * must be an LSGoodsPart or the cast fails.
     */
    private int indexOf(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            if (((LSGoodsPart) list.get(i)).getPartID() == part.getPartID()) {
                return i;
            }
        }
        return -1;
    }

    private String setResult(ArrayList list) {
        // The result map uses the same keys as the incoming params: value is the part and list is
        // the updated list.
        HashMap result = new HashMap();
        result.put("value", part);
        result.put("list", list);
        Intent intent = new Intent();
        // The map is stored under RESULT_DATA with RESULT_OK, and the choice list passes this
        // intent on unchanged.
        intent.putExtra(RESULT_DATA, result);
        activity.setResult(Activity.RESULT_OK, intent);
        return null;
    }
}
