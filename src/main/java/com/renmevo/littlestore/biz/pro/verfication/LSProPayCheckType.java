package com.renmevo.littlestore.biz.pro.verfication;

/**
 * What a Pro check asks for: the pay state before buying, or the order information (price).
 */
public enum LSProPayCheckType {
    BUY,
    /**
     * Any type other than BUY is answered with the price.
     */
    ORDER_INFO_GET
}
