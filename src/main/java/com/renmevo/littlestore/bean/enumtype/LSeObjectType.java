package com.renmevo.littlestore.bean.enumtype;

/**
 * Kind of object a journal record points at, with the index stored as ObjType.
 */
public enum LSeObjectType {
    /**
     * Indexes 1 to 4 are stored as ObjType, so they must not change.
     */
    kObjAccount(1),
    kObjStructure(2),
    kObjMember(3),
    kObjGoods(4);

    private int index;

    private LSeObjectType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns null when no type has this index.
     */
    public static LSeObjectType find(int nIndex)
    {
        for (LSeObjectType type : LSeObjectType.values())
        {
            if (type.index == nIndex)
            {
                return type;
            }
        }
        // Returned for any value outside 1 to 4.
        return null;
    }
}
