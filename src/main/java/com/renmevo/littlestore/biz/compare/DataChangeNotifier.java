package com.renmevo.littlestore.biz.compare;

import android.os.Handler;
import android.os.Looper;

import com.renmevo.littlestore.biz.notification.DataChangeListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A screen's subscription to data changes: once registered, its listener hears every change
 * posted with notifyChanged until the notifier is no longer used.
 */
public class DataChangeNotifier {
    /**
     * Weak keys: a notifier no one else references drops out after garbage collection, and there
     * is no unregister. The owner must keep a reference for as long as it wants changes.
     */
    private static final Set<DataChangeNotifier> registered =
            Collections.newSetFromMap(new WeakHashMap<DataChangeNotifier, Boolean>());

    public DataChangeListener listener;
    public Object owner;

    public void register() {
        synchronized (registered) {
            registered.add(this);
        }
    }

    /**
     * Tells the listeners of all registered notifiers that data of the channel changed; the
     * listeners are screens, so a change posted from a worker thread reaches them on the main thread.
     */
    public static void notifyChanged(final String channel) {
        // Off the main thread, the call reposts itself to the main looper and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged(channel);
                }
            });
            return;
        }
        DataChangeNotifier[] notifiers;
        synchronized (registered) {
            // A snapshot is taken under the lock, and the listeners are called outside it.
            // Registering during a callback then does not disturb the loop.
            notifiers = registered.toArray(new DataChangeNotifier[0]);
        }
        for (DataChangeNotifier notifier : notifiers) {
            if (notifier.listener != null) {
                notifier.listener.onDataChanged(channel);
            }
        }
    }
}
