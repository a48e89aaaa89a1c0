/*
 * Edits one goods line (an LSInvoicingStock) of an order. The data map either holds an existing
 * line under "value", which is edit mode, or holds the LSGoods for a new line. It also carries the
 * order's shared "list". initOtherDatas builds the working copy stock and keeps originalStock for
 * matching. onCellRefresh fills the cells from stock and goods, and onCellChanged writes edits
 * back while keeping quantity, unit price and total consistent. getPreSaveMessage puts stock into
 * the list in place of the original line, and getTitleForId removes the original line. Both return
 * the value and the list to the caller under "result_data" with RESULT_OK.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品流水编辑类
 */
public class LSGoodsDetailEditFragment extends LSEditFragment {
    protected LSGoods goods;
    /**
     * In edit mode this is the caller's list entry, and its ID is the key used to find that entry
     * again when saving or removing. For a new line it keeps the -1 placeholders.
     */
    protected LSInvoicingStock originalStock;   //原始stock数据
    protected LSInvoicingStock stock;           //编辑后的stock数据
    /**
     * Only set for a new line, from type; in edit mode it stays eActNone.
     */
    protected LSeActivityType activityType = LSeActivityType.eActNone;

    /**
     * Only set for a new line, to the default storage.
     */
    protected LSStorage storage; //当前默认仓库

    @Override
    public String getNavBarTitle() {
        // isEditing is true only when "value" held an existing LSInvoicingStock.
        return isEditing() ? "修改货品明细" : "填写货品明细";
    }

    @Override
    public int getViewResId() {
        return R.layout.goods_detail_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControls() {
        super.initControls();
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    /**
     * 装载要提交的数据
     */
    @Override
    protected void initOtherDatas() {

        // Edits go into the separate object stock, so the caller's entry is left untouched until
        // getPreSaveMessage swaps stock in.
        stock = new LSInvoicingStock();
        originalStock = new LSInvoicingStock();
        // With ID -1 the save lookup in getPreSaveMessage matches no list entry, so a new line is
        // appended with a temporary ID.
        originalStock.setID(-1); //标识为无效值
        originalStock.setGoodsID(-1);
        originalStock.setTransID(-1);

        if (data != null && (data instanceof HashMap)) {

            // 修改时给的值
            Object obj = ((HashMap) data).get("value");
            if (obj != null && (obj instanceof LSInvoicingStock)) { // 有这个时说明是修改模式

                originalStock = (LSInvoicingStock) obj;

                // In edit mode goods is looked up by the line's goods ID and is not passed in.
                goods = bizApp.getGoodsBiz().getById(originalStock.getGoodsID());

                // 拷贝一份，供编辑用
                stock.setID(originalStock.getID());
                stock.setGoodsID(originalStock.getGoodsID());
                stock.setStockDate(originalStock.getStockDate());
                stock.setTransID(originalStock.getTransID());
                stock.setQuantity(originalStock.getQuantity());
                stock.setPrice(originalStock.getPrice());
                stock.setDiscount(originalStock.getDiscount());
                stock.setStockCount(originalStock.getStockCount());
                stock.setCost(originalStock.getCost());
                // The total is recomputed instead of copied. For example, price 2.5 and quantity 4
                // give 10.
                stock.setCosts(originalStock.getPrice() * originalStock.getQuantity());
                stock.setStorageID(originalStock.getStorageID());
            }
            // 新建时给的值
            else if (obj != null && obj instanceof LSGoods) {
                goods = (LSGoods) obj;
                // ID 0 is temporary: at save no list entry matches the -1 original ID, so stock
                // gets a counter ID.
                stock.setID(0);
                stock.setGoodsID(goods.getID());
                stock.setStockDate(null);
                stock.setTransID(0);
                stock.setQuantity(1); //数量设置为1
                // In new-line mode, type must be an LSeActivityType, or this cast throws.
                activityType = (LSeActivityType) type;

                // 如果是销售，维持销售价不变
                if (activityType == LSeActivityType.eActXiaoShou) {
                    // A sale starts at the goods' selling price. Every other type starts at 0 for
                    // the user to enter.
                    stock.setPrice(goods.getPrice());
                } else {
                    stock.setPrice(0);
                }

                stock.setDiscount(1);
                stock.setStockCount(goods.getStockCount());
                // With quantity 1 the starting total equals the starting price.
                stock.setCosts(stock.getQuantity() * stock.getPrice());

                // 初始仓库
                storage = bizApp.getStorageBiz().getDefaultStorage(); // 获取默认仓库
                stock.setStorageID(storage.getID());

                // 给goods仓库数量赋值
                refreshStockCount();
            }

        } else {
            // 立即设置上数量
            stock.setQuantity(1);
        }

        // 给goods仓库数量赋值
        goods.setStockCount(bizApp.getInvoicingStockBiz().getStockCount(stock.getGoodsID(), stock.getStorageID()));
    }

    /**
     * 检查输入的数量、单价和总额
     */
    @Override
    protected String validateInput() {

        // Returning null means the input is valid. For a purchase, quantity 0 is allowed only with
        // a positive price: quantity 0 at 5 passes, 0 at 0 fails, and 3 at 0 passes. Other types
        // need a quantity above 0 and a price of at least 0.
        if (type == LSeActivityType.eActCaiGou) {
            if (stock.getQuantity() < 0) {
                return "货品数量必须大于或等于0";
            }
            if (stock.getQuantity() == 0) {
                if (stock.getPrice() <= 0) {
                    return "单价必须大于0";
                }
            } else {
                if (stock.getPrice() < 0) {
                    return "单价必须大于或等于0";
                }
            }
        } else {
            if (stock.getQuantity() <= 0) {
                return "请输入正确的数量";
            }
            if (stock.getPrice() < 0) {
                return "单价不能小于零";
            }
        }

        // This total check applies to every type, after the type-specific checks.
        if (stock.getCosts() < 0) {
            return "总额不能小于零";
        }

        return null;
    }

    /**
     * 把编辑后的货品明细写回列表，并准备返回数据
     *
     * @return 准备结果，成功时为 null
     */
    @Override
    protected String getPreSaveMessage() {

        ArrayList list = null;
        int index = -1;
        if (data != null && (data instanceof HashMap)) {

            list = (ArrayList) ((HashMap) data).get("list");
            if (list == null) {
                return "请传入列表对象";
            }

            // The first entry whose ID equals the original line's ID is taken. A new line normally
            // finds none and leaves index at -1.
            for (int i = 0; i < list.size(); i++) {
                LSInvoicingStock tempStock = (LSInvoicingStock) list.get(i);
                if (tempStock.getID() == originalStock.getID()) {
                    index = i;
                    break;
                }
            }

            // 保存单价
            stock.setOldPrice(stock.getPrice());
            if (index >= 0) {
                Object obj = list.get(index);
                // Insert first, then remove the old object, so the new stock keeps that index
                // (inserting pushes the old entry one place back).
                list.add(index, stock);
                list.remove(obj);
            } else {
                // The counter is a static on LSGoodsOrderEditFragment and is decremented after
                // each use, so each new line gets a different temporary ID.
                stock.setID(LSGoodsOrderEditFragment.tempIdCounter);
                LSGoodsOrderEditFragment.tempIdCounter--;
                list.add(stock);
            }
        }

        // When data is not a map, an empty list is returned with the value.
        if (list == null) {
            list = new ArrayList();
        }

        HashMap dict = new HashMap();
        dict.put("value", stock);
        dict.put("list", list);

        // resultData is the same map that goes into the result intent.
        resultData = dict;

        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, intent);

        return null;
    }

    /**
     * 获取未找到货品时的错误信息
     */
    protected String getNotFoundMessage() {
        return "未找到货品明细";
    }

    /**
     * 从列表中移除原货品明细，并准备返回数据
     *
     * @return 准备结果，成功时为 null
     */
    @Override
    protected String getTitleForId() {

        // Despite its name, this method removes the original line from the shared list and returns
        // the result. It returns the not-found message, with no result set, when no entry has the
        // original ID.
        ArrayList list = null;
        if (data != null && (data instanceof HashMap)) {

            list = (ArrayList) ((HashMap) data).get("list");
            if (list == null) {
                return "请传入列表对象";
            }

            LSInvoicingStock oldStock = null;
            // The loop variable shadows the field stock. The map built below uses the field, which
            // is the edited copy.
            for (LSInvoicingStock stock : (ArrayList<LSInvoicingStock>) list) {
                if (stock.getID() == originalStock.getID()) {
                    oldStock = stock;
                    break;
                }
            }

            if (oldStock != null) {
                list.remove(oldStock);
            } else {
                return getNotFoundMessage();
            }
        }

        if (list == null) {
            list = new ArrayList();
        }

        HashMap dict = new HashMap();
        dict.put("value", stock);
        dict.put("list", list);

        resultData = dict;

        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, intent);

        return null;
    }

    /**
     * 是否正在编辑
     */
    protected boolean isEditing() {
        // This returns true only for an existing LSInvoicingStock under "value", the same test
        // initOtherDatas uses to choose edit mode.
        if (data != null && (data instanceof HashMap)) {
            Object obj = ((HashMap) data).get("value");
            if (obj != null && (obj instanceof LSInvoicingStock)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 编辑时刷新所有
     */
    @Override
    public void onCellRefresh(LSEditTableViewCell cell) {
        // Each cell is filled from stock, or from goods for the label and unit. Cell IDs not
        // listed here are left alone.
        switch (cell.getId()) {
            case R.id.cell_goods_label:
                ((LSEditGoodsCell) cell).setGoods(goods);
                break;
            case R.id.cell_count:
                ((LSEditNumberInputCell) cell).setUnit(goods.getUnit());
                ((LSEditNumberInputCell) cell).setNumber(stock.getQuantity());
                break;
            case R.id.cell_price:
                ((LSEditPriceInputCell) cell).setPrice(stock.getPrice());
                break;
            case R.id.cell_costs:
                ((LSEditPriceInputCell) cell).setPrice(stock.getCosts());
                break;
            case R.id.cell_storage:
                ((LSEditGoodsStorageChoiceCell) cell).setStorageId(stock.getStorageID());
                ((LSEditGoodsStorageChoiceCell) cell).setGoodsId(stock.getGoodsID());
                break;
        }
    }

    @Override
    protected void onCellBound(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.cell_storage:
                // The storage cell is shown only when pro verification passes and there is more
                // than one storage. Otherwise the line keeps its initial storage.
                cell.setVisibility(ProVerificationManager.getInstance().isVerified().booleanValue()
                        && !bizApp.getStorageBiz().isSingleStorage() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    protected String getExtraMessage() {
        // This path runs the same list update and result setup as a normal save.
        return getPreSaveMessage();
    }

    /**
     * 计算总成本
     */
    private void recalculateCosts() {
        // For example, 3 × 4.5 gives 13.5. If either value is 0 the total is set to 0. Only the
        // total cell is redrawn, so the cell being edited keeps its input.
        if (stock.getPrice() != 0 && stock.getQuantity() != 0) {
            stock.setCosts(stock.getQuantity() * stock.getPrice());
        } else {
            stock.setCosts(0);
        }
        onCellRefresh((LSEditPriceInputCell) view.findViewById(R.id.cell_costs));
    }

    /**
     * 计算单价
     */
    private void recalculatePrice() {
        // Editing the total derives the unit price from it. For example, 20 ÷ 4 gives 5. The zero
        // check keeps a quantity of 0 out of the division.
        if (stock.getCosts() != 0 && stock.getQuantity() != 0) {
            stock.setPrice(stock.getCosts() / stock.getQuantity());
        } else {
            stock.setPrice(0);
        }
        onCellRefresh((LSEditPriceInputCell) view.findViewById(R.id.cell_price));
    }

    /**
     * 监听单元格变化
     */
    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // Quantity and price both drive the total, while the total drives the price. Each branch
        // refreshes only the other cell.
        switch (cell.getId()) {
            case R.id.cell_count:
                stock.setQuantity(((LSEditNumberInputCell) cell).getNumber());
                recalculateCosts();
                break;
            case R.id.cell_price:
                stock.setPrice(((LSEditPriceInputCell) cell).getPrice());
                recalculateCosts();
                break;
            case R.id.cell_costs:
                stock.setCosts(((LSEditPriceInputCell) cell).getPrice());
                recalculatePrice();
                break;
            case R.id.cell_storage:
                stock.setStorageID(((LSEditGoodsStorageChoiceCell) cell).getStorageId());
                // A new storage changes the stock count shown, so the count is reloaded for that
                // storage.
                refreshStockCount();
                break;
        }
    }

    /**
     * 刷新库存
     */
    public void refreshStockCount() {
        // This takes the count of this goods in the line's current storage and redraws the goods
        // label cell with it.
        goods.setStockCount(bizApp.getInvoicingStockBiz().getStockCount(goods.getID(), stock.getStorageID()));
        onCellRefresh((LSEditGoodsCell) view.findViewById(R.id.cell_goods_label));
    }
}
