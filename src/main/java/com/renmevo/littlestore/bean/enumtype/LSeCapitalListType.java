package com.renmevo.littlestore.bean.enumtype;

/**
 * Which capital stock list is shown: dividends or increase/decrease.
 */
public enum LSeCapitalListType {
    /**
     * Has no index; only the constant itself identifies the list.
     */
    kCapListDividend,
    kCapListChange
}
