package com.renmevo.littlestore.biz.pro.verfication;

/**
 * Pay state of the signed-in account as the Pro service answers it.
 */
public enum LSProPayState {
    /**
     * getValue is what a BUY check completes with. Only NO_PAY and PAID are sent there.
     */
    NO_PAY(0),
    PAID(1),
    DEVICE_UNABLE(2);

    private final int value;

    LSProPayState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
