/*
 * Lets page script drive native ExoPlayer playback inside a web view. Script calls
 * prepareMediaSource to get an ExoMediaSource, sets DRM up through setDrmOnline or setDrmOffline,
 * then controls playback and reads state through a media controller that wraps the player. Media
 * setup, DRM callbacks and the video surface all go through the single TheoExoPlayer given at
 * construction. View changes such as adding, removing or showing the surface are posted to the
 * main looper, while player calls run directly on the calling thread. In chromeless mode the video
 * surface and the web view swap visibility, and the text-track renderer is enabled with each new
 * surface.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.TheoChunkSource;
import com.valsafen.android.internal.exoplayer.TheoDataSource;
import com.valsafen.android.internal.exoplayer.TheoDrmSessionManager;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.exoplayer.TheoMediaSource;
import com.valsafen.android.internal.exoplayer.drm.MediaDrmCallbackHelper;
import com.valsafen.android.internal.exoplayer.drm.TheoMediaDrmCallbackHolder;
import com.valsafen.android.internal.exoplayer.mediaController.ExoMediaController;
import com.valsafen.android.internal.exoplayer.mediaController.ExoMediaControllerWithPlaybackRateZero;
import com.valsafen.android.internal.exoplayer.texttrack.TextTrackListRenderer;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.webview.CustomWebView;

/**
 * Bridge exposed to the web view's JavaScript. It gives access to the ExoPlayer based
 * playback: "prepareMediaSource" to create a new media source, "setDrmOffline" to handle
 * DRM for an offline media, "setDrmOnline" to handle DRM for streamed media, and the
 * playback controls (play, pause, seek, volume, ...).
 */
public class ExoPlayerBridge {
  private final ViewGroup surfaceViewContainer;
  private final CustomWebView webView;
  private final TheoExoPlayer player;
  private final TextTrackListRenderer textTrackRenderer;
  private final TheoMediaSource.Factory mediaSourceFactory;
  private final ExoMediaController mediaController;
  private final SurfaceView surfaceView;
  /**
   * Media source handed out by the last prepareMediaSource; null before the first call and after
   * reset, which is how prepareMediaSource knows whether a previous source must be torn down.
   */
  private ExoMediaSource currentMediaSource;
  private TextView debugView;
  /**
   * Base64 key-set id last passed to setDrmOffline; a repeated id makes that call return early,
   * and reset clears it so the same id is applied again for the next source.
   */
  private String currentLicenseKey;
  /**
   * Last JSON passed to setDrmOnline, compared so an identical configuration does not rebuild the
   * DRM callback.
   */
  private String currentDrmConfiguration;
  /**
   * Web view's user agent, read once at construction and passed to every DRM callback built in
   * setMediaDrmCallbackHandler.
   */
  private String userAgent;
  /**
   * Bound to the main looper so view work requested from script runs on the UI thread.
   */
  @NonNull private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * When true, the text-track renderer is enabled with each new surface, and show/hide swap
   * visibility between the video surface and the web view.
   */
  private final boolean chromeless;

  public ExoPlayerBridge(ViewGroup view,
                         TheoExoPlayer player,
                         TextTrackListRenderer textTrackRenderer,
                         @NonNull CustomWebView webView,
                         boolean chromeless) {
    this.surfaceViewContainer = view;
    this.player = player;
    this.textTrackRenderer = textTrackRenderer;
    // Wraps the same player; every playback control and query below delegates to it.
    this.mediaController = new ExoMediaControllerWithPlaybackRateZero(player);
    this.userAgent = webView.getUserAgentString();
    this.webView = webView;
    this.chromeless = chromeless;
    this.mediaSourceFactory = createMediaSourceFactory();
    // The surface is created once and reused: each prepareMediaSource adds it to the container
    // again and reset removes it.
    surfaceView = new AspectRatioSurfaceView(surfaceViewContainer.getContext(), player);
  }

  /**
   * Builds the chain data source, chunk source, media source factory once; every prepared media
   * source comes from this shared factory.
   */
  private TheoMediaSource.Factory createMediaSourceFactory() {
    TheoDataSource.Factory dataSourceFactory = new TheoDataSource.Factory();
    TheoChunkSource.Factory chunkSourceFactory = new TheoChunkSource.Factory(dataSourceFactory);
    return new TheoMediaSource.Factory(chunkSourceFactory);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public ExoMediaSource prepareMediaSource() {
    // A previous source is stopped and unloaded first, so only one media source is live at a time.
    if (currentMediaSource != null) {
      reset();
    }
    // The surface is attached asynchronously; reset posted its removal earlier on the same
    // handler, so the remove runs before this add.
    loadSurfaceView();
    TheoMediaSource mediaSource = mediaSourceFactory.createTheoMediaSource();
    JavaScriptCallbackHandler exoJSCallbackHandler = player.getExoJSCallbackHandler();
    currentMediaSource = new ExoMediaSource(mediaSource, player, exoJSCallbackHandler);
    return currentMediaSource;
  }

  private void loadSurfaceView() {
    postToMain(new Runnable() {
      @Override
      public void run() {
        if (chromeless) {
          textTrackRenderer.enable();
        }
        // Index 0 puts the surface first in drawing order, so the container's other children draw
        // on top of the video.
        surfaceViewContainer.addView(surfaceView, 0);
        player.setVideoSurfaceView(surfaceView);
      }
    });
  }

  /**
   * Returns whether the runnable was queued; the callers here ignore the result.
   */
  private boolean postToMain(Runnable r) {
    return mainHandler.post(r);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void reset() {
    // Clearing the key lets a later setDrmOffline with the same key-set id take effect again.
    currentLicenseKey = null;
    // The player is stopped and detached from its surface on the calling thread before the source
    // is unloaded; only the view removal is deferred to the main thread.
    player.stop();
    player.clearVideoSurface();
    if (currentMediaSource != null) {
      currentMediaSource.unload();
      currentMediaSource = null;
    }
    postToMain(new Runnable() {
      @Override
      public void run() {
        surfaceViewContainer.removeView(surfaceView);
        textTrackRenderer.disable();
      }
    });
  }


  /**
   * Alias of reset for script callers.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void unload() {
    reset();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setDrmOffline(String drmConfigurationJson, String base64offlineLicenseKeySetId) {
    // Same key-set id as the last call returns without touching the DRM setup; calling twice with
    // one id configures DRM once.
    if(base64offlineLicenseKeySetId.equals(currentLicenseKey)) return;
    currentLicenseKey = base64offlineLicenseKeySetId;
    setMediaDrmCallbackHandler(drmConfigurationJson);
    byte[] offlineLicenseKeySetIdBytesArray;
    // The key-set id arrives Base64 encoded from script and is decoded to the raw bytes the DRM
    // session manager takes.
    offlineLicenseKeySetIdBytesArray = Base64.decode(base64offlineLicenseKeySetId, Base64.DEFAULT);
    TheoDrmSessionManager drmSessionManager = player.getDrmSessionManager();
    // MODE_QUERY with the decoded key-set id is the offline counterpart of the MODE_PLAYBACK setup
    // in setDrmOnline.
    drmSessionManager.setMode(DefaultDrmSessionManager.MODE_QUERY, offlineLicenseKeySetIdBytesArray);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setDrmOnline(String drmConfigurationJson) {
    // same configuration as before: nothing to update
    if(drmConfigurationJson != null && drmConfigurationJson.equals(currentDrmConfiguration)) return;
    // A null configuration skips the comparison above, so it passes through and is stored on every
    // call.
    currentDrmConfiguration = drmConfigurationJson;
    setMediaDrmCallbackHandler(drmConfigurationJson);
    TheoDrmSessionManager drmSessionManager = player.getDrmSessionManager();
    // MODE_PLAYBACK with a null key-set id, so no stored offline license is supplied and licenses
    // come through the callback installed above.
    drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, null);
  }

  /**
   * Parses the script's DRM configuration and installs a new license callback in the player's
   * shared holder, replacing the one used for later DRM requests.
   */
  private void setMediaDrmCallbackHandler(String drmConfigurationJson) {

    DRMPreIntegrationConfiguration drmConfiguration = ValsaFenSerializer.fromJson(drmConfigurationJson, DRMPreIntegrationConfiguration.class);
    MediaDrmCallback mediaDrmCallbackHandler = MediaDrmCallbackHelper.createMediaDrmCallback(drmConfiguration, userAgent);
    TheoMediaDrmCallbackHolder mediaDrmCallbackHolder = player.getMediaDrmCallbackHolder();
    mediaDrmCallbackHolder.setCallbackHandler(mediaDrmCallbackHandler);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public int getVideoWidth() {
    // 0 while the player reports no video format yet.
    return player.getVideoFormat() != null ? player.getVideoFormat().width : 0;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public int getVideoHeight() {
    return player.getVideoFormat() != null ? player.getVideoFormat().height : 0;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public int getWidth() {
    // Size of the container view in pixels, not of the video; 0 before the container has been laid
    // out.
    return surfaceViewContainer.getWidth();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public int getHeight() {
    return surfaceViewContainer.getHeight();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public float getVolume() {
    return mediaController.getVolume();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setVolume(float audioVolume) {
    mediaController.setVolume(audioVolume);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public long getDuration() {
    return mediaController.getDuration();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public long getCurrentTimeInMs() {
    return mediaController.getCurrentTimeInMs();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public boolean isEnded() {
    return mediaController.isEnded();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void play() {
    mediaController.play();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void pause() {
    mediaController.pause();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public boolean isPlaying() {
    return mediaController.isPlaying();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void seek(long positionMs) {
    mediaController.seek(positionMs);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setPlaybackRate(float playbackRate) {
    mediaController.setPlaybackRate(playbackRate);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void startForwardingEvents(int callbackId) {
    // Player events go to the JavaScript callback with this id until stopForwardingEvents clears
    // the listener.
    mediaController.setAllEventListener(callbackId);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void stopForwardingEvents() {
    mediaController.clearAllEventListener();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void hide() {
    // INVISIBLE keeps the surface's layout space; in chromeless mode the web view is shown in its
    // place.
    postToMain(new Runnable() {
      @Override
      public void run() {
        surfaceView.setVisibility(View.INVISIBLE);
        if (chromeless) {
          webView.show();
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void show() {
    // Reverse of hide: the surface becomes visible and, in chromeless mode, the web view is hidden
    // over it.
    postToMain(new Runnable() {
      @Override
      public void run() {
        surfaceView.setVisibility(View.VISIBLE);
        if (chromeless) {
          webView.hide();
        }
      }
    });
  }
}
