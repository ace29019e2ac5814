/*
 * Holds a snapshot of one IMA ad, copied field by field from the SDK Ad in
 * DaiStreamManagerBridge.extractDaiAd and passed to ValsaFenSerializer.toJson as the third
 * argument of the script's onAdEvent call. It has no logic or accessors, and every field is set
 * once in the constructor.
 */
package com.valsafen.android.internal.source.dai;

import java.util.List;

class DaiAd {
  private String adId;
  private DaiAdPodInfo adPodInfo;
  private String adSystem;
  private String advertiserName;
  private String apiFramework;
  /**
   * Built from the SDK ad's companion ads, so each entry carries only content, height and width.
   */
  private List<DaiCompanionAd> companionAds;
  private String creativeAdId;
  private String dealId;
  private String description;
  private Double duration;
  private String title;
  private String universalAdIdRegistry;
  private String universalAdIdValue;
  private Integer vastMediaHeight;
  private Integer vastMediaWidth;
  /**
   * The three wrapper arrays come straight from the SDK's wrapper id, system and creative id
   * getters, and the constructor stores the same array references.
   */
  private String[] wrapperAdIds;
  private String[] wrapperAdSystems;
  private String[] wrapperCreativeIds;

  DaiAd(String adId,
               DaiAdPodInfo adPodInfo,
               String adSystem,
               String advertiserName,
               String apiFramework,
               List<DaiCompanionAd> companionAds,
               String creativeAdId,
               String dealId,
               String description,
               Double duration,
               String title,
               String universalAdIdRegistry,
               String universalAdIdValue,
               Integer vastMediaHeight,
               Integer vastMediaWidth,
               String[] wrapperAdIds,
               String[] wrapperAdSystems,
               String[] wrapperCreativeIds) {
    this.adId = adId;
    this.adPodInfo = adPodInfo;
    this.adSystem = adSystem;
    this.advertiserName = advertiserName;
    this.apiFramework = apiFramework;
    this.companionAds = companionAds;
    this.creativeAdId = creativeAdId;
    this.dealId = dealId;
    this.description = description;
    this.duration = duration;
    this.title = title;
    this.universalAdIdRegistry = universalAdIdRegistry;
    this.universalAdIdValue = universalAdIdValue;
    this.vastMediaHeight = vastMediaHeight;
    this.vastMediaWidth = vastMediaWidth;
    this.wrapperAdIds = wrapperAdIds;
    this.wrapperAdSystems = wrapperAdSystems;
    this.wrapperCreativeIds = wrapperCreativeIds;
  }
}
