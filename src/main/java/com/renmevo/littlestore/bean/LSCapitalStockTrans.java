package com.renmevo.littlestore.bean;

/**
 * A capital stock document (increase, decrease, dividend) and the accounts that pay or receive it.
 */
public class LSCapitalStockTrans extends LSTransaction {
}
