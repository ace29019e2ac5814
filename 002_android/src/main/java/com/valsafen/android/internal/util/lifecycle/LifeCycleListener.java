/*
 * Receives the resume and pause callbacks that LifecycleManager forwards.
 */
package com.valsafen.android.internal.util.lifecycle;

public interface LifeCycleListener {
    public void onTPVActivityResume();
    public void onTPVActivityPause();
}
