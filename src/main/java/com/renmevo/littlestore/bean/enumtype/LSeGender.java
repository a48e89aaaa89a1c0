/*
 * Two gender constants, each with a display name and an integer index, plus a lookup from index to
 * name.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeGender implements Serializable {
    eGMale("男", 1),
    eGFemale("女", 2);

    public String getName() {
        return this.name;
    }

    public void setName(String val) {
        this.name = val;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int val) {
        this.index = val;
    }

    private String name = "";
    private int index;

    /**
     * Scans values() in order and returns the name of the first constant with that index, or null;
     * e.g. index 2 gives eGFemale's name and 3 gives null.
     */
    public static String getName(int index)
    {
        for (LSeGender gender : LSeGender.values())
        {
            if (gender.getIndex() == index)
            {
                return gender.name;
            }
        }
        return null;
    }

    // 构造方法
    private LSeGender(String name, int index)
    {
        this.name = name;
        this.index = index;
    }

}
