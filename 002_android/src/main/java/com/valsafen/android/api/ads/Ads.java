package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.List;

/**
 * The player's ads: scheduling and skipping ads, their state, and their events.
 */
public interface Ads extends EventDispatcher<AdEvent> {

    /**
     * Whether an ad break is playing, as the page answers.
     */
    void requestPlaying(RequestCallback<Boolean> callback);

    /**
     * Whether an ad break is playing, as the last ad break events told.
     */
    boolean isPlaying();

    /**
     * The ads that play, as the page answers.
     */
    void requestCurrentAds(RequestCallback<List<Ad>> callback);

    /**
     * The ads that play, as the last ad events told.
     */
    List<Ad> getCurrentAds();

    /**
     * The ad break that plays, or null, as the page answers.
     */
    void requestCurrentAdBreak(RequestCallback<AdBreak> callback);

    /**
     * The ad break that plays, or null, as the last ad break events told.
     */
    AdBreak getCurrentAdBreak();

    /**
     * The ads that are scheduled, as the page answers.
     */
    void requestScheduledAds(RequestCallback<List<Ad>> callback);

    /**
     * Schedules the described ad.
     */
    void schedule(AdDescription adDescription);

    /**
     * Skips the ad that plays.
     */
    void skip();

    /**
     * Open Measurement of the ads, or null where the player does not offer it.
     */
    Omid getOmid();
}
