/*
 * Keeps one process-wide list of lifecycle listeners and forwards onResume and onPause to each
 * listener in the order it was added. Listeners must not add or remove listeners during a
 * callback, because the ArrayList iterator then throws ConcurrentModificationException.
 */
package com.valsafen.android.internal.util.lifecycle;

import java.util.ArrayList;

public class LifecycleManager {

    /**
     * Created lazily on first use; the lock ensures concurrent first calls share one instance.
     */
    public static synchronized LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }
    private static LifecycleManager instance;
    private ArrayList<LifeCycleListener> listeners;

    private LifecycleManager() {
        listeners = new ArrayList<LifeCycleListener>();
    }

    public void onResume() {
        for (LifeCycleListener l : listeners) {
            l.onTPVActivityResume();
        }
    }

    public void onPause() {
        for (LifeCycleListener l : listeners) {
            l.onTPVActivityPause();
        }
    }
    public void removeAllListeners() {
        listeners.clear();
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice, and removeListener drops
     * only its first occurrence.
     */
    public void addListener(LifeCycleListener l) {
        listeners.add(l);
    }

    public void removeListener(LifeCycleListener l) {
        listeners.remove(l);
    }
}
