package com.valsafen.android.internal.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The page of a ValsaFenView that a host activity created: the player, JavaScript and event
 * dispatcher are the ones the view made. The test plays the page's part: it reads the scripts Java
 * sent, answers their callbacks and calls the JavaScript interfaces Java registered, first the
 * page-ready signal. Test classes run with {@code @Config(shadows = PlayerPage.RecordingWebView.class)}.
 */
public final class PlayerPage {

    /** Keeps every script the WebView is asked to evaluate, with its callback, not only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();
        final List<ValueCallback<String>> callbacks = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            scripts.add(script);
            callbacks.add(callback);
        }
    }

    /** The pages opened in this sandbox and not yet closed. */
    private static final List<PlayerPage> OPEN = new ArrayList<>();

    public final ValsaFenView view;
    public final PlayerImpl player;
    public final WebView webView;
    public final RecordingWebView shadow;

    /** A host activity with a ValsaFenView of the default config as its content. */
    public PlayerPage() throws Exception {
        this(Robolectric.buildActivity(Activity.class).setup().get(), new ValsaFenConfig.Builder().build());
    }

    public PlayerPage(Activity host, ValsaFenConfig config) throws Exception {
        this(newView(host, config));
        host.setContentView(view);
    }

    /** The page of the given view, once it has told Java that it is ready. */
    public PlayerPage(ValsaFenView view) throws Exception {
        this.view = view;
        player = (PlayerImpl) view.getPlayer();
        webView = (WebView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        shadow = Shadow.extract(webView);
        call("valsafenWebViewHelper", "onValsaFenCreatedInJS");
        OPEN.add(this);
    }

    /**
     * The SDK's shared state (fullscreen context, lifecycle listeners) outlives a test, so the views
     * of earlier pages are destroyed first, as their hosts would: onDestroy, then the page's answer.
     */
    private static ValsaFenView newView(Activity host, ValsaFenConfig config) throws Exception {
        for (PlayerPage earlier : OPEN) {
            if (!earlier.view.isDestroyed()) {
                earlier.view.onDestroy();
                earlier.send("player", "destroy", "{\"type\":\"destroy\",\"date\":\"2020-01-01T00:00:00.000Z\"}");
            }
        }
        OPEN.clear();
        return new ValsaFenView(host, config);
    }

    /** The WebView asks its client for a URL (GET), as for the page and each file the page loads. */
    public WebResourceResponse load(Uri url) {
        return load(url, "GET", new HashMap<String, String>());
    }

    /** The WebView asks its client for a URL with the given method and request headers. */
    public WebResourceResponse load(final Uri url, final String method, final Map<String, String> headers) {
        return shadow.getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return headers; }
        });
    }

    /** Every script sent so far, in order (the list itself: a test may clear it). */
    public List<String> scripts() {
        return shadow.scripts;
    }

    public String lastScript() {
        return shadow.scripts.get(shadow.scripts.size() - 1);
    }

    /** The page's answer to the last evaluation of the given script. */
    public void answer(String script, String value) {
        shadow.callbacks.get(shadow.scripts.lastIndexOf(script)).onReceiveValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page dispatches an event of the given JS object to Java. */
    public void send(String jsRef, String type, String json) throws Exception {
        call("valsafenJsToJavaEventDispatcher", "handleEvent", jsRef, type, json);
    }

    /** The page calls a method of a JavaScript interface registered under the given name. */
    public Object call(String name, String method, String... args) throws Exception {
        return invoke(shadow.getJavascriptInterface(name), method, args);
    }

    /** The page calls a method of a Java object it holds (one a JavaScript interface returned). */
    public Object invoke(Object target, String method, String... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class) && m.getParameterCount() == args.length) {
                Object result = m.invoke(target, (Object[]) args);
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        throw new AssertionError("the page cannot call " + method + " on " + target);
    }
}
