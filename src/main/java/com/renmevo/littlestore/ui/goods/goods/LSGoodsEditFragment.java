/*
 * Form for creating or editing one goods record. initDatas sets the goods biz as the base helper
 * and loads a new LSGoods when autoFocusFirstCell is set, or the record for id otherwise. It then
 * hands that record to the base class as bean. onCellRefresh fills the cells from goods, and
 * onCellChanged writes edits back and keeps total costs equal to cost price × stock count. Before
 * the base save runs, getPreSaveMessage makes sure the per-storage list has at least one entry.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.biz.GoodsBiz;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageNumberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;

public class LSGoodsEditFragment extends LSEditFragment {

    /**
     * This is static, so every instance shares it. initDatas sets it to whether only a single
     * storage exists.
     */
    protected static boolean isTrialUser = false;

    protected GoodsBiz goodsBiz;
    protected LSGoods goods;

    @Override
    public int getViewResId() {
        // The multi-storage layout is used only with more than one storage and a passed pro
        // verification.
        return !bizApp.getStorageBiz().isSingleStorage() && ProVerificationManager.getInstance().isVerified().booleanValue() ?
                R.layout.goods_edit_multi_storage : R.layout.goods_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // Setting bizHelper lets the base class run its operations against the goods biz.
        bizHelper = goodsBiz = bizApp.getGoodsBiz();
        isTrialUser = bizApp.getStorageBiz().isSingleStorage();
        refreshDatas();
        // bean is assigned after refreshDatas so that it refers to the record just loaded.
        bean = goods;
    }

    @Override
    public void refreshDatas() {
        // autoFocusFirstCell serves as the new-record flag here and in getNavBarTitle.
        if (this.autoFocusFirstCell) {
            goods = new LSGoods();
        } else {
            goods = goodsBiz.getById(id);
        }
    }

    @Override
    protected String getPreSaveMessage() {
        // With a null or empty per-storage list, the whole stock count is put into one entry for
        // the default storage. For example, stock 12 becomes one entry of 12.
        if (goods.getOrderList() == null || goods.getOrderList().size() <= 0) {
            // 如果库存分仓清单为空。制造一条通向默认仓库的记录
            LSStorage storage = bizApp.getStorageBiz().getDefaultStorage();
            LSInvoicingStock obj = new LSInvoicingStock();
            obj.setQuantity(goods.getStockCount());
            obj.setStorageID(storage.getID());
            ArrayList array = new ArrayList();
            array.add(obj);
            goods.setOrderList(array);
        }
        return super.getPreSaveMessage();
    }

    @Override
    protected void onCellBound(LSEditTableViewCell cell) {}

    /**
     * 编辑时刷新所有
     */
    @Override
    public void onCellRefresh(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.cell_goods_label:
                ((LSEditTextInputCell) cell).setStr(goods.getName());
                break;
            case R.id.cell_goods_version:
                ((LSEditTextInputCell) cell).setStr(goods.getVersion());
                break;
            case R.id.cell_goods_unit:
                ((LSEditTextInputCell) cell).setStr(goods.getUnit());
                break;
            case R.id.cell_goods_price:
                ((LSEditPriceInputCell) cell).setPrice(goods.getPrice());
                break;
            case R.id.cell_goods_costprice:
                ((LSEditPriceInputCell) cell).setPrice(goods.getCost());
                break;
            case R.id.cell_goods_count:
                ((LSEditNumberInputCell) cell).setNumber(goods.getStockCount());
                break;
            case R.id.cell_goods_storage_number:
                ((LSEditGoodsStorageNumberChoiceCell) cell).setGoodsNumber(goods.getOrderList());
                break;
        }
    }

    @Override
    protected String getExtraMessage() {
        return super.getExtraMessage();
    }

    /**
     * 监听单元格变化
     */
    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.cell_goods_label:
                goods.setName(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.cell_goods_version:
                goods.setVersion(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.cell_goods_unit:
                goods.setUnit(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.cell_goods_count:
                goods.setStockCount(((LSEditNumberInputCell) cell).getNumber());
                // With exactly one storage entry, that entry follows the new total. With several
                // entries they are left as they are, and their sum can differ from the total.
                if (goods.getOrderList() != null && goods.getOrderList().size() == 1)
                    ((LSInvoicingStock) goods.getOrderList().get(0)).setQuantity(goods.getStockCount());
                updateCosts();
                break;
            case R.id.cell_goods_costprice:
                goods.setCost(((LSEditPriceInputCell) cell).getPrice());
                updateCosts();
                break;
            case R.id.cell_goods_price:
                // The selling price has no effect on costs, so updateCosts is not called.
                goods.setPrice(((LSEditPriceInputCell) cell).getPrice());
                break;
            case R.id.cell_goods_storage_number:
                // The storage number cell supplies both the total count and the per-storage list.
                goods.setStockCount(((LSEditGoodsStorageNumberChoiceCell) cell).getGoodsNumber());
                goods.setOrderList(((LSEditGoodsStorageNumberChoiceCell) cell).getOrderList());
                updateCosts();
                break;
        }

    }

    /**
     * 更新总成本
     */
    protected void updateCosts() {
        // For example, a cost price of 2.5 and 40 in stock give costs of 100.
        goods.setCosts(goods.getCost() * goods.getStockCount());
    }

    @Override
    public String getNavBarTitle() {
        return autoFocusFirstCell ? "新增货品" : "修改货品";
    }
}
