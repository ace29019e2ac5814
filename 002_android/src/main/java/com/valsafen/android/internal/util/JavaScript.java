/*
 * Runs JavaScript in a CustomWebView and holds each call back until the web view reports the
 * matching readiness event. The constructor registers listeners that set two flags when the
 * load-stopped and user-script-executed events fire. execute and executeUserScript either run the
 * code on the main thread at once or attach a listener that runs it when the event fires.
 * getAdvertisingId fetches the advertising id on a background AsyncTask, and caches the id or a
 * failure in static fields that every instance shares.
 */
package com.valsafen.android.internal.util;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.ValueCallback;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.OnLoadStoppedListener;

public class JavaScript {

    /**
     * Discards the evaluation result; the single-argument execute passes it so evaluateJavascript
     * always gets a callback.
     */
    public static final ValueCallback<String> NOOP_HANDLER = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(final String toIgnore) {
        }
    };

    private final CustomWebView webview;

    /**
     * Set to true only by the constructor's listeners, and nothing shown sets it back, so after
     * the event fires every later call runs without waiting.
     */
    private boolean valsafenReadyInJS = false;
    private boolean userScriptsExecutedInJS = false;

    public JavaScript(final CustomWebView webview) {
        this.webview = webview;
        this.webview.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                valsafenReadyInJS = true;
            }
        });
        this.webview.getWebViewHelper().addOnUserScriptExecutedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                userScriptsExecutedInJS = true;
            }
        });
    }

    /**
     * Null passes through as null; otherwise each character outside A-Z, a-z and 0-9 becomes an
     * underscore, and the result is wrapped in single quotes. For example, "my-key.1" becomes
     * 'my_key_1'. Distinct keys can collide: "a-b" and "a.b" both give 'a_b'.
     */
    public static String toValidQuotedJsMapKey(final String string) {
        return string == null ? null : "'" + toValidJsMapKey(string) + "'";
    }

    private static String toValidJsMapKey(final String string) {
        return string.replaceAll("[^A-Za-z0-9]", "_");
    }

    /**
     * Execute javascript.
     * @param jsCode The javascript code to execute.
     */
    public void execute(final String jsCode) {
        execute(jsCode, NOOP_HANDLER);
    }

    /**
     * The callback, which may be null, is handed to WebView.evaluateJavascript and gets the result
     * string once the script has been evaluated.
     */
    public void execute(final String jsCode, @Nullable final ValueCallback<String> callback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, callback);
                }
            }
        };

        // Once the web view is ready, the runnable runs right away when already on the main thread
        // and is posted otherwise. Before that, it waits for the next load-stopped event.
        if (valsafenReadyInJS) {
            ThreadUtil.runOrPostToMainThread(runnable);
        } else {
            // Defer execution until the web view has finished loading valsafen.
            webview.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
                @Override
                public void handleEvent() {
                    ThreadUtil.runOrPostToMainThread(runnable);
                }
            });
        }
    }

    /**
     * Execute javascript.
     * @param jsCode The javascript code to execute.
     * @param callback The callback to execute after javascript has finished evaluating.
     */
    public void execute(final String jsCode, @Nullable final DoneCallback callback) {
        // Adapts a DoneCallback to the ValueCallback form. The result string is dropped, and a
        // null callback means nobody is notified.
        execute(jsCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String toIgnore) {
                if (callback == null) {
                    return;
                }
                callback.handleResult();
            }
        });
    }

    /**
     * Execute user-defined javascript.
     * @param jsCode The javascript code to execute.
     * @param callback The callback to execute after javascript has finished evaluating.
     */
    public void executeUserScript(final String jsCode, @Nullable final ValueCallback<String> callback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, callback);
                }
            }
        };

        // Uses the user-script event instead of the load-stopped event, so user code waits until
        // the user scripts have run even if the page is already loaded.
        if (userScriptsExecutedInJS) {
            ThreadUtil.runOrPostToMainThread(runnable);
        } else {
            // Make sure user-defined javascript is only executed after the user scripts have been executed.
            webview.getWebViewHelper().addOnUserScriptExecutedListener(new OnLoadStoppedListener() {
                @Override
                public void handleEvent() {
                    ThreadUtil.runOrPostToMainThread(runnable);
                }
            });
        }
    }

    /**
     * Execute (simple) javascript using {@link android.webkit.WebView#loadUrl(String)}.
     * @param jsCode The javascript code to execute.
     */
    public void executeUsingLoadUrl(final String jsCode) {
        // Always posts, even from the main thread, so the code runs after the current main-thread
        // task. The code is wrapped in a function and called at once, giving it its own scope:
        // "a=1" becomes "javascript:(function() {a=1})()".
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:(function() {" + jsCode + "})()");
            }
        });
    }


    public void addJavaScriptInterface(final Object object, final String name) {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                webview.addJavascriptInterface(object, name);
            }
        });

    }

    public String getUserAgentString() {
        return this.webview.getUserAgentString();
    }

    /**
     * There are three paths. A cached failure answers null at once, and a cached id answers at
     * once. Otherwise a background fetch starts. Every call made before the first fetch finishes
     * starts its own task.
     */
    public void getAdvertisingId(RequestCallback<String> callback) {
        if (AdvertisingIdFetcher.isAdvertisingIdFetchFailed()) {
            callback.handleResult(null);
            return;
        }
        if (AdvertisingIdFetcher.getAdvertisingID() != null) {
            callback.handleResult(AdvertisingIdFetcher.getAdvertisingID());
            return;
        }
        final AdvertisingIdFetcher advertisingIdFetcher;
        try {
            // If the web view is already destroyed, the method returns and the callback is never
            // called.
            advertisingIdFetcher = new AdvertisingIdFetcher(webview.getAsView().getContext(), callback);
        } catch (InternalValsaFenDestroyedException e) {
            // CustomWebView was already destroyed, no need to proceed with async Task
            return;
        }
        advertisingIdFetcher.execute();
    }

    /**
     * Uses a background thread because AdvertisingIdClient.getAdvertisingIdInfo blocks and must
     * not run on the main thread. Results land in the static fields below.
     */
    private static class AdvertisingIdFetcher extends AsyncTask<Void, Void, String> {

        private static String advertisingID;
        /**
         * Once true it is never cleared in the code shown, so every later request answers null
         * without trying again.
         */
        private static boolean advertisingIdFetchFailed = false;

        private Context context;
        private RequestCallback callback;

        public AdvertisingIdFetcher(Context context, RequestCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public static String getAdvertisingID() {
            return JavaScript.AdvertisingIdFetcher.advertisingID;
        }

        private static boolean isAdvertisingIdFetchFailed() {
            return JavaScript.AdvertisingIdFetcher.advertisingIdFetchFailed;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                JavaScript.AdvertisingIdFetcher.advertisingID = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                return JavaScript.AdvertisingIdFetcher.advertisingID;
            } catch (
                Exception | NoClassDefFoundError e) {
                // NoClassDefFoundError is caught along with Exception, so a missing Play Services
                // identifier class at runtime counts as a failed fetch rather than a crash.
                Log.d("", "Error retrieving advertising id");
                JavaScript.AdvertisingIdFetcher.advertisingIdFetchFailed = true;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String advertId) {
            // AsyncTask calls onPostExecute on the main thread, so the callback runs there, with
            // null when the fetch failed.
            callback.handleResult(advertId);
        }
    }



}
