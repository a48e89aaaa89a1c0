package com.renmevo.littlestore.bean;

import java.util.ArrayList;

/**
 * A capital stock document (increase, decrease, dividend) and the accounts that pay or receive it.
 */
public class LSCapitalStockTrans extends LSTransaction {
    protected ArrayList accountList = new ArrayList();

    public Object[] accounts() { return accountList.toArray(); }
    public void appendAccount(LSTransAccount val) { accountList.add(val); }
    public void removeAll() { accountList.clear(); }
}
