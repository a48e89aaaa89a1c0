package com.renmevo.littlestore.bean;

import java.util.ArrayList;

/**
 * 盘点单: the counted goods (LSGoods with their real count) of one storage; the amount is the sum
 * of their profit or loss.
 */
public class LSAdjustGoodsQuantity extends LSTransaction {
    protected String orderKey = "";
    protected int storageID;
    protected ArrayList adjustList = new ArrayList();

    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String val) { orderKey = val; }
    public int getStorageID() { return storageID; }
    public void setStorageID(int val) { storageID = val; }
    public ArrayList getAdjustList() { return adjustList; }
    public void setAdjustList(ArrayList val) { adjustList = val; }

    @Override
    public double getAmount() {
        // An empty list gives 0.
        double sum = 0;
        for (Object o : adjustList) {
            // Every element must be an LSGoods, or a ClassCastException is thrown; the stored
            // realProfitLoss is summed, so computeRealProfitLoss must run first.
            sum += ((LSGoods) o).getRealProfitLoss();
        }
        return sum;
    }
}
