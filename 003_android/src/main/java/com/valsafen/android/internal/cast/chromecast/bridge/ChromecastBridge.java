/*
 * Exposed to the page's JavaScript through both the WebView and XWalk interface annotations, this
 * keeps the receiver action listener ids the page registers and the config it sends at start.
 * initialize parses that config on the main thread, answers the page's callback id and then
 * reports whether a cast device is available to the receiver listener id from the config.
 * notifyReceiverListener can be called again later to repeat that report.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChromecastBridge {

    private final ChromecastImpl chromecast;

    private final CastBridgeJsListenerHandler jsListenerHandler;

    private final JavaScriptCallbackHandler callbackHandler;

    private ApiConfig apiConfig;

    private List<Integer> receiverActionListeners = new ArrayList<>();

    private final Handler handler;

    public ChromecastBridge(ChromecastImpl chromecast, CastBridgeJsListenerHandler jsListenerHandler, JavaScriptCallbackHandler callbackHandler) {
        this.chromecast = chromecast;
        this.jsListenerHandler = jsListenerHandler;
        this.callbackHandler = callbackHandler;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addReceiverActionListener(final int id) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                receiverActionListeners.add(id);
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeReceiverActionListener(final int id) {
        // The Integer cast selects remove(Object), which deletes the first matching id. Without
        // the cast, remove(int) would treat the id as a list index.
        postToMain(new Runnable() {
            @Override
            public void run() {
                receiverActionListeners.remove((Integer)id);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see later adds and removes.
     */
    public List<Integer> getReceiverActionListeners() {
        return receiverActionListeners;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void initialize(final String apiConfig, final int callbackId){
        postToMain(new Runnable() {
            public void run() {
                ChromecastBridge.this.apiConfig = ApiConfig.from(new ExceptionPrintingJSONObject(apiConfig));
                callbackHandler.handle(callbackId);
                notifyReceiverListener();
            }
        });
    }

    public void notifyReceiverListener(){
        // Until initialize has run on the main thread there is no receiver listener id, so nothing
        // is sent.
        if (apiConfig == null) {
            return;
        }
        jsListenerHandler.call(apiConfig.getReceiverListener(), getReceiverAvailability().name());
    }

    private ReceiverAvailability getReceiverAvailability() {
        return chromecast.hasDeviceAvailable() ? ReceiverAvailability.AVAILABLE : ReceiverAvailability.UNAVAILABLE;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public enum ReceiverAvailability {
        AVAILABLE, UNAVAILABLE
    }

}
