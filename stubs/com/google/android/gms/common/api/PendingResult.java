/*
 * Stand-in for Google Play services' PendingResult (play-services-basement), which no registry here
 * serves as a jar: the result of a request that the cast stand-in completes with setResult. The
 * callback runs once, as soon as both the callback and the result are there.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private R result;
    private ResultCallback<? super R> callback;

    public void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    /** Completes the request (the side of the stand-in that answers it). */
    public void setResult(R result) {
        this.result = result;
        deliver();
    }

    private void deliver() {
        if (result != null && callback != null) {
            ResultCallback<? super R> pending = callback;
            callback = null;
            pending.onResult(result);
        }
    }
}
