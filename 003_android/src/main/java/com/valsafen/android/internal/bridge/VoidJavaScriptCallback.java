/*
 * Reports completion without a value. Success calls the handler with only the callback id, and
 * errors go through the handler's error path with that same id.
 */
package com.valsafen.android.internal.bridge;

public class VoidJavaScriptCallback {

    private int callbackId;
    private JavaScriptCallbackHandler handler;

    public VoidJavaScriptCallback(final int callbackId, final JavaScriptCallbackHandler handler){
        this.callbackId = callbackId;
        this.handler = handler;
    }

    public void onSucces() {
        handler.handle(callbackId);
    }

    public void onError(final ErrorCode code, final String description) {
        handler.error(callbackId, code, description);
    }
}
