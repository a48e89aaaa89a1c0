package com.renmevo.littlestore.bean.enumtype;

/**
 * What a structure (往来单位) is used as: a business partner 1 or a stored-value member 2.
 */
public enum LSeStructureApplyType {
    /**
     * Compare LSStructure.applyType with getIndex(), not the ordinal: a partner has ordinal 0 but
     * index 1.
     */
    eAppStructure(1),
    eAppMember(2);

    private int index;

    private LSeStructureApplyType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
