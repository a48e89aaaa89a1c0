package com.moneywise.common.ui;

/**
 * Told when a dragged row of an MWEditableListView is dropped: the moved item, the item it was
 * dropped on, and its new position.
 */
public interface OnDropCompletedListener {
    /**
     * index is the drop target's position, where the moved item now sits.
     */
    void onDropCompleted(Object source, Object target, int index);
}
