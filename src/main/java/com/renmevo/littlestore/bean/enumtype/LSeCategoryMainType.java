package com.renmevo.littlestore.bean.enumtype;

/**
 * Main type (tag) of an income or expense category, with a display name and a stored index.
 */
public enum LSeCategoryMainType {
    /**
     * Indexes 1 and 2 are stored. find returns null for any other value, for example 0.
     */
    eCategoryMainZhuyingshouru("主营收入", 1),
    eCategoryMainFeiyong("费用", 2);

    private String name;
    private int index;

    private LSeCategoryMainType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns null when no type has this index.
     */
    public static LSeCategoryMainType find(int nIndex)
    {
        for (LSeCategoryMainType type : LSeCategoryMainType.values())
        {
            if (type.index == nIndex)
            {
                return type;
            }
        }
        return null;
    }
}
