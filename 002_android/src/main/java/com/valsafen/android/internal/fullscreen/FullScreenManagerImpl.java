/*
 * Fullscreen of one player view. requestFullScreen and exitFullScreen ask the page to change its
 * presentation mode; the page answers through WebViewHelper with onEnterFullScreenView, which
 * starts FullScreenActivity for this view, or onExitFullScreenView, which finishes it. The activity
 * takes the WebView's container while it lives and gives it back to the view in onFSActivityFinish.
 * From the page's answer until the activity (or, on the way back, the host activity) resumes, a
 * toggle is in progress, during which the view's onPause leaves playback running.
 */
package com.valsafen.android.internal.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.valsafen.android.api.fullscreen.FullScreenActivity;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.player.PresentationMode;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ThreadUtil;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.webview.CustomWebView;

public class FullScreenManagerImpl implements FullScreenManager, LifeCycleListener {

    private final ValsaFenViewHolder tpv;
    @Nullable
    private JavaScript javaScript;
    @Nullable
    private View webViewContainer;
    @Nullable
    private FullScreenActivityImpl fullScreenActivity;
    private boolean fullScreenToggleInProgress;

    public FullScreenManagerImpl(ValsaFenViewHolder tpv) {
        this.tpv = tpv;
    }

    /**
     * The container of the WebView is what the fullscreen activity shows.
     */
    public void setWebView(CustomWebView webView) {
        try {
            webViewContainer = (View) webView.getAsView().getParent();
        } catch (InternalValsaFenDestroyedException e) {
            webViewContainer = null;
        }
    }

    public void setJavaScript(JavaScript javaScript) {
        this.javaScript = javaScript;
    }

    public boolean isFullScreenToggleInProgress() {
        return fullScreenToggleInProgress;
    }

    @Override
    public void requestFullScreen() {
        setPresentationMode(PresentationMode.FULLSCREEN);
    }

    @Override
    public void exitFullScreen() {
        setPresentationMode(PresentationMode.INLINE);
    }

    private void setPresentationMode(PresentationMode presentationMode) {
        // Before setJavaScript there is no page to ask.
        if (javaScript == null) {
            return;
        }
        FullScreenSharedContext.fullScreenSharedContext().onRequestJsFullScreenState();
        javaScript.execute("player.presentationMode = '" + presentationMode.getMode() + "'");
    }

    /**
     * Called by the page, off the main thread, once it shows itself in fullscreen.
     */
    public void onEnterFullScreenView() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                startFullScreenActivity();
            }
        });
    }

    private void startFullScreenActivity() {
        try {
            Context context = tpv.getContext();
            Intent intent = new Intent(context, FullScreenActivity.class);
            intent.putExtra(FullScreenSharedContext.INTENT_EXTRA_TPV_ID_NAME,
                    FullScreenSharedContext.fullScreenSharedContext().getIDforTPV(tpv));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            fullScreenToggleInProgress = true;
            context.startActivity(intent);
        } catch (InternalValsaFenDestroyedException e) {
            // The view is gone: nothing to show.
        }
    }

    /**
     * Called by the page, off the main thread, once it shows itself inline again.
     */
    public void onExitFullScreenView() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (fullScreenActivity != null) {
                    fullScreenToggleInProgress = true;
                    fullScreenActivity.finish();
                }
            }
        });
    }

    void onFullScreenActivityStarted(FullScreenActivityImpl fullScreenActivity) {
        this.fullScreenActivity = fullScreenActivity;
    }

    void onFullScreenActivityResume() {
        fullScreenToggleInProgress = false;
    }

    /**
     * Puts the WebView's container back into the player view.
     */
    void onFSActivityFinish() throws InternalValsaFenDestroyedException {
        fullScreenActivity = null;
        if (webViewContainer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) webViewContainer.getParent();
        if (parent != null) {
            parent.removeView(webViewContainer);
        }
        tpv.getInternalView().addView(webViewContainer);
    }

    View getWebViewContainer() {
        return webViewContainer;
    }

    @Override
    public void onTPVActivityResume() {
        fullScreenToggleInProgress = false;
    }

    @Override
    public void onTPVActivityPause() {
    }
}
