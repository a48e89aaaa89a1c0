package com.renmevo.littlestore.bean.enumtype;

/**
 * Account type with a display name and a stored index starting at 1.
 */
public enum LSeAccount {
    /**
     * Indexes start at 1. Store getIndex(), not the ordinal, which starts at 0.
     */
    eAcctCash("现金", 1),
    eAcctCredit("信用卡", 2);

    private String name;
    private int index;

    private LSeAccount(String name, int index) {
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
    public static LSeAccount find(int nIndex)
    {
        for (LSeAccount type : LSeAccount.values())
        {
            if (type.index == nIndex)
            {
                return type;
            }
        }
        // Also reached for 0, because no account type uses it.
        return null;
    }
}
