package com.valsafen.android.internal.player;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.internal.event.DefaultPlayerEventDispatcher;
import com.valsafen.android.internal.fullscreen.FullScreenManagerImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptorGroup;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.WebViewHelper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player as ValsaFenView joins it (JavaScript over the WebView that WebViewHelper creates,
 * DefaultPlayerEventDispatcher, PlayerImpl), with the page's part played by the test: it reads the
 * scripts Java sent, answers their callbacks and calls the JavaScript interfaces Java registered.
 * Test classes run with {@code @Config(shadows = PlayerPage.RecordingWebView.class)}.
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

    public final PlayerImpl player;
    private final RecordingWebView page;

    public PlayerPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView webView = WebViewHelper.createView(activity, new FullScreenManagerImpl(null), new WebInterceptorGroup(), true, false);
        JavaScript javaScript = new JavaScript(webView);
        javaScript.addJavaScriptInterface(webView.getWebViewHelper(), "valsafenWebViewHelper");
        DefaultPlayerEventDispatcher dispatcher = new DefaultPlayerEventDispatcher(javaScript);
        player = new PlayerImpl(webView, javaScript, dispatcher, new ValsaFenConfig.Builder().build());
        page = Shadow.extract(webView.getAsView());
        call("valsafenWebViewHelper", "onValsaFenCreatedInJS");
    }

    /** Every script sent so far, in order. */
    public List<String> scripts() {
        return new ArrayList<>(page.scripts);
    }

    public String lastScript() {
        return page.scripts.get(page.scripts.size() - 1);
    }

    /** The page's answer to the last evaluation of the given script. */
    public void answer(String script, String value) {
        page.callbacks.get(page.scripts.lastIndexOf(script)).onReceiveValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page dispatches an event of the given JS object to Java. */
    public void send(String jsRef, String type, String json) throws Exception {
        call("valsafenJsToJavaEventDispatcher", "handleEvent", jsRef, type, json);
    }

    /** The page calls a method of a JavaScript interface registered under the given name. */
    public Object call(String name, String method, String... args) throws Exception {
        return invoke(page.getJavascriptInterface(name), method, args);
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
