package com.renmevo.littlestore.biz.notification;

/**
 * Told when data of a channel (e.g. "transaction") has changed.
 */
public interface DataChangeListener {
    /**
     * Called once per notice. The channel names the data that changed, not the changed rows.
     */
    void onDataChanged(String channel);
}
