/*
 * Turns a Google Play services PendingResult into a yes-or-no outcome without blocking the caller.
 * A background thread waits for the result up to a given time, logs its status when debug logging
 * is on, and passes whether it succeeded to an AlwaysCalledResultCallback.
 * handleResultCallbackWithId supplies a callback that maps that flag onto a JavaScript handle or
 * error call for the given callback id.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.pendingresult;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;

import java.util.concurrent.TimeUnit;

public class PendingResultHelper {

    /**
     * Suggested wait, in milliseconds, for callers to pass as maxMillisWait.
     */
    public static final int STD_MAX_MILLIS_WAIT_FOR_CALLBACK = 3000;

    private PendingResultHelper() {
    }

    public static void handleResultCallbackWithId(final int callbackId, @NonNull final PendingResult<? extends Result> result, long maxMillisWait, final JavaScriptCallbackHandler callbackHandler) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) Log.d("Chromecast", "MediaSessionBridge handleResultCallbackWithId() cb [" + callbackId + "]");


        AlwaysCalledResultCallback customResultCallback = new AlwaysCalledResultCallback() {
            public void onResult(boolean success) {
                if (success) {
                    callbackHandler.handle(callbackId);
                } else {
                    callbackHandler.error(callbackId);
                }
            }
        };

        handleResultCallbackWithCustomCallback(callbackId, result, maxMillisWait, customResultCallback);
    }


    /**
     * A new thread is started for each call because await blocks. The callback therefore runs on
     * that thread, not the caller's, and any status other than success, such as cancelled or
     * interrupted, reaches it as false.
     */
    public static void handleResultCallbackWithCustomCallback(final int callbackId, @NonNull final PendingResult<? extends Result> result, final long maxMillisWait, final AlwaysCalledResultCallback customResultCallback) {

        new Thread(new Runnable() {
            public void run() {
                final Result mediaChannelResult = result.await(maxMillisWait, TimeUnit.MILLISECONDS);
                Status status = mediaChannelResult.getStatus();

                // These branches only choose a log message; the outcome below depends on isSuccess
                // alone.
                if (Log.isLoggable("Chromecast", Log.DEBUG)) {

                    if (status.isSuccess()) {
                        Log.d("Chromecast", "MediaSessionBridge Callback await [" + callbackId + "]" + ", success");
                    } else if (status.isCanceled()) {
                        Log.d("Chromecast", "MediaSessionBridge Callback await [" + callbackId + "]" + ", cancelled");
                    } else if (status.isInterrupted()) {
                        Log.d("Chromecast", "MediaSessionBridge Callback await [" + callbackId + "]" + ", interrupted");
                    } else {
                        Log.d("Chromecast", "MediaSessionBridge Callback await [" + callbackId + "]" + ", unknown [ " + status.toString() + "]");
                    }
                }

                customResultCallback.onResult(status.isSuccess());
            }
        }).start();

    }

}
