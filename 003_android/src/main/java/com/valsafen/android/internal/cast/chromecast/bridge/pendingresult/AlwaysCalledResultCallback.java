/*
 * Receives a single success flag once a pending cast result is settled.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.pendingresult;

public interface AlwaysCalledResultCallback {
    void onResult(boolean success);
}
