package com.indexpath.core;

/**
 * Position of a cell in a sectioned table: its row and its section.
 */
public class CellIndexPath {
    private int row;
    private int section;

    /**
     * Arguments come row first, then section.
     */
    public CellIndexPath(int row, int section) {
        this.row = row;
        this.section = section;
    }

    public int getRow() {
        return row;
    }
}
