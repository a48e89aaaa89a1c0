package com.renmevo.littlestore.bean;

import java.io.Serializable;

/**
 * Base of the stored beans: the row id.
 */
public class LSBaseBean implements Serializable {
    /**
     * 0 until set, the default of an int field.
     */
    protected int ID;

    public int getID() {
        return this.ID;
    }

    public void setID(int val) {
        this.ID = val;
    }
}
