/*
 * Lets a JavaScript page control media playing on a Cast receiver through a RemoteMediaClient, and
 * pushes status back by calling methods on chromecastMediaSessionUpwardBridge. Nothing is sent to
 * the page until initialize gets a reply to its status request. That reply sets the initialized
 * flag, sends the source, starts a 250 ms progress listener that reports the position, and sends a
 * full status object built by onMediaStatusUpdate. Playback commands from the page run on the main
 * thread and do nothing while not initialized. onPause and onResume remove and re-add the progress
 * listener; unload clears the flag and removes it.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ThreadUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChromecastMediaSessionBridge {
  private static final String CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE =
      "chromecastMediaSessionUpwardBridge";
  /**
   * Milliseconds between progress callbacks; each callback sends one notifyTimeChange.
   */
  private static final long PROGRESS_INTERVAL = 250;
  @NonNull private final RemoteMediaClient remoteMediaClient;
  @NonNull private final JavaScript javaScript;
  @NonNull private final Gson gson;
  /**
   * Gates both directions: while it is false, executeJavascript drops outgoing calls and the
   * command methods skip the remote client. It is set in initialize's callback and cleared by
   * unload.
   */
  private boolean initialized = false;
  @NonNull private final ProgressListener progressListener;
  /**
   * Set by the page; when above 0, updateSource reads the source from the receiver's custom data
   * instead of from MediaInfo.
   */
  @Nullable private Integer receiverVersion = null;

  private class ProgressListener implements RemoteMediaClient.ProgressListener {
    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
      ThreadUtil.assertMainThread();
      updateTime();
    }
  }

  public ChromecastMediaSessionBridge(
      @NonNull RemoteMediaClient remoteMediaClient, @NonNull JavaScript javaScript) {
    ThreadUtil.assertMainThread();
    this.remoteMediaClient = remoteMediaClient;
    this.javaScript = javaScript;
    this.gson = new Gson();
    this.progressListener = new ProgressListener();
  }

  private void attachListeners() {
    ThreadUtil.assertMainThread();
    remoteMediaClient.addProgressListener(progressListener, PROGRESS_INTERVAL);
  }

  private void detachListeners() {
    ThreadUtil.assertMainThread();
    remoteMediaClient.removeProgressListener(progressListener);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void initialize() {
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            PendingResult<RemoteMediaClient.MediaChannelResult> result = remoteMediaClient.requestStatus();
            result.setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
              @Override
              public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                // Set before the calls below, since each of them sends through executeJavascript,
                // which drops everything while this flag is false.
                initialized = true;
                updateSource();
                attachListeners();
                // Send a full update of the media status to the JS side
                onMediaStatusUpdate();
              }
            });
          }
        });
  }

  private void executeJavascript(String formatString) {
    if (!initialized) {
      return;
    }
    javaScript.execute(formatString);
  }

  /** Escapes a value so it can be embedded in a single-quoted JS string literal. */
  private static String escapeForJsString(String value) {
    // Backslashes are doubled before quotes are escaped. In the other order, the backslash just
    // added before a quote would itself be doubled, so O'Neil would become O\\'Neil and the quote
    // would end the literal; in this order it becomes O\'Neil.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Builds one JSON object from the client's current state and sends it as a single escaped string
   * literal. Each helper adds its key only when the data exists, so keys such as buffers, tracks
   * or ended may be absent. Must run on the main thread.
   */
  public void onMediaStatusUpdate() {
    ThreadUtil.assertMainThread();
    JSONObject mediaStatusUpdate = new JSONObject();
    updateBuffers(mediaStatusUpdate);
    updateDuration(mediaStatusUpdate);
    updatePaused(mediaStatusUpdate);
    updatePlaybackRate(mediaStatusUpdate);
    updateTracks(mediaStatusUpdate);
    updateActiveTracks(mediaStatusUpdate);
    // An idle player whose media finished is reported as ended.
    if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE
        && remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
      addToMediaStatusUpdate(mediaStatusUpdate, "ended", true);
    }

    executeJavascript(
        CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE
            + ".notifyMediaStatusUpdate('"
            + escapeForJsString(mediaStatusUpdate.toString())
            + "')");
  }

  /**
   * A failed put is logged and that key is left out, so the rest of the update is still sent.
   */
  private void addToMediaStatusUpdate(JSONObject mediaStatusUpdate, String key, Object value) {
    try {
      mediaStatusUpdate.put(key, value);
    } catch (JSONException e) {
      Log.e(
          "ChromecastMediaSession",
          "JSONException from JSONObject.put while" + "constructing media status update",
          e);
    }
  }

  private void updateBuffers(JSONObject mediaStatusUpdate) {
    MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
    // Buffers come only from the receiver's custom data; with no status, no custom data or no
    // buffers key, nothing is added.
    JSONObject customData = mediaStatus == null ? null : mediaStatus.getCustomData();
    if (customData == null) {
      return;
    }
    JSONObject buffers = customData.optJSONObject("buffers");
    if (buffers == null) {
      return;
    }
    addToMediaStatusUpdate(mediaStatusUpdate, "buffers", buffers);
  }

  private void updateDuration(JSONObject mediaStatusUpdate) {
    // The stream duration is reported in milliseconds; the JS side expects seconds.
    double duration = (double) (remoteMediaClient.getStreamDuration()) / 1000.0;
    // For example, a stream duration of 90500 ms is sent as 90.5.
    addToMediaStatusUpdate(mediaStatusUpdate, "duration", duration);
  }

  private void updatePaused(JSONObject mediaStatusUpdate) {
    boolean paused = remoteMediaClient.isPaused();
    addToMediaStatusUpdate(mediaStatusUpdate, "paused", paused);
  }

  private void updatePlaybackRate(JSONObject mediaStatusUpdate) {
    MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
    if (mediaStatus == null) {
      return;
    }
    double playbackRate = mediaStatus.getPlaybackRate();
    addToMediaStatusUpdate(mediaStatusUpdate, "playbackRate", playbackRate);
  }

  private void updateTracks(JSONObject mediaStatusUpdate) {
    MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
    if (mediaInfo == null) {
      return;
    }
    List<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
    if (mediaTracks == null) {
      return;
    }
    JSONArray serializedMediaTracks = new JSONArray();
    for (MediaTrack mediaTrack : mediaTracks) {
      // Each track is written in the Cast library's own toJson form.
      serializedMediaTracks.put(mediaTrack.toJson());
    }
    addToMediaStatusUpdate(mediaStatusUpdate, "tracks", serializedMediaTracks);
  }

  private void updateActiveTracks(JSONObject mediaStatusUpdate) {
    MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
    if (mediaStatus == null) {
      return;
    }
    // Gson turns the id array into JSON text such as [1,2], which is stored as a string value
    // rather than as a nested array.
    String serializedActiveTracks = gson.toJson(mediaStatus.getActiveTrackIds());
    addToMediaStatusUpdate(mediaStatusUpdate, "activeTracks", serializedActiveTracks);
  }

  private void updateSource() {
    JSONObject sourceDescription = null;
    JSONObject currentSource = null;
    // A null or non-positive receiver version falls back to MediaInfo, where only the content id
    // is known and currentSource stays null.
    if (receiverVersion != null && receiverVersion > 0) {
      MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
      if (mediaStatus != null) {
        final JSONObject customData = mediaStatus.getCustomData();
        if (customData != null) {
          sourceDescription = customData.optJSONObject("sourceDescription");
          currentSource = customData.optJSONObject("currentSource");
        }
      }
    } else {
      MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
      if (mediaInfo != null) {
        try {
          sourceDescription = new JSONObject();
          sourceDescription.put("sources", mediaInfo.getContentId());
        } catch (JSONException e) {
          sourceDescription = null;
        }
      }
    }
    // String.valueOf turns a null object into the text null, so the page receives the string
    // 'null' in that argument.
    executeJavascript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE
            + ".notifySourceChange('"
            + escapeForJsString(String.valueOf(currentSource))
            + "', '"
            + escapeForJsString(String.valueOf(sourceDescription))
            + "')");
  }

  private void updateTime() {
    // The approximate position in milliseconds is converted to seconds; for example, 1500 ms is
    // sent as 1.5.
    double currentTime = (double) (remoteMediaClient.getApproximateStreamPosition()) / 1000.0;
    executeJavascript(
        CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifyTimeChange(" + currentTime + ")");
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setPlaybackRate(final double playbackRate_) {
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            if (initialized) {
              double playbackRate = playbackRate_;
              // The rate is clamped to the range 0.5 to 2: 3.0 becomes 2.0 and 0.25 becomes 0.5.
              playbackRate = Math.min(playbackRate, 2.);
              playbackRate = Math.max(playbackRate, 0.5);
              remoteMediaClient.setPlaybackRate(playbackRate);
            }
          }
        });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setActiveTracks(String trackIds) {
    try {
      // Parsing happens on the calling thread. If the string is not a JSON array of integers, the
      // catch ends the call and nothing is sent to the receiver.
      JSONArray trackIdsJsonArray = new JSONArray(trackIds);
      final long[] trackIdsArray = new long[trackIdsJsonArray.length()];
      for (int i = 0; i < trackIdsJsonArray.length(); i++) {
        trackIdsArray[i] = trackIdsJsonArray.getLong(i);
      }
      ThreadUtil.runOrPostToMainThread(
          new Runnable() {
            @Override
            public void run() {
              if (initialized) {
                remoteMediaClient.setActiveMediaTracks(trackIdsArray);
              }
            }
          });
    } catch (JSONException e) {
    }
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setReceiverVersion(final int receiverVersion) {
    // Read only by updateSource, which runs in initialize's status callback, so a value set after
    // that reply has no effect until initialize runs again.
    ChromecastMediaSessionBridge.this.receiverVersion = receiverVersion;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void pause() {
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            if (initialized) {
              remoteMediaClient.pause();
            }
          }
        });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void play() {
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            if (initialized) {
              remoteMediaClient.play();
            }
          }
        });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void seek(final double timeInSeconds_) {
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            if (initialized) {
              double timeInSeconds = timeInSeconds_;
              // Seconds are rounded to milliseconds, so 12.3456 s becomes 12346 ms. The resume
              // state is left unchanged, so a paused player stays paused after the seek.
              final long timeInMS = (long) Math.round(timeInSeconds * 1000.0);
              MediaSeekOptions options =
                  new MediaSeekOptions.Builder()
                      .setPosition(timeInMS)
                      .setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
                      .build();
              final PendingResult<RemoteMediaClient.MediaChannelResult> result =
                  remoteMediaClient.seek(options);
              result.setResultCallback(
                  new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(
                        @NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                      if (mediaChannelResult.getStatus().isSuccess()) {
                        executeJavascript(
                            CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifySeekSuccess()");
                      } else {
                        // A missing status message is passed as the JS literal null; otherwise it
                        // is escaped and quoted.
                        String statusMessage = mediaChannelResult.getStatus().getStatusMessage();
                        executeJavascript(
                            CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE
                                + ".notifySeekError("
                                + (statusMessage == null
                                    ? "null"
                                    : "'" + escapeForJsString(statusMessage) + "'")
                                + ")");
                      }
                    }
                  });
            }
          }
        });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void stop() {
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            if (initialized) {
              remoteMediaClient.stop();
            }
          }
        });
  }

  public void onPause() {
    // Stops position updates while paused. onResume re-adds the listener, but its output is still
    // dropped by executeJavascript until initialize has completed.
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            detachListeners();
          }
        });
  }

  public void onResume() {
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            attachListeners();
          }
        });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void unload() {
    // Cleared at once on the calling thread, so outgoing notifications stop even before the
    // listener is removed on the main thread.
    this.initialized = false;
    ThreadUtil.runOrPostToMainThread(
        new Runnable() {
          @Override
          public void run() {
            detachListeners();
          }
        });

  }
}
