/*
 * Connects a JavaScript player in a web view to a Cast session. The page calls the
 * JavascriptInterface methods on a binder thread, and any method that touches the session or
 * remote media client first posts that work to the main thread. Results and receiver events go
 * back as script calls on the chromecastSessionUpwardBridge object through executeJavascript,
 * which stays silent until initialize is called and again after unload. A RemoteMediaClient
 * callback creates or drops a ChromecastMediaSessionBridge as the receiver's media session comes
 * and goes. The constructor attaches the listeners, onPause and unload detach them, and onResume
 * attaches them again.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.valsafen.android.api.source.metadata.ChromecastMetadataType;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ThreadUtil;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChromecastSessionBridge {

    /**
     * Every upward notification is built as this object name, a dot and a function call, so the
     * page must expose these functions on an object of this name.
     */
    private static final String SESSION_BRIDGE = "chromecastSessionUpwardBridge";

    @NonNull
    private final RemoteMediaClient remoteMediaClient;

    @NonNull
    private final CastSession session;

    @NonNull
    private final ChromecastSessionBridge.Callback callback;

    @NonNull
    private final CastListener castListener;

    @NonNull
    private final JavaScript javaScript;

    /**
     * Taken once from the device's friendly name in the constructor and never refreshed;
     * getReceiverName reads it on a binder thread.
     */
    @NonNull
    private String receiverName;

    /**
     * Volatile because onStatusUpdated writes it on the main thread while getMediaSession and
     * onPause/onResume may read it on other threads.
     */
    @Nullable
    private volatile ChromecastMediaSessionBridge mediaSessionBridge = null;

    /**
     * Volatile because initialize sets it on a binder thread, unload clears it, and
     * executeJavascript reads it on the main thread.
     */
    private volatile boolean initialized = false;

    /**
     * Must run on the main thread (asserted). Listeners are registered at once, so status updates
     * that arrive before initialize still create or drop the media session bridge, but their
     * notifications to the page are dropped.
     */
    ChromecastSessionBridge(@NonNull CastSession session,
                            @NonNull JavaScript javaScript) {
        ThreadUtil.assertMainThread();
        this.javaScript = javaScript;
        this.session = session;
        this.receiverName = session.getCastDevice().getFriendlyName();
        this.remoteMediaClient = session.getRemoteMediaClient();
        this.callback = new ChromecastSessionBridge.Callback();
        this.castListener = new CastListener();
        this.attachListeners();
    }

    private class Callback extends RemoteMediaClient.Callback {
        public void onStatusUpdated() {
            ThreadUtil.assertMainThread();

            // Four cases: an existing bridge always receives the update first, even the last one
            // before the media session vanishes, and is then dropped. With no bridge and a new
            // media session, a bridge is created. The page is told only on these two transitions,
            // not on every status update.
            boolean mediaSessionExists = remoteMediaClient.hasMediaSession();
            if (mediaSessionBridge != null) {
                mediaSessionBridge.onMediaStatusUpdate();
                if (!mediaSessionExists) {
                    mediaSessionBridge = null;
                    executeJavascript(SESSION_BRIDGE + ".notifyMediaSessionStateChange()");
                }
            } else {
                if (mediaSessionExists) {
                    mediaSessionBridge = new ChromecastMediaSessionBridge(remoteMediaClient, javaScript);
                    executeJavascript(SESSION_BRIDGE + ".notifyMediaSessionStateChange()");
                }
            }
        }
    }

    /**
     * Paired with detachListeners; onResume calls this after onPause, so calling it twice without
     * a detach in between would register the same listener twice.
     */
    private void attachListeners() {
        ThreadUtil.assertMainThread();
        session.addCastListener(castListener);
        remoteMediaClient.registerCallback(callback);
    }

    private void detachListeners() {
        ThreadUtil.assertMainThread();
        session.removeCastListener(castListener);
        remoteMediaClient.unregisterCallback(callback);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void initialize() {
        // Warning: this method runs at a binder thread! (not the UI thread)
        this.initialized = true;
    }

    /**
     * Script is dropped, not queued, while uninitialized, so any event raised before initialize or
     * after unload is lost to the page.
     */
    private void executeJavascript(String javascript) {
        if (this.initialized) {
            this.javaScript.execute(javascript);
        }
    }

    private class CastListener extends Cast.Listener {
        public void onVolumeChanged() {
            // Listener callbacks are moved to the main thread before the session is read. For
            // example, volume 0.5 and unmuted produce notifyVolumeChange(0.5, false).
            ThreadUtil.runOrPostToMainThread(new Runnable() {
                @Override
                public void run() {
                    double volume = session.getVolume();
                    boolean muted = session.isMute();
                    executeJavascript(SESSION_BRIDGE + ".notifyVolumeChange(" + volume + ", " + muted + ")");
                }
            });
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    @Nullable
    public ChromecastMediaSessionBridge getMediaSession() {
        // Warning: this method runs at a binder thread! (not the UI thread)
        return mediaSessionBridge;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void loadMedia(final String source,
                          final String type,
                          final double currentTimeInSeconds,
                          @Nullable final String serializedCustomData,
                          @Nullable final String serializedSourceDescription) {
        // Warning: this method runs at a binder thread! (not the UI thread)
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Seconds become rounded milliseconds, e.g. 12.3456 s gives 12346 ms.
                    long startPosition = Math.round(currentTimeInSeconds * 1000);
                    // A parse failure of the source description ends up in the catch below, which
                    // reports notifyLoadFailed instead of loading.
                    MediaMetadata mediaMetadata = createMediaMetadata(new JSONObject(serializedSourceDescription));
                    // Missing custom data becomes an empty object, so the load options always
                    // carry one.
                    JSONObject customData = serializedCustomData != null ? new JSONObject(serializedCustomData) : new JSONObject();
                    // The stream type is fixed as buffered whatever the source is; type is passed
                    // through as the content type.
                    MediaInfo mediaInfo = new MediaInfo.Builder(source)
                            .setContentType(type)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setMetadata(mediaMetadata)
                            .build();

                    MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder()
                            .setAutoplay(true)
                            .setCustomData(customData)
                            .setPlayPosition(startPosition)
                            .build();
                    // The outcome is reported asynchronously, as notifyLoadSuccess or
                    // notifyLoadFailed with the status message, once the receiver answers.
                    PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = remoteMediaClient.load(mediaInfo, mediaLoadOptions);
                    pendingResult.setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                        public void onResult(@NonNull RemoteMediaClient.MediaChannelResult result) {
                            if (result.getStatus().isSuccess()) {
                                executeJavascript(SESSION_BRIDGE + ".notifyLoadSuccess()");
                            } else {
                                // JSONObject.quote escapes the message into a valid JavaScript
                                // string literal before it is put into the script.
                                executeJavascript(SESSION_BRIDGE + ".notifyLoadFailed(" + JSONObject.quote(result.getStatus().getStatusMessage()) + ")");
                            }
                        }
                    });
                } catch (Exception exception) {
                    // Any exception thrown while building or starting the load is caught here, not
                    // only JSON errors, and its message is quoted into notifyLoadFailed.
                    Log.d("Chromecast", "Load was called with a parameter that is not valid JSON.");
                    executeJavascript(SESSION_BRIDGE + ".notifyLoadFailed(" + JSONObject.quote(exception.getMessage()) + ")");
                }
            }
        });
    }

    /**
     * The metadata type comes from metadata.metadataType, the poster from the top-level poster
     * field, and the remaining keys of metadata are copied across.
     */
    private static MediaMetadata createMediaMetadata(JSONObject sourceDescription) throws JSONException {
        JSONObject metadataJson = sourceDescription.optJSONObject("metadata");

        // Media type.
        int nativeType = getMediaType(metadataJson);
        MediaMetadata mediaMetadata = new MediaMetadata(nativeType);

        // Poster.
        String poster = sourceDescription.optString("poster");
        // optString gives an empty string for a missing poster, so the empty check is what skips
        // adding an image.
        if (poster != null && !poster.isEmpty()) {
            mediaMetadata.addImage(new WebImage(Uri.parse(poster)));
        }

        // Other metadata.
        if (metadataJson != null) {
            Iterator<String> keys = metadataJson.keys();
            for (Iterator<String> it = keys; it.hasNext(); ) {
                String key = it.next();
                Object val = null;
                // The key comes from keys(), so it exists. A JSON null value reaches the cases
                // below as JSONObject.NULL, whose toString stores the text "null".
                val = metadataJson.get(key);
                switch (key) {
                    case "type":  // ignore
                        break;
                    case "metadataType":  // handled above, ignore
                        break;
                    // Each entry of an images array becomes a WebImage; images given in any other
                    // form are ignored.
                    case "images":
                        if (val instanceof JSONArray) {

                            JSONArray images = (JSONArray)val;
                            for (int i = 0; i < images.length(); ++i) {
                                WebImage webImage = getWebImage(images.get(i));
                                mediaMetadata.addImage(webImage);
                            }
                        }
                        break;
                    case "releaseDate":
                        // releaseDate is stored twice, as a parsed date and as the raw string.
                        mediaMetadata.putDate(key, DateUtil.parseSimpleDateStringToCalendar(val.toString()));
                        mediaMetadata.putString(key, val.toString());
                        break;
                    default:
                        // Every other value is stored as its text form, so a number such as 2 is
                        // stored as "2".
                        mediaMetadata.putString(key, val.toString());
                        break;
                }
            }
        }
        return (mediaMetadata);
    }

    /**
     * Missing metadata, a missing metadataType, or any name for which fromName gives null all fall
     * back to GENERIC.
     */
    private static int getMediaType(JSONObject metaDataJson) {
        if (metaDataJson == null) {
            return ChromecastMetadataType.GENERIC.getNativeType();
        }

        @Nullable
        String typeName = metaDataJson.optString("metadataType", null);
        ChromecastMetadataType type = ChromecastMetadataType.fromName(typeName);
        if (type != null) {
            return type.getNativeType();
        }
        return ChromecastMetadataType.GENERIC.getNativeType();

    }

    @NonNull
    private static WebImage getWebImage(@NonNull Object imageFromJsonArray) {
        WebImage webImage;
        // An object entry uses WebImage's JSON constructor; any other entry is turned into a
        // string and parsed as the image URI.
        if (imageFromJsonArray instanceof JSONObject) {
            webImage = new WebImage((JSONObject) imageFromJsonArray);
        } else {
            String s = String.valueOf(imageFromJsonArray);
            webImage = new WebImage(Uri.parse(s));
        }
        return webImage;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setVolume(final double volume) {
        // Warning: this method runs at a binder thread! (not the UI thread)
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                // A failed volume change is swallowed and the page gets no callback for it.
                try {
                    session.setVolume(volume);
                } catch (IOException ignored) {
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setMuted(final boolean muted) {
        // Warning: this method runs at a binder thread! (not the UI thread)
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                // As with setVolume, a failed mute change sends nothing back to the page.
                try {
                    session.setMute(muted);
                } catch (IOException ignored) {
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    @NonNull
    public String getReceiverName() {
        // Warning: this method runs at a binder thread! (not the UI thread)
        return receiverName;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void startForwardingMessages(@NonNull final String namespace) {
        // Warning: this method runs at a binder thread! (not the UI thread)
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            public void run() {
                try {
                    // Each message received on this namespace is sent to the page as notifyMessage
                    // with the namespace and message quoted as string literals.
                    session.setMessageReceivedCallbacks(namespace, new Cast.MessageReceivedCallback() {
                        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
                            executeJavascript(SESSION_BRIDGE + ".notifyMessage(" + JSONObject.quote(namespace) + ", " + JSONObject.quote(message) + ")");
                        }
                    });
                } catch (IOException ignored) {
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void stopForwardingMessages(@NonNull final String namespace) {
        // Warning: this method runs at a binder thread! (not the UI thread)
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            public void run() {
                try {
                    // Removes the callbacks for this namespace; an IOException here is ignored
                    // like the other session calls.
                    session.removeMessageReceivedCallbacks(namespace);
                } catch (IOException ignored) {
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void sendMessage(@NonNull final String namespace,
                            @NonNull final String message,
                            final int messageId) {
        // Warning: this method runs at a binder thread! (not the UI thread)
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                // messageId is echoed back in both outcomes so the page can match each reply to
                // its send. String.valueOf turns a null status message into the text "null" before
                // quoting.
                session.sendMessage(namespace, message).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status result) {
                        if (result.isSuccess()) {
                            executeJavascript(SESSION_BRIDGE + ".notifyMessageSuccess(" + messageId + ")");
                        } else {
                            executeJavascript(SESSION_BRIDGE + ".notifyMessageError(" + messageId + ", " + JSONObject.quote(String.valueOf(result.getStatusMessage())) + ")");
                        }
                    }
                });
            }
        });
    }

    /**
     * The media session bridge is paused on the calling thread, and listener removal is posted to
     * the main thread. initialized is left unchanged, so onResume can carry on without a new
     * initialize.
     */
    public void onPause() {
        ChromecastMediaSessionBridge mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onPause();
        }
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                detachListeners();
            }
        });
    }

    public void onResume() {
        // Mirrors onPause: the bridge is resumed, then the listeners are attached again on the
        // main thread.
        ChromecastMediaSessionBridge mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onResume();
        }
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                attachListeners();
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // Cleared on the calling thread before the detach is posted, so no script runs from
        // callbacks that are still pending. Unlike onPause, the media session bridge is not
        // notified.
        initialized = false;
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                detachListeners();
            }
        });
    }

}
