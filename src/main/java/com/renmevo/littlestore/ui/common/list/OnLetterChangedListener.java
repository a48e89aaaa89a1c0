package com.renmevo.littlestore.ui.common.list;

/**
 * Told which index letter the finger is on in an LSSideBar.
 */
public interface OnLetterChangedListener {
    void onLetterChanged(String letter);
}
