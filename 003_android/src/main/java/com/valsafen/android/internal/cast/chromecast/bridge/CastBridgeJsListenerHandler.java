/*
 * Runs callbacks in the page's JavaScript by evaluating a call to
 * chromecastListenerCallbackHandler.handle with a callback id and serialized arguments. The two
 * call overloads use a no-op done callback. handleWithCallback lets the caller learn when the
 * script evaluation has returned.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.webkit.ValueCallback;

import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.util.JavaScript;

public class CastBridgeJsListenerHandler {

    private final JavaScript javaScript;

    public CastBridgeJsListenerHandler(JavaScript javaScript) {
        this.javaScript = javaScript;
    }

    public void call(int callbackId, String... params) {
        handleWithCallback(callbackId, DoneCallback.NOOP_DONECALLBACK, params);
    }

    public void call(int callbackId, Boolean... params) {
        handleWithCallback(callbackId, DoneCallback.NOOP_DONECALLBACK, params);
    }

    public  void handleWithCallback(int callbackId, DoneCallback doneCallback, String... params){
        handleWithCallbackInternal(callbackId, doneCallback, params);
    }

    public  void handleWithCallback(int callbackId, DoneCallback doneCallback, Boolean... params){
        handleWithCallbackInternal(callbackId, doneCallback, params);
    }

    private void handleWithCallbackInternal(int callbackId, DoneCallback doneCallback,
                                Object[] params){
        // The bridge-level serializer gets a comma as its separator, and its output goes right
        // after the id inside the parentheses. The done callback runs once evaluation reports a
        // value, whatever that value is.
        javaScript.execute("chromecastListenerCallbackHandler.handle(" + callbackId +com.valsafen.android.internal.bridge.JavaScriptCallbackHandler.serialize(params, ",") + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                doneCallback.handleResult();
            }
        });
    }

}
