/*
 * Edits a stock-take order held in order. initDatas fills it from a passed LSUITakeStockOrder, or
 * else starts a new one with a generated key, the current date and the default storage.
 * loadRecords supplies either the saved order's goods list or every goods with its book quantity
 * in that storage. The adapter edits these goods records in place, and save copies the records
 * into the order and hands it to the adjust-cost biz. The title, loading and save all read order,
 * so initDatas must run first.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 盘点单：仓库中每个货品的账存数量，填写实存数量后保存，盘盈盘亏记账。
 * 参数data为要修改的盘点单（LSUITakeStockOrder），没有时为新盘点。
 */
public class LSTakeStockOrderBaseListFragment extends LSListFragment {

    protected LSAdjustGoodsQuantity order;

    @Override
    public String getNavBarTitle() {
        // An ID above 0 means a saved order is being edited.
        return order.getID() > 0 ? "修改盘点单" : "库存盘点";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        order = new LSAdjustGoodsQuantity();
        // Any other data, including null, starts a new stock take.
        if (data instanceof LSUITakeStockOrder) {
            LSUITakeStockOrder saved = (LSUITakeStockOrder) data;
            order.setID(saved.getID());
            order.setOrderKey(saved.getOrderKey());
            order.setTransDate(saved.getTransDate());
            order.setStorageID(saved.getStorageID());
            // The saved order's own goods list is attached here, so the cost changes made in
            // loadRecords land on those same goods objects.
            order.setAdjustList(saved.getGoodsList());
        } else {
            // New keys are generated for the up-adjustment activity type.
            order.setOrderKey(bizApp.getAdjustCostBiz().generateOrderKey(LSeActivityType.eActAdjustGoodsQuantityUp));
            order.setTransDate(new Date());
            order.setStorageID(bizApp.getStorageBiz().getDefaultStorage().getID());
        }
    }

    /**
     * 新盘点：全部货品，账存为仓库中的库存数量，成本为库存的成本单价，实存先取账存
     */
    @Override
    protected ArrayList loadRecords() {
        if (order.getID() > 0) {
            // 盘点时的成本单价：盘盈盘亏÷差额
            for (Iterator it = order.getAdjustList().iterator(); it.hasNext();) {
                LSGoods goods = (LSGoods) it.next();
                // Only goods whose counts differ get a cost, which also avoids dividing by zero.
                // For example, a profit/loss of 30 with a real count of 8 and a book count of 5
                // gives 30 / 3 = 10.
                if (goods.getRealCount() != goods.getStockCount()) {
                    goods.setCost(goods.getRealProfitLoss() / (goods.getRealCount() - goods.getStockCount()));
                }
            }
            return order.getAdjustList();
        }
        ArrayList goodsList = bizApp.getGoodsBiz().getAllGoods();
        for (Iterator it = goodsList.iterator(); it.hasNext();) {
            LSGoods goods = (LSGoods) it.next();
            // The unit cost is taken from the goods' costs and the old stock count, before that
            // count is replaced below. For example, costs 50 over 10 units give 5. A count of zero
            // or below leaves the cost unchanged.
            if (goods.getStockCount() > 0) {
                goods.setCost(goods.getCosts() / goods.getStockCount());
            }
            // From here on, the book quantity is the count in this order's storage, not the count
            // used for the cost above.
            goods.setStockCount(bizApp.getInvoicingStockBiz().getStockCount(goods.getID(), order.getStorageID()));
            // The real count starts equal to the book count, so every row shows no difference
            // until it is edited.
            goods.setRealCount(goods.getStockCount());
        }
        return goodsList;
    }

    @Override
    protected ItemListAdapter createAdapter() {
        return new TakeStockOrderAdapter(this, activity, records);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_fragment_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 记账：有错误时提示并留在本页
     */
    public void save() {
        // The order gets a new list holding the same goods objects, which the rows have edited.
        order.setAdjustList(new ArrayList(records));
        // A non-null return is an error message to show; null means the order was saved.
        String error = bizApp.getAdjustCostBiz().saveAdjustGoodsQuantity(order);
        if (error != null) {
            showHint(error);
            return;
        }
        // The success result is set before finish so the opening screen receives it.
        setSuccessResultData();
        finish();
    }
}
