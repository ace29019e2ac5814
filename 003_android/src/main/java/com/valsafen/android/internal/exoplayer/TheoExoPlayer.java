/*
 * Builds a SimpleExoPlayer subclass through a chained Builder. The Builder fills a default for
 * every component left unset: a TheoMediaDrmCallbackHolder, a Widevine DRM session manager in
 * single or multi-session form, a renderers factory bound to that manager, a DefaultLoadControl
 * and a TheoTrackSelector. build() must create the callback holder before the DRM manager and the
 * DRM manager before the renderers factory, because each is passed into the next. The player keeps
 * the same DRM manager, callback holder, track selector and two JavaScript handlers that were used
 * to build it, and returns them from its getters.
 */
package com.valsafen.android.internal.exoplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.TheoDefaultRenderersFactory;
import com.google.android.exoplayer2.drm.TheoDefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.drm.TheoMediaDrmCallbackHolder;

public class TheoExoPlayer extends SimpleExoPlayer {

    /**
     * Each setter stores its value and returns this so calls can be chained. build() writes its
     * defaults back into these fields, so calling build() twice on one Builder gives two players
     * that share the same DRM manager, track selector and other defaulted components.
     */
    public static class Builder {

        private Context context;
        private RenderersFactory renderersFactory;
        private LoadControl loadControl;
        private TheoDrmSessionManager drmSessionManager;
        private TheoMediaDrmCallbackHolder mediaDrmCallbackHolder;
        private JavaScriptCallbackHandler exoJSCallbackHandler;
        private JavaScriptCallbackHandler exoJSListenerHandler;
        private TheoTrackSelector trackSelector;
        /**
         * Only read in build() when no DRM session manager was supplied, so it has no effect once
         * setDrmSessionManager was called with a non-null value.
         */
        private boolean multiSession = false;

        public static Builder newExoPlayer(@NonNull Context context) {
            return new Builder(context);
        }

        /**
         * Protected, so outside the package and subclasses a Builder is obtained through
         * newExoPlayer.
         */
        protected Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setMultiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }
        public Builder setRenderersFactory(RenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public Builder setDrmSessionManager(TheoDrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public Builder setMediaDrmCallbackHolder(TheoMediaDrmCallbackHolder mediaDrmCallbackHolder) {
            this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
            return this;
        }

        public Builder setExoJSCallbackHandler(JavaScriptCallbackHandler exoJSCallbackHandler) {
            this.exoJSCallbackHandler = exoJSCallbackHandler;
            return this;
        }

        public Builder setExoJSListenerHandler(JavaScriptCallbackHandler exoJSListenerHandler) {
            this.exoJSListenerHandler = exoJSListenerHandler;
            return this;
        }

        public TheoExoPlayer build() {
            // The @NonNull annotation is not enforced at runtime, so a null context is rejected
            // here before any component is built from it.
            if (null == context) {
                throw new IllegalArgumentException("Context can not be null!");
            }
            // The default holder must exist before the DRM manager below, since the manager is
            // created with it and the player later exposes the same holder.
            if (null == mediaDrmCallbackHolder) {
                mediaDrmCallbackHolder = new TheoMediaDrmCallbackHolder();
            }
            if (null == drmSessionManager) {
                try {
                    // With multiSession true, the multi-session Widevine variant is built.
                    // Otherwise the single-session one is used.
                    if (multiSession) {
                        drmSessionManager = TheoDefaultDrmSessionManager
                            .newMultiSessionWidevineInstance(mediaDrmCallbackHolder, null, null, null);
                    } else {
                        drmSessionManager = TheoDefaultDrmSessionManager
                            .newWidevineInstance(mediaDrmCallbackHolder, null, null, null);
                    }
                } catch (UnsupportedDrmException e1) {
                    // The checked UnsupportedDrmException is rethrown unchecked, so build() fails
                    // outright when the Widevine scheme cannot be set up.
                    throw new IllegalArgumentException(e1);
                }
            }
            if (null == renderersFactory) {
                // The default factory is tied to the DRM manager resolved above. A factory
                // supplied through setRenderersFactory is used as is and is not linked to that
                // manager by this code.
                renderersFactory = new TheoDefaultRenderersFactory(context, drmSessionManager, 0);
            }
            if (null == loadControl) {
                loadControl = new DefaultLoadControl();
            }
            // The Builder has no setter for the track selector, so the first build() always
            // creates a new TheoTrackSelector here.
            if (null == trackSelector) {
                trackSelector = new TheoTrackSelector();
            }
            return new TheoExoPlayer(renderersFactory, trackSelector, loadControl, drmSessionManager,
                    mediaDrmCallbackHolder, exoJSCallbackHandler, exoJSListenerHandler);
        }
    }

    /**
     * These fields hold the same instances handed to the superclass and the renderers, so callers
     * of the getters act on the objects the player is really using.
     */
    private final TheoDrmSessionManager drmSessionManager;
    private final TheoMediaDrmCallbackHolder mediaDrmCallbackHolder;
    private final JavaScriptCallbackHandler exoJSCallbackHandler;
    private final JavaScriptCallbackHandler exoJSListenerHandler;
    private final TheoTrackSelector trackSelector;

    /**
     * Private, so players are only created through Builder.build().
     */
    private TheoExoPlayer(
            RenderersFactory renderersFactory,
            TheoTrackSelector trackSelector,
            LoadControl loadControl,
            TheoDrmSessionManager drmSessionManager,
            TheoMediaDrmCallbackHolder mediaDrmCallbackHolder,
            JavaScriptCallbackHandler exoJSCallbackHandler,
            JavaScriptCallbackHandler exoJSListenerHandler) {
        super(renderersFactory, trackSelector, loadControl);
        // Also stored here with its concrete type, so getTrackSelector can return a
        // TheoTrackSelector without a cast.
        this.trackSelector = trackSelector;
        this.drmSessionManager = drmSessionManager;
        this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
        this.exoJSCallbackHandler = exoJSCallbackHandler;
        this.exoJSListenerHandler = exoJSListenerHandler;
    }

    public TheoDrmSessionManager getDrmSessionManager() {
        return drmSessionManager;
    }

    public TheoMediaDrmCallbackHolder getMediaDrmCallbackHolder() {
        return mediaDrmCallbackHolder;
    }

    public JavaScriptCallbackHandler getExoJSCallbackHandler() {
        return exoJSCallbackHandler;
    }

    public JavaScriptCallbackHandler getExoJSListenerHandler() {
        return exoJSListenerHandler;
    }

    public TheoTrackSelector getTrackSelector() {
        return this.trackSelector;
    }
}
