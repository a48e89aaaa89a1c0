package com.renmevo.littlestore.bean.listitem;

/**
 * Goods order row; its goods list holds LSGoods.
 */
public class LSListTransactionRecordForGoods extends LSListTransactionRecord {
}
