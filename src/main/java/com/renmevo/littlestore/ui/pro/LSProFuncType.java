package com.renmevo.littlestore.ui.pro;

/**
 * The paid functions; None is the upgrade page with no particular function.
 */
public enum LSProFuncType {
    /**
     * Renaming or reordering constants changes their name() and ordinal() values.
     */
    None,
    CombineSplit,
    Storage,
    Deprecition,
    MultiAccountBook,
    CapitalStockAndFixedAssets,
    Report,
    RecordReport
}
