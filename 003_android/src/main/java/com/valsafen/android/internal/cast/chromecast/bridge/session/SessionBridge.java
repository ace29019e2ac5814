/*
 * Exposes Cast session control to JavaScript: requesting a session through a route chooser dialog,
 * loading media, sending namespace messages, muting, ending the session, and registering listener
 * ids that are later called back through jsListenerHandler. WebView invokes the
 * @JavascriptInterface methods off the main thread, so most of them post their work to the main
 * looper through handler, and the listener lists are changed and read there. Results go back to
 * JavaScript through callbackHandler, keyed by callback ids. The id of a pending requestSession
 * call stays in sessionRequestCallbackId until it is consumed and reset to -1 by
 * notifySessionStarted, notifySessionStartFailed or the dialog's cancel listener.
 * getCurrentSession counts a session as usable only when it is connected and has a remote media
 * client.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.CastAudioManager;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.cast.chromecast.MediaInfoHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.CastBridgeJsListenerHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.pendingresult.AlwaysCalledResultCallback;
import com.valsafen.android.internal.cast.chromecast.bridge.pendingresult.PendingResultHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.media.MediaSessionBridge;
import com.valsafen.android.internal.cast.chromecast.util.MediaRouteDialog;
import com.valsafen.android.internal.util.AsyncListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionBridge {

    /**
     * The Session this bridge reports to and reads status, liveness and the media bridge from.
     */
    private final Session session;

    /**
     * Timeout in milliseconds for a media load result, passed to PendingResultHelper; 10000 is ten
     * seconds.
     */
    private static final int MEDIA_SESSION_WAIT_TIME = 10000;


    /**
     * Null-checked before use in getCurrentSession and endSession.
     */
    @Nullable
    private final CastContext castContext;
    private final List<Integer> castListeners = new ArrayList<>();
    private final List<Integer> mediaListeners = new ArrayList<>();
    /**
     * Maps a namespace to the JavaScript listener ids for it; the native callback for a namespace
     * is set on the Cast session only when its list goes from empty to one id.
     */
    private final Map<String, List<Integer>> messageListeners = new HashMap<>();
    private final JavaScriptCallbackHandler callbackHandler;
    private final CastBridgeJsListenerHandler jsListenerHandler;
    private final CastAudioManager castAudioManager;
    private final Session.IllegalCastStateExceptionHandler illegalStateExceptionHandler;
    private final Handler handler;
    private final MediaRouter mediaRouter;

    /**
     * One callback serves every namespace: each incoming message is passed to every listener id
     * registered for its namespace, in order of registration, and a namespace with no entry is
     * ignored.
     */
    private final Cast.MessageReceivedCallback nativeMessageListener = new Cast.MessageReceivedCallback() {
        @Override
        public void onMessageReceived(CastDevice castDevice, String nameSpace, String message) {
            List<Integer> listenerIDs = messageListeners.get(nameSpace);
            if (listenerIDs != null) {
                for (int listenerID : listenerIDs) {
                    jsListenerHandler.call(listenerID, nameSpace, message);
                }
            }
        }
    };
    /**
     * Local flag recording the last mute state set through setReceiverMuted or setMute.
     */
    private boolean isMute = false;
    /**
     * -1 means no requestSession call is waiting for an answer.
     */
    private int sessionRequestCallbackId = -1;

    /**
     * The CastContext shared instance and the MediaRouter are looked up through the application
     * context, and the handler is bound to the main looper so posted work runs on the UI thread.
     */
    public SessionBridge(Session session,
                         Context context,
                         JavaScriptCallbackHandler callbackHandler,
                         @NonNull CastBridgeJsListenerHandler castBridgeJsListenerHandler,
                         CastAudioManager castAudioManager,
                         Session.IllegalCastStateExceptionHandler illegalStateExceptionHandler) {
        this.session = session;
        this.castContext = CastContext.getSharedInstance(context.getApplicationContext());
        this.callbackHandler = callbackHandler;
        this.jsListenerHandler = castBridgeJsListenerHandler;
        this.castAudioManager = castAudioManager;
        this.illegalStateExceptionHandler = illegalStateExceptionHandler;
        this.handler = new Handler(Looper.getMainLooper());
        this.mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
    }

    private void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Like postToMain, but an IllegalStateException thrown by the runnable fails the JavaScript
     * callback and is passed to illegalStateExceptionHandler; other exceptions are not caught
     * here.
     */
    private void postToMainWErrorCB(Runnable runnable, int callbackId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (IllegalStateException e) {
                    callbackHandler.error(callbackId);
                    illegalStateExceptionHandler.onIllegalStateException(e);
                }
            }
        });
    }

    /**
     * Returns null at the first missing link: no CastContext, no SessionManager, no current
     * session, a session that is not connected, or no RemoteMediaClient.
     */
    @Nullable
    private CastSession getCurrentSession() {
        if (castContext == null) {
            return null;
        }
        SessionManager sessionManager = castContext.getSessionManager();
        if (sessionManager == null) {
            return null;
        }
        CastSession session = sessionManager.getCurrentCastSession();
        if (session == null || !session.isConnected()) {
            return null;
        }
        if (session.getRemoteMediaClient() == null) {
            return null;
        }
        return session;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void requestSession(final int callbackId) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) {
            Log.d("Chromecast", "SessionBridge requestSession called with callbackId [" + callbackId + "]");
        }
        // Stored before posting, so the id is already in place when the dialog's cancel listener
        // or notifySessionStarted reads it.
        setSessionRequestCallbackId(callbackId);

        postToMain(new Runnable() {
            @Override
            public void run() {
                CastSession currentSession = getCurrentSession();
                if (currentSession == null) {
                    // With no usable session, a route chooser built from the context's merged
                    // selector is shown over the last resumed activity.
                    MediaRouteSelector selector = castContext.getMergedSelector();

                    Dialog dialog = MediaRouteDialog.createDialog(mediaRouter, selector, CurrentActivityHelper.getInstance().getLastResumedActivity());
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Reads the field at cancel time rather than the captured callbackId,
                            // and resets it to -1 so the id is answered only once.
                            callbackHandler.error(sessionRequestCallbackId, ErrorCode.CANCEL, "No route Selected, chooserDialog cancelled");
                            setSessionRequestCallbackId(-1);
                        }
                    });
                    dialog.show();

                } else {
                    // user is already connected to some session.
                    session.onSessionStarted(currentSession, currentSession.getSessionId());
                }
            }
        });

    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public MediaSessionBridge getCurrentMediaBridge() {
        // Hands JavaScript the media bridge object held by the Session.
        return session.getMediaSessionBridge();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getStatus() {
        // Returns the enum constant's name, for example "CONNECTED".
        return session.getStatus().name();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addMediaListener(final int listenerId) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                // Ids are not de-duplicated, so an id added twice is called twice by
                // callMediaListeners.
                mediaListeners.add(listenerId);
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addMessageListener(final String nameSpace, final int listenerId) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                // Without a usable session, a "Session stopped" state error is reported and
                // nothing is registered.
                if (getCurrentSession() == null) {
                    illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException("Session stopped"), true);
                    return;
                }
                if (!messageListeners.containsKey(nameSpace)) {
                    messageListeners.put(nameSpace, new ArrayList<Integer>());
                }
                // The list is empty only for the first listener of a namespace, so adding ids 3
                // and then 5 for one namespace sets the native callback once.
                boolean isSessionNameSpaceAlreadyInListeners = true;
                if (messageListeners.get(nameSpace).isEmpty()) {
                    isSessionNameSpaceAlreadyInListeners = false;
                }
                if (!isSessionNameSpaceAlreadyInListeners) {
                    onMessageListenerAddedForNewNameSpace(nameSpace);
                }
                messageListeners.get(nameSpace).add(listenerId);
            }
        });
    }

    /**
     * An IOException is rethrown to the handler as an IllegalStateException carrying its message,
     * and a NullPointerException, such as from a null current session, is reported as "Session
     * stopped".
     */
    private void onMessageListenerAddedForNewNameSpace(String newNameSpace) {
        try {

            getCurrentSession().setMessageReceivedCallbacks(newNameSpace, nativeMessageListener);

        } catch (IOException e) {
            illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException(e.getMessage()), true);
        } catch (IllegalStateException e) {
            illegalStateExceptionHandler.onIllegalStateException(e, true);
        }catch(NullPointerException e){
            illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException("Session stopped"), true);
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeMessageListener(final String nameSpace, final int listenerId) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if(getCurrentSession() == null){
                    illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException("Session stopped"), true);
                    return;
                }
                if (messageListeners.containsKey(nameSpace)) {
                    // Boxing makes this remove(Object), which removes the value; remove(int) would
                    // treat the id as an index, so removing id 5 from the list [5, 7] would throw
                    // IndexOutOfBoundsException.
                    messageListeners.get(nameSpace).remove(new Integer(listenerId));
                    // When the last id goes, the native callback is removed, but the empty list
                    // stays in the map, so a later addMessageListener sees it empty and registers
                    // the callback again.
                    if (messageListeners.get(nameSpace).isEmpty()) {
                        onNoMoreMessageListenersForNameSpace(nameSpace);
                    }
                }
            }
        });

    }

    /**
     * Errors while unregistering the namespace are swallowed.
     */
    private void onNoMoreMessageListenersForNameSpace(String nameSpace) {
        try {
            getCurrentSession().removeMessageReceivedCallbacks(nameSpace);
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
        }
    }

    @VisibleForTesting
    Map<String, List<Integer>> getMessageListeners() {
        return messageListeners;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addCastListener(final int listenerId) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                castListeners.add(listenerId);
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeCastListener(final int listenerId) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                // Boxed so the value is removed rather than an index; only the first matching id
                // is removed.
                castListeners.remove(new Integer(listenerId));
            }
        });
    }

    @VisibleForTesting
    List<Integer> getCastListeners() {
        return castListeners;
    }

    /**
     * Not posted to the main looper, so it runs on the caller's thread; it empties the lists but
     * leaves namespace callbacks registered on the Cast session.
     */
    void clearListeners() {
        messageListeners.clear();
        castListeners.clear();
        mediaListeners.clear();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void loadMedia(String loadRequestJSON, final int callbackId01) {
        // The JSON is parsed on the calling thread, so a malformed request fails the callback at
        // once with LOAD_MEDIA_FAILED and posts nothing.
        try {
            final JSONObject loadRequest = new JSONObject(loadRequestJSON);
            // Autoplay defaults to true when the key is absent.
            final boolean autoplay = loadRequest.optBoolean("autoplay", true);
            // The seconds sent from JavaScript become milliseconds; optLong truncates fractions,
            // so 12.7 gives 12 and then 12000.
            final long currentTime = 1000 * loadRequest.optLong("currentTime", 0);
            final JSONObject customData = loadRequest.optJSONObject("customData");

            postToMainWErrorCB(new Runnable() {
                @Override
                public void run() {
                    // Without a session the callback fails, cast listeners are still told the
                    // status through onMediaLoadError, and a state error is reported.
                    if (getCurrentSession() == null) {
                        onMediaLoadError("No session", callbackId01);
                        illegalStateExceptionHandler.onIllegalStateException(new IllegalStateException("No session"), true);
                        return;
                    }
                    GlobalChromecastImpl.getInstance().onMediaLoadCalled(session);
                    final RemoteMediaClient remoteMediaClient = getCurrentSession().getRemoteMediaClient();

                    if (remoteMediaClient != null) {
                        // A null MediaInfo means the request could not be turned into media; this
                        // fails the callback with "Invalid media info".
                        MediaInfo mediaInfo = MediaInfoHelper.createMediaInfo(loadRequest);
                        if (mediaInfo != null) {
                            if (Log.isLoggable("Chromecast", Log.DEBUG)) {
                                Log.d("Chromecast", "SessionBridge - loadRequest [" + loadRequest.toString() + "]");
                            }
                            MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder()
                                    .setAutoplay(autoplay)
                                    .setCustomData(customData)
                                    .setPlayPosition(currentTime)
                                    .build();

                            PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = remoteMediaClient.load(mediaInfo, mediaLoadOptions);
                            // The outcome is posted back to the main looper, so success and
                            // failure handling run on the same thread as the listener list
                            // changes.
                            AlwaysCalledResultCallback resultCallback = new AlwaysCalledResultCallback() {
                                @Override
                                public void onResult(final boolean success) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Log.isLoggable("Chromecast", Log.DEBUG)) {
                                                Log.d("Chromecast", "SessionBridge - loadRequest callBack [" + callbackId01 + "] called in , success [" + success + "]");
                                            }
                                            if (success) {
                                                onMediaLoadSuccessResult(callbackId01);
                                            } else {
                                                onMediaLoadError("Load failed", callbackId01);
                                            }
                                        }
                                    });
                                }
                            };
                            // Waits up to MEDIA_SESSION_WAIT_TIME for the load result before the
                            // custom callback decides success.
                            PendingResultHelper.handleResultCallbackWithCustomCallback(callbackId01, pendingResult, MEDIA_SESSION_WAIT_TIME, resultCallback);
                        } else {
                            onMediaLoadError("Invalid media info", callbackId01);
                        }
                    } else {
                        onMediaLoadError("No remoteMediaClient", callbackId01);
                    }
                }
            }, callbackId01);
        } catch (JSONException e) {
            callbackHandler.error(callbackId01, ErrorCode.LOAD_MEDIA_FAILED, "bad json object passed for loadRequestJSON");
        }

    }

    /**
     * Order on success: the session is marked loaded, the JavaScript callback is resolved, audio
     * is routed to the cast stream, media listeners are called, and then cast listeners get the
     * current status.
     */
    private void onMediaLoadSuccessResult(int callbackId01) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) {
            Log.d("Chromecast", "SessionBridge onMediaLoadSuccessResult: " + callbackId01);
        }
        session.onMediaLoaded();
        callbackHandler.handle(callbackId01);
        castAudioManager.setAudioStreamToCast();
        callMediaListeners();
        AsyncListenerExecutor.executeAll(createAsyncListeners(castListeners), session.getStatus(), DoneCallback.NOOP_DONECALLBACK);
    }

    /**
     * The failure path fails the callback with LOAD_MEDIA_FAILED but still runs the cast
     * listeners, so JavaScript is told the current status either way.
     */
    private void onMediaLoadError(String statusMessage, int callbackId01) {
        if (Log.isLoggable("Chromecast", Log.DEBUG)) {
            Log.d("Chromecast", "SessionBridge onMediaLoadError");
        }
        callbackHandler.error(callbackId01, ErrorCode.LOAD_MEDIA_FAILED, statusMessage);
        AsyncListenerExecutor.executeAll(createAsyncListeners(castListeners), session.getStatus(), DoneCallback.NOOP_DONECALLBACK);
    }

    private void callMediaListeners() {
        for (int listener : mediaListeners) {
            jsListenerHandler.call(listener);
        }
    }

    /**
     * Passes the caller's isAlive flag straight through, unlike the listeners from
     * createAsyncListeners, which read session.isAlive() themselves.
     */
    void callCastListeners(boolean isAlive) {
        for (int listener : castListeners) {
            jsListenerHandler.call(listener, isAlive);
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void sendMessage(final String nameSpace, final String message, final int callbackId01) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                // The message is sent only when there is a connected session with a media client
                // and the Session reports itself alive; the send result is awaited for up to 3000
                // ms and forwarded to the callback.
                if (getCurrentSession() != null && getCurrentSession().getRemoteMediaClient() != null && session.isAlive()) {
                    PendingResultHelper.handleResultCallbackWithId(callbackId01, getCurrentSession().sendMessage(nameSpace, message), 3000L, callbackHandler);
                } else {
                    callbackHandler.error(callbackId01);
                }
            }
        }, callbackId01);

    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setReceiverMuted(final boolean muted, final int callbackId01) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                // The local flag changes only after session.setMute returns without throwing, and
                // the JavaScript callback is resolved only when executeAll calls the DoneCallback
                // after the cast listeners.
                try {
                    session.setMute(muted);
                    setMute(muted);
                    AsyncListenerExecutor.executeAll(createAsyncListeners(castListeners), session.getStatus(), new DoneCallback() {
                        @Override
                        public void handleResult() {
                            callbackHandler.handle(callbackId01);
                        }
                    });
                } catch (IllegalStateException e) {
                    // Caught here, so postToMainWErrorCB's own handler is not reached; the
                    // callback fails with a null error code and the exception's message.
                    callbackHandler.error(callbackId01, null, e.getMessage());
                    illegalStateExceptionHandler.onIllegalStateException(e);
                } catch (IOException e) {
                    callbackHandler.error(callbackId01, null, e.getMessage());
                }
            }
        }, callbackId01);

    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getVolume() {
        // A fixed 1.0 is returned whatever the mute state.
        return 1.0;
    }

    /**
     * Updates the local flag only; nothing is sent to the receiver.
     */
    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isMute() {
        return isMute;
    }

    /**
     * Answers a pending requestSession with the device's friendly name and then resets the id so
     * it is answered only once; with no pending request (-1) nothing is sent.
     */
    public void notifySessionStarted(@NonNull CastSession session, String sessionId) {
        if (sessionRequestCallbackId != -1) {
            callbackHandler.handle(sessionRequestCallbackId, session.getCastDevice().getFriendlyName());
            setSessionRequestCallbackId(-1);
        }
    }

    /**
     * Fails a pending requestSession with SESSION_ERROR and resets the id; with no pending request
     * nothing is sent.
     */
    public void notifySessionStartFailed(@NonNull CastSession session, int error) {
        if (sessionRequestCallbackId != -1) {
            callbackHandler.error(sessionRequestCallbackId, ErrorCode.SESSION_ERROR, "Starting session failed");
            setSessionRequestCallbackId(-1);
        }

    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void endSession(final boolean stopCasting, final int callbackId01) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                // endCurrentSession(true) also stops the receiver application; the media session
                // is killed and the callback resolved even when there is no CastContext or
                // SessionManager.
                if (castContext != null && castContext.getSessionManager() != null) {
                    castContext.getSessionManager().endCurrentSession(stopCasting);
                }
                session.killMediaSession();
                callbackHandler.handle(callbackId01);
            }
        }, callbackId01);
    }

    /**
     * Builds one AsyncListener per id; each passes session.isAlive(), read when listen runs rather
     * than the given status, along with the done callback to the JavaScript listener.
     */
    @VisibleForTesting
    List<AsyncListener<SessionStatus>> createAsyncListeners(List<Integer> castListeners) {
        List<AsyncListener<SessionStatus>> asyncListeners = new ArrayList<>();
        for (final int listenerId : castListeners) {
            asyncListeners.add(new AsyncListener<SessionStatus>() {
                @Override
                public void listen(SessionStatus sessionStatus, final DoneCallback doneCallback) {
                    jsListenerHandler.handleWithCallback(listenerId, doneCallback, session.isAlive());

                }
            });

        }
        return asyncListeners;
    }

    public int getSessionRequestCallbackId() {
        return sessionRequestCallbackId;
    }

    /**
     * Set to -1 to mark that no requestSession call is pending.
     */
    public void setSessionRequestCallbackId(int sessionRequestCallbackId) {
        this.sessionRequestCallbackId = sessionRequestCallbackId;
    }

    /**
     * On resume, audio is routed back to the cast stream and the cast listeners are told the
     * current status again.
     */
    public void onResume() {
        castAudioManager.setAudioStreamToCast();
        AsyncListenerExecutor.executeAll(createAsyncListeners(castListeners), session.getStatus(), DoneCallback.NOOP_DONECALLBACK);
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
