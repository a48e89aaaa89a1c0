package com.renmevo.littlestore.bean.enumtype;

/**
 * Category kind: income 1, expense 2 (the search screens pass these numbers as the type).
 */
public enum LSeCategorySonType {
    /**
     * The search screens pass these numbers, so 1 and 2 must stay fixed.
     */
    eCategorySonShouru(1),
    eCategorySonZhichu(2);

    private int index;

    private LSeCategorySonType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns null when no type has this index.
     */
    public static LSeCategorySonType find(int nIndex)
    {
        for (LSeCategorySonType type : LSeCategorySonType.values())
        {
            if (type.index == nIndex)
            {
                return type;
            }
        }
        // Returned for any value other than 1 or 2.
        return null;
    }
}
