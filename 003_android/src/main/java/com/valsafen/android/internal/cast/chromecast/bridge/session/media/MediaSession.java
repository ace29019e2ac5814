/*
 * Ties one Cast RemoteMediaClient to a single MediaSessionBridge for the life of a media session.
 * The constructor builds the bridge before it registers the client callback, so the bridge is
 * ready before any event can arrive. Status and metadata events go on to the bridge, while queue,
 * preload, request and ad-break events are only logged. Stopping or killing the session
 * unregisters the callback and destroys the bridge; the resume, pause and destroy lifecycle calls
 * are passed straight through.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session.media;

import android.util.Log;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.CastBridgeJsListenerHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.session.Session;

/**
 * Registers a callback on the given
 * {@link com.google.android.gms.cast.framework.media.RemoteMediaClient} and forwards its updates
 * to a {@link MediaSessionBridge}.
 */
public class MediaSession {
    private static final String CHROMECAST = "Chromecast";

    private final RemoteMediaClient remoteMediaClient;
    private final MediaSessionBridge mediaSessionBridge;

    /**
     * Each handler logs only when the Chromecast tag is loggable at DEBUG level; just the status
     * and metadata handlers change any state.
     */
    private RemoteMediaClient.Callback remoteMediaListener = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
                Log.d(CHROMECAST, "RemoteMediaClient.Callback onStatusUpdated");
            }
            // A status update refreshes player state, idle reason, position and metadata in the
            // bridge and then notifies the JavaScript listeners.
            mediaSessionBridge.onStatusUpdated();
        }

        @Override
        public void onMetadataUpdated() {
            if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
                Log.d(CHROMECAST, "RemoteMediaClient.Callback onMetadataUpdated");
            }
            // A metadata update refreshes tracks, buffers and capabilities without notifying
            // listeners.
            mediaSessionBridge.updateMediaMetadata();
        }

        @Override
        public void onQueueStatusUpdated() {
            if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
                Log.d(CHROMECAST, "RemoteMediaClient.Callback onQueueStatusUpdated");
            }
        }

        @Override
        public void onPreloadStatusUpdated() {
            if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
                Log.d(CHROMECAST, "RemoteMediaClient.Callback onPreloadStatusUpdated");
            }
        }

        @Override
        public void onSendingRemoteMediaRequest() {
            if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
                Log.d(CHROMECAST, "RemoteMediaClient.Callback onSendingRemoteMediaRequest");
            }
        }

        @Override
        public void onAdBreakStatusUpdated() {
            if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
                Log.d(CHROMECAST, "RemoteMediaClient.Callback onAdBreakStatusUpdated");
            }
        }
    };

    /**
     * @param remoteMediaClient the Google Cast {@link RemoteMediaClient} to mirror the outgoing
     *                          events that happen in the remote device.
     */
    public MediaSession(RemoteMediaClient remoteMediaClient,
                        JavaScriptCallbackHandler callbackHandler,
                        CastBridgeJsListenerHandler jsListenerHandler,
                        Session.IllegalCastStateExceptionHandler illegalStateExceptionHandler) {
        this.remoteMediaClient = remoteMediaClient;
        // The bridge must exist before registration, because the callback dereferences
        // mediaSessionBridge on every event.
        mediaSessionBridge = new MediaSessionBridge(remoteMediaClient, callbackHandler, jsListenerHandler, illegalStateExceptionHandler);
        // From here on the client drives the bridge until onMediaSessionStopped unregisters this
        // same callback instance.
        this.remoteMediaClient.registerCallback(remoteMediaListener);
    }

    public MediaSessionBridge getMediaSessionBridge() {
        return mediaSessionBridge;
    }

    /**
     * A killed session is treated exactly like a stopped one: the callback is detached and the
     * bridge is destroyed.
     */
    public void onSessionKilled() {
        if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
            Log.d(CHROMECAST, "MediaSession onSessionKilled");
        }
        onMediaSessionStopped();
    }

    public void onMediaSessionStopped() {
        if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
            Log.d(CHROMECAST, "onMediaSessionStopped()");
        }
        // Unregistering first stops client events from reaching a bridge that has already cleared
        // its listeners and set itself IDLE.
        remoteMediaClient.unregisterCallback(remoteMediaListener);
        // Destroying the bridge pushes a final inactive state to JavaScript and drops every update
        // listener.
        mediaSessionBridge.onDestroy();
    }

    public void onResume() {
        mediaSessionBridge.onResume();
    }

    public void onPause() {
        mediaSessionBridge.onPause();
    }

    /**
     * Unlike onMediaSessionStopped, this leaves the client callback registered, so later status
     * events still reach the destroyed bridge.
     */
    public void onDestroy() {
        mediaSessionBridge.onDestroy();
    }
}
