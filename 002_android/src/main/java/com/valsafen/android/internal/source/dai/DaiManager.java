/*
 * Drives IMA server-side ad insertion for the player and relays SDK callbacks to the web player
 * through DaiStreamManagerBridge, which is registered as the daiBridge JavaScript interface.
 * requestStream first calls init, which builds the stream player, an ad container beside the
 * webview, the display container and the ads loader, then sends a VOD or live request; the loader
 * hands back a StreamManager in onAdsManagerLoaded. reset tears these down so a later
 * requestStream can rebuild them, while unload also drops the player, webview and factory.
 */
package com.valsafen.android.internal.source.dai;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.valsafen.android.R;
import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for the loader, the stream manager, the stream player and the lifecycle
 * manager, so all of their callbacks arrive here.
 */
public class DaiManager implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, DaiVideoStreamPlayer.OnLoadedListener, LifeCycleListener {
  private View webview;
  private PlayerImpl player;
  private ImaSdkFactory imaSdkFactory;
  private AdsLoader adsLoader;
  private DaiStreamManagerBridge daiStreamManagerBridge;
  private DaiVideoStreamPlayer videoStreamPlayer;
  private StreamManager streamManager;
  /**
   * Set by AD_BREAK_STARTED and cleared by AD_BREAK_ENDED and by reset, so a break from an earlier
   * stream cannot trigger play on resume.
   */
  private boolean wasInAdBreak = false;

  public DaiManager(View webview, @NonNull PlayerImpl player, JavaScript javaScript) {
    this.webview = webview;
    this.player = player;
    this.imaSdkFactory = ImaSdkFactory.getInstance();
    this.daiStreamManagerBridge = new DaiStreamManagerBridge(this, javaScript);
    javaScript.addJavaScriptInterface(daiStreamManagerBridge, "daiBridge");
  }

  /**
   * Order matters: the stream player and the ad container are set on the display container before
   * the ads loader is created from it.
   */
  private void init() {
    videoStreamPlayer = setupVideoStreamPlayer();
    ViewGroup dai_container = setupDaiContainer();

    StreamDisplayContainer streamDisplayContainer = imaSdkFactory.createStreamDisplayContainer();
    streamDisplayContainer.setVideoStreamPlayer(videoStreamPlayer);
    streamDisplayContainer.setAdContainer(dai_container);

    this.adsLoader = setupAdsLoader(streamDisplayContainer);
    LifecycleManager.getInstance().addListener(this);
  }

  private DaiVideoStreamPlayer setupVideoStreamPlayer() {
    DaiVideoStreamPlayer videoStreamPlayer = new DaiVideoStreamPlayer(player);
    videoStreamPlayer.setOnLoadedListener(this);
    return videoStreamPlayer;
  }

  /**
   * The new FrameLayout shares the webview's layout params and parent, and removeDaiContainer
   * later finds it by the dai_container id.
   */
  private ViewGroup setupDaiContainer() {
    ViewGroup theo_parent = (ViewGroup) webview.getParent();
    FrameLayout dai_container = new FrameLayout(webview.getContext());
    dai_container.setId(R.id.dai_container);
    ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();
    theo_parent.addView(dai_container, layoutParams);
    return dai_container;
  }

  private AdsLoader setupAdsLoader(StreamDisplayContainer streamDisplayContainer) {
    ImaSdkSettings settings = imaSdkFactory.createImaSdkSettings();
    AdsLoader adsLoader = imaSdkFactory.createAdsLoader(webview.getContext(), settings, streamDisplayContainer);
    adsLoader.addAdsLoadedListener(this);
    adsLoader.addAdErrorListener(this);
    return adsLoader;
  }

  @Override
  public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
    // Listeners are attached before init so that events raised during initialisation also reach
    // this class.
    streamManager = adsManagerLoadedEvent.getStreamManager();
    streamManager.addAdEventListener(this);
    streamManager.addAdErrorListener(this);
    streamManager.init();
  }


  @Override
  public void onAdEvent(AdEvent adEvent) {
    // All events go to the bridge, which forwards only the types on its list.
    daiStreamManagerBridge.onAdEvent(adEvent.getType(), streamManager, adEvent.getAd());

    // Track whether an ad break is running so playback resumes when the activity resumes
    switch (adEvent.getType()) {
      case AD_BREAK_STARTED: {
        wasInAdBreak = true;
        break;
      }
      case AD_BREAK_ENDED: {
        wasInAdBreak = false;
        break;
      }
      default:
    }

  }

  @Override
  public void onAdError(AdErrorEvent adErrorEvent) {
    // Errors from both the loader and the stream manager reach the script as a plain message.
    daiStreamManagerBridge.onError(adErrorEvent.getError().getMessage());
  }

  void requestStream(GoogleDaiConfiguration googleDaiConfiguration) {
    init();

    final StreamRequest streamRequest;
    if (googleDaiConfiguration instanceof GoogleDaiVodConfiguration) {
      GoogleDaiVodConfiguration googleDaiVodConfiguration = (GoogleDaiVodConfiguration) googleDaiConfiguration;
      streamRequest = imaSdkFactory.createVodStreamRequest(googleDaiVodConfiguration.getContentSourceID(), googleDaiVodConfiguration.getVideoID(), googleDaiVodConfiguration.getApiKey());
    } else if (googleDaiConfiguration instanceof GoogleDaiLiveConfiguration) {
      GoogleDaiLiveConfiguration googleDaiLiveConfiguration = (GoogleDaiLiveConfiguration) googleDaiConfiguration;
      streamRequest = imaSdkFactory.createLiveStreamRequest(googleDaiLiveConfiguration.getAssetKey(), googleDaiLiveConfiguration.getApiKey());
    } else {
      daiStreamManagerBridge.onError("GoogleDaiConfiguration is not valid");
      return;
    }

    streamRequest.setAuthToken(googleDaiConfiguration.getAuthToken());
    streamRequest.setStreamActivityMonitorId(googleDaiConfiguration.getStreamActivityMonitorID());
    streamRequest.setAdTagParameters(googleDaiConfiguration.getAdTagParameters());

    // Any other source type leaves the format at the SDK default.
    if (SourceType.HLS == googleDaiConfiguration.getSourceType()) {
      streamRequest.setFormat(StreamRequest.StreamFormat.HLS);
    } else if (SourceType.DASH == googleDaiConfiguration.getSourceType()) {
      streamRequest.setFormat(StreamRequest.StreamFormat.DASH);
    }

    adsLoader.requestStream(streamRequest);
  }

  @Override
  public void onLoaded(String url, List<HashMap<String, String>> subtitles) {
    daiStreamManagerBridge.loadUrl(url, subtitles);
  }

  /**
   * Returns the start time of the previous cue point only while that cue point is unplayed, so a
   * seek past an ad break can snap back to it. With no stream manager, no previous cue point, or a
   * played one, it returns null. Example: seeking to 300 with an unplayed break starting at 120
   * gives 120.
   */
  Double requestSnapbackSeekTime(double timeToSeekInStream) {
    if (streamManager != null) {
      CuePoint cuePoint = streamManager.getPreviousCuePointForStreamTime(timeToSeekInStream);
      if (cuePoint != null && !cuePoint.isPlayed()) {
        return cuePoint.getStartTime();
      }
    }

    return null;
  }

  /**
   * Metadata is dropped unless a stream player exists, that is, between init and reset.
   */
  void processTimedMetadata(final String id3Data) {
    if (videoStreamPlayer != null) {
      videoStreamPlayer.onUserTextReceived(id3Data);
    }
  }

  private void unloadAdsLoader() {
    if (adsLoader != null) {
      adsLoader.removeAdsLoadedListener(this);
      adsLoader.removeAdErrorListener(this);
      adsLoader = null;
    }
  }

  private void unloadStreamManager() {
    if (streamManager != null) {
      streamManager.removeAdEventListener(this);
      streamManager.removeAdErrorListener(this);
      streamManager.destroy();
      streamManager = null;
    }
  }

  private void unloadVideoStreamPlayer() {
    if (videoStreamPlayer != null) {
      videoStreamPlayer.unload();
      videoStreamPlayer = null;
    }
  }

  private void removeDaiContainer() {
    ViewGroup theo_parent = (ViewGroup) webview.getParent();
    FrameLayout dai_container = (FrameLayout) theo_parent.findViewById(R.id.dai_container);
    if (dai_container != null) {
      dai_container.removeAllViews();
      theo_parent.removeView(dai_container);
    }
  }
  /**
   * Listeners are removed from the loader and the stream manager before the manager is destroyed.
   * Each unload helper null-checks its field, so a repeated reset skips them.
   */
  void reset() {
    unloadAdsLoader();
    unloadStreamManager();
    unloadVideoStreamPlayer();
    removeDaiContainer();
    LifecycleManager.getInstance().removeListener(this);
    wasInAdBreak = false;
  }

  /**
   * init needs the webview, so after this the instance cannot request a new stream.
   */
  void unload() {
    reset();
    imaSdkFactory = null;
    player = null;
    webview = null;
  }

  @Override
  public void onTPVActivityResume() {
    // Outside an ad break, the playback state is left as it was.
    if (wasInAdBreak) {
      player.play();
    }
  }

  @Override
  public void onTPVActivityPause() {
    // do nothing
  }
}
