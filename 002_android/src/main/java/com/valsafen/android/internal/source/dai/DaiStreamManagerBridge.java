/*
 * Connects the Java DAI code to the web player in both directions. requestStream,
 * processTimedMetadata and reset come from the script and are posted to the main thread before
 * reaching DaiManager; the snapback query and unload run directly on the calling thread. Messages
 * to the script are built as JavaScript source calling daiAndroidEventHandler.loadUrl, onAdEvent
 * or onError, each with a JSON-serialized DaiStreamData. SDK objects are first flattened into the
 * plain Dai classes so they can be serialized.
 */
package com.valsafen.android.internal.source.dai;

import android.webkit.JavascriptInterface;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;
import com.google.ads.interactivemedia.v3.api.CompanionAd;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ThreadUtil;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DaiStreamManagerBridge {
  private static final String DAI_ANDROID_EVENT_HANDLER = "daiAndroidEventHandler";
  /**
   * Only these ad event types reach the script, and onAdEvent drops any other type.
   */
  private List<AdEvent.AdEventType> forwardableEvents;

  private DaiManager daiManager;
  private JavaScript javaScript;

  DaiStreamManagerBridge(DaiManager daiManager, JavaScript javaScript) {
    forwardableEvents = new ArrayList<>(Arrays.asList(AdEvent.AdEventType.AD_BREAK_STARTED, AdEvent.AdEventType.AD_BREAK_ENDED, AdEvent.AdEventType.AD_PERIOD_STARTED, AdEvent.AdEventType.AD_PERIOD_ENDED, AdEvent.AdEventType.AD_PROGRESS, AdEvent.AdEventType.CUEPOINTS_CHANGED, AdEvent.AdEventType.CLICKED, AdEvent.AdEventType.STARTED, AdEvent.AdEventType.FIRST_QUARTILE, AdEvent.AdEventType.MIDPOINT, AdEvent.AdEventType.THIRD_QUARTILE, AdEvent.AdEventType.COMPLETED));
    this.daiManager = daiManager;
    this.javaScript = javaScript;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void requestStream(String daiStreamRequestConfiguration) {
    // The JSON is parsed on the calling thread. Only the request itself runs on the main thread,
    // and it is skipped if unload has already cleared the manager.
    final GoogleDaiConfiguration googleDaiConfiguration = ValsaFenSerializer.fromJson(daiStreamRequestConfiguration, GoogleDaiConfiguration.class);
    ThreadUtil.postToMainThread(new Runnable() {
      @Override
      public void run() {
        if (daiManager != null) {
          daiManager.requestStream(googleDaiConfiguration);
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public String requestSnapbackSeekTime(double timeToSeekInStream) {
    Double snapbackTime = null;

    if (daiManager != null) {
      snapbackTime = daiManager.requestSnapbackSeekTime(timeToSeekInStream);
    }

    return snapbackTime != null ? snapbackTime.toString() : null;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void processTimedMetadata(final String id3Data) {
    ThreadUtil.postToMainThread(new Runnable() {
      @Override
      public void run() {
        if (daiManager != null) {
          daiManager.processTimedMetadata(id3Data);
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void reset() {
    ThreadUtil.postToMainThread(new Runnable() {
      @Override
      public void run() {
        if (daiManager != null) {
          daiManager.reset();
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void unload() {
    // Prevent the usage of old references by clearing the handler queue.
    ThreadUtil.removeCallbacksAndMessages(null);
    // After this, every posted task sees a null manager and does nothing. loadUrl, onAdEvent and
    // onError need the cleared javaScript, so they must not be called afterwards.
    daiManager.unload();
    daiManager = null;
    javaScript = null;
  }

  void loadUrl(String url, List<HashMap<String, String>> subtitles) {
    DaiStreamData daiStreamData = DaiStreamDataFactory.createDaiLoadedStreamData(url, extractSubtitles(subtitles));
    // The JSON is spliced directly into the script source as an object literal argument.
    javaScript.execute(DAI_ANDROID_EVENT_HANDLER + ".loadUrl(" + ValsaFenSerializer.toJson(daiStreamData) + ");");
  }

  void onAdEvent(AdEvent.AdEventType eventType, StreamManager streamManager, Ad ad) {
    if (!forwardableEvents.contains(eventType)) {
      return;
    }

    // Quoted so that the event name becomes a string literal in the generated call, for example
    // 'AD_PROGRESS'.
    String eventName = "'" + eventType.name() + "'";
    // Progress info, cue points and stream id are read from the stream manager at the moment of
    // the event, not from the event itself.
    DaiStreamData daiStreamData = DaiStreamDataFactory.createDaiEventStreamData(extractDaiAdProgressData(streamManager.getAdProgressInfo()), extractDaiCuePoints(streamManager.getCuePoints()), streamManager.getStreamId());
    DaiAd daiAd = extractDaiAd(ad);

    javaScript.execute(DAI_ANDROID_EVENT_HANDLER + ".onAdEvent(" + eventName + ", " + ValsaFenSerializer.toJson(daiStreamData) + ", " + ValsaFenSerializer.toJson(daiAd) + ");");
  }

  void onError(String errorMessage) {
    DaiStreamData daiStreamData = DaiStreamDataFactory.createDaiErrorStreamData(errorMessage);
    javaScript.execute(DAI_ANDROID_EVENT_HANDLER + ".onError(" + ValsaFenSerializer.toJson(daiStreamData) + ");");
  }

  private List<DaiSubtitle> extractSubtitles(List<HashMap<String, String>> subtitles) {
    List<DaiSubtitle> daiSubtitles = new ArrayList<>();

    // Each map is read by its language, ttml and webvtt keys, and a missing key yields a null
    // field.
    for (HashMap<String, String> subtitle : subtitles) {
      daiSubtitles.add(new DaiSubtitle(subtitle.get("language"), subtitle.get("ttml"), subtitle.get("webvtt")));
    }

    return daiSubtitles;
  }

  private DaiAdProgressData extractDaiAdProgressData(AdProgressInfo adProgressInfo) {
    // When the SDK reports no progress info, the JSON carries null for it.
    if (adProgressInfo == null) {
      return null;
    }

    return new DaiAdProgressData(adProgressInfo.getAdBreakDuration(), adProgressInfo.getDuration(), adProgressInfo.getAdPosition(), adProgressInfo.getCurrentTime(), adProgressInfo.getDuration(), adProgressInfo.getTotalAds());
  }

  private List<DaiCuePoint> extractDaiCuePoints(List<CuePoint> cuePoints) {
    List<DaiCuePoint> daiCuePoints = new ArrayList<>();

    for (CuePoint cuePoint : cuePoints) {
      daiCuePoints.add(new DaiCuePoint(cuePoint.getStartTime(), cuePoint.getEndTime(), cuePoint.isPlayed()));
    }

    return daiCuePoints;
  }

  private DaiAd extractDaiAd(Ad ad) {
    // An event with no ad sends null as the third argument of onAdEvent.
    if (ad == null) {
      return null;
    }

    // apiFramework is left unset
    return new DaiAd(ad.getAdId(), extractDaiAdPodInfo(ad.getAdPodInfo()), ad.getAdSystem(), ad.getAdvertiserName(), null, extractCompanionAds(ad.getCompanionAds()), ad.getCreativeAdId(), ad.getDealId(), ad.getDescription(), ad.getDuration(), ad.getTitle(), ad.getUniversalAdIdRegistry(), ad.getUniversalAdIdValue(), ad.getVastMediaHeight(), ad.getVastMediaWidth(), ad.getAdWrapperIds(), ad.getAdWrapperSystems(), ad.getAdWrapperCreativeIds());
  }

  private DaiAdPodInfo extractDaiAdPodInfo(AdPodInfo adPodInfo) {
    return new DaiAdPodInfo(adPodInfo.getAdPosition(), adPodInfo.getMaxDuration(), adPodInfo.getPodIndex(), adPodInfo.getTimeOffset(), adPodInfo.getTotalAds());
  }

  private List<DaiCompanionAd> extractCompanionAds(List<CompanionAd> companionAds) {
    List<DaiCompanionAd> daiCompanionAds = new ArrayList<>();

    for (CompanionAd companionAd : companionAds) {
      // adSlotId and contentType are left unset
      daiCompanionAds.add(new DaiCompanionAd(null, companionAd.getResourceValue(), null, companionAd.getHeight(), companionAd.getWidth()));
    }

    return daiCompanionAds;
  }
}
