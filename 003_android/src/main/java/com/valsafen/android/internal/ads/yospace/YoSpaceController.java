/*
 * Pre-processes each new source before it plays. If any typed source carries a YoSpace SSAI
 * description, it opens a YoSpace session and hands back a description built from the session's
 * player URL; otherwise the original passes through. Each new source first destroys the previous
 * session manager. One click bridge is registered with JavaScript at construction and shared with
 * every session manager, and session outcomes go to the init callback.
 */
package com.valsafen.android.internal.ads.yospace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionManager;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.source.YoSpaceSourceHelper;
import com.valsafen.android.internal.util.JavaScript;
import com.yospace.android.hls.analytic.Session;

public class YoSpaceController implements AsyncSourceChangePreProcessor {

    private final YoSpaceUiHandlerBridge uiBridge;
    private final JavaScript javascript;
    private YoSpaceSessionManager sessionManager;
    private PlayerImpl player;
    private final YoSpaceSessionCallback sessionInitCallback;

    public YoSpaceController(PlayerImpl player, JavaScript javaScript, @NonNull YoSpaceSessionCallback sessionInitCallback) {
        this.player = player;
        this.javascript = javaScript;
        this.sessionInitCallback = sessionInitCallback;
        this.uiBridge = new YoSpaceUiHandlerBridge(javaScript);
        // Page script can reach the bridge as "yoSpaceClickTracker" to report ad clicks.
        javascript.addJavaScriptInterface(this.uiBridge, "yoSpaceClickTracker");
    }

    protected boolean canHandle(SourceDescription sourceDescription) {
        return getYoSpaceTypedSource(sourceDescription) != null;
    }

    @Nullable
    private TypedSource getYoSpaceTypedSource(SourceDescription sourceDescription) {
        for (TypedSource typedSource : sourceDescription.getSources()) {
            SsaiDescription ssai = typedSource.getSsai();
            if (ssai != null && ssai instanceof YoSpaceDescription) {
                return typedSource;
            }
        }
        return null;
    }

    private void createYoSpaceSession(final SourceDescription source, final RequestCallback<SourceDescription> callback) {
        final TypedSource yospaceTypedSource = this.getYoSpaceTypedSource(source);
        if (yospaceTypedSource != null) {
            this.sessionManager = YoSpaceSessionManager.create(player, yospaceTypedSource, uiBridge);
            // The first callback gets an established session and the second gets only a state.
            // Both report to the init callback, and both then answer the caller exactly once, the
            // second with null.
            sessionManager.createSession(new RequestCallback<Session>() {
                @Override
                public void handleResult(Session session) {
                    sessionInitCallback.onSessionInitDone(Session.State.INITIALISED);
                    SourceDescription modifiedSource = YoSpaceSourceHelper
                            .createCopyWithOtherSource(source, yospaceTypedSource, session.getPlayerUrl());
                    callback.handleResult(modifiedSource);
                }
            }, new RequestCallback<Session.State>() {
                @Override
                public void handleResult(Session.State state) {
                    sessionInitCallback.onSessionInitDone(state);
                    // Null means no session was made; handleNewSource then falls back to the
                    // original source.
                    callback.handleResult(null);
                }
            });
        } else {
            callback.handleResult(null);
        }
    }

    /**
     * Does nothing before any manager has been created.
     */
    public void destroySession() {
        if (sessionManager != null) {
            sessionManager.destroy();
        }
    }

    @Override
    public void handleNewSource(final SourceDescription original, final RequestCallback<SourceDescription> callback) {
        // Destroying first ensures the previous source's session does not outlive a source change,
        // even when the new source is not a YoSpace one.
        destroySession();
        if (canHandle(original)) {
            createYoSpaceSession(original, new RequestCallback<SourceDescription>() {
                @Override
                public void handleResult(SourceDescription result) {
                    // A null result, from either missing YoSpace data or a session that was not
                    // created, leaves the original description in use.
                    if (result != null) {
                        callback.handleResult(result);
                    } else {
                        callback.handleResult(original);
                    }
                }
            });
        } else {
            callback.handleResult(original);
        }
    }

    @Nullable
    public Session getSession() {
        // Null until a YoSpace source has been handled.
        if (sessionManager == null) {
            return null;
        }
        return sessionManager.getSession();
    }
}
