/*
 * Creates or edits a goods record through the edit-cell form. initDatas picks the goods service
 * and loads the record via refreshDatas: a new LSGoods when isNew, otherwise the stored record.
 * For a stored record, stock count, total costs and unit cost come from its latest stock entry.
 * The record is then handed to the base class as editObject. bindCell copies fields into the cells
 * and updateFromCell copies them back, recomputing total cost whenever quantity or unit cost
 * changes.
 */
package com.renmevo.littlestore.ui.goods;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.biz.GoodsService;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSGoodsEditFragment extends LSEditFragment {

    protected GoodsService goodsService;
    protected LSGoods goods;

    @Override
    public void bindCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell:
                ((LSEditTextInputCell)cell).setStr(goods.getName());
                break;
            case R.id.unitCell:
                ((LSEditTextInputCell)cell).setStr(goods.getUnit());
                break;
            case R.id.modelCell:
                ((LSEditTextInputCell)cell).setStr(goods.getVersion());
                break;
            case R.id.refPriceCell:
                ((LSEditPriceInputCell)cell).setPrice(goods.getPrice());
                break;
            case R.id.initQuantityCell:
                ((LSEditNumberInputCell)cell).setNumber(goods.getStockCount());
                break;
            case R.id.avgPriceCell:
                ((LSEditPriceInputCell)cell).setPrice(goods.getCost());
                break;
        }
    }

    @Override
    public void updateFromCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell:
                goods.setName(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.unitCell:
                goods.setUnit(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.modelCell:
                goods.setVersion(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.refPriceCell:
                goods.setPrice(((LSEditPriceInputCell)cell).getPrice());
                break;
            case R.id.initQuantityCell:
                goods.setStockCount(((LSEditNumberInputCell)cell).getNumber());
                updateTotalCost();
                break;
            case R.id.avgPriceCell:
                goods.setCost(((LSEditPriceInputCell)cell).getPrice());
                updateTotalCost();
                break;
        }
    }

    protected void updateTotalCost() {
        // Total cost is unit cost times quantity; 2.5 per unit for 4 units gives 10.0.
        goods.setCosts(goods.getCost() * goods.getStockCount());
    }

    @Override
    public String getNavBarTitle() {
        return isNew ? "新增货品" : "修改货品";
    }

    @Override
    public int  getViewResId() {
        return R.layout.ls_goods_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();

        // The same service is stored both in the base class's bizService and in this fragment's
        // own field.
        bizService = goodsService = bizApp.getGoodsService();

        // Has to run before editObject is assigned, because goods is created or loaded here.
        refreshDatas();

        editObject = goods;
    }

    @Override
    public void refreshDatas() {
        if(isNew) {
            goods = new LSGoods();
        } else {
            goods = (LSGoods)goodsService.findById(Integer.valueOf(id));

            // The latest stock entry overrides the stored count and costs; with no entry, the
            // record's own values stay.
            LSInvoicingStock stock = bizApp.getStockService().getLatestStock(id);
            if(stock != null) {
                goods.setStockCount(stock.getStockCount());
                goods.setCosts(stock.getCosts());

                // 以当前成本为准
                if(goods.getStockCount() != 0) {
                    // With a non-zero count, unit cost is total costs over count, so costs 30 over
                    // 12 units gives 2.5. Zero costs fall back to the entry's price.
                    if(goods.getCosts() == 0) {
                        goods.setCost(stock.getPrice());
                    } else {
                        goods.setCost(goods.getCosts()/goods.getStockCount());
                    }
                } else {
                    // A zero count uses the entry's price, which avoids dividing by zero.
                    goods.setCost(stock.getPrice());
                }
            }
        }
    }
}
