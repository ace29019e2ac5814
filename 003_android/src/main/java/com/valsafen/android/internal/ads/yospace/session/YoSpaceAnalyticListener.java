/*
 * Handles YoSpace analytics callbacks. Most of them only log at debug level, but advert start and
 * end drive the page overlay through the shared UI bridge. On start, the advert becomes at most
 * two bridge entries, a linear one and one for the first static non-linear creative, and these are
 * shown; on end, all overlays are cleared.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.util.Log;

import com.valsafen.android.internal.ads.yospace.YoSpaceBridgeAd;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.yospace.android.hls.analytic.AnalyticEventListener;
import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.hls.analytic.advert.LinearCreative;
import com.yospace.android.hls.analytic.advert.NonLinearCreative;
import com.yospace.android.hls.analytic.advert.StaticResource;
import com.yospace.android.xml.VastPayload;
import com.yospace.android.xml.VmapPayload;

import java.util.ArrayList;
import java.util.List;

public class YoSpaceAnalyticListener implements AnalyticEventListener {

    /**
     * Debug output appears only when this tag is loggable at DEBUG, and each isLoggable check also
     * skips building the message strings when it is not.
     */
    public static final String YOSPACE_DEBUG_TAG = "YOSPACE_DEBUG_TAG";
    private final YoSpaceUiHandlerBridge uiBridge;

    YoSpaceAnalyticListener(YoSpaceUiHandlerBridge bridge) {
        this.uiBridge = bridge;
    }

    @Override
    public void onAdvertBreakEnd(AdBreak adBreak) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertBreakEnd: " + (adBreak != null ? adBreak : "null"));
        }
    }

    @Override
    public void onAdvertBreakStart(AdBreak adBreak) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertBreakStart: " + (adBreak != null ? adBreak : "null"));
        }
    }

    @Override
    public void onAdvertEnd(Advert advert) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertEnd: " + (advert != null ? advert : "null"));
        }
        // Clears every ad overlay, not only the ones belonging to this advert.
        this.uiBridge.clearAdUi();
    }

    @Override
    public void onAdvertStart(Advert advert) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onAdvertStart: " + (advert != null ? advert : "null"));
        }
        // The entries are sent even when the list is empty.
        uiBridge.showAdUi(convertAdsToBridgeAds(advert));
    }

    /**
     * For example, an advert with a linear creative and two non-linear creatives, the first of
     * them static, gives ("linear", click-through, null, null) and then ("nonlinear",
     * click-through, image URL, id), while the second non-linear creative is ignored. The linear
     * entry always comes first.
     */
    private ArrayList<YoSpaceBridgeAd> convertAdsToBridgeAds(Advert advert) {
        ArrayList<YoSpaceBridgeAd> ads = new ArrayList<>();
        LinearCreative linearAd = advert.getLinearCreative();
        if (linearAd != null) {
            String clickThrough = linearAd.getVideoClicks().getClickThroughUrl();
            ads.add(new YoSpaceBridgeAd("linear", clickThrough, null, null));
        }
        List<NonLinearCreative> nonLinearAds = advert.getNonLinearCreatives();
        if (!nonLinearAds.isEmpty()) {
            NonLinearCreative firstCreative = nonLinearAds.get(0);
            // The test goes through Object, so only the runtime class matters, and a first
            // creative with any other resource kind adds no entry.
            if ((Object)firstCreative.getResource() instanceof StaticResource) {
                String clickThrough = firstCreative.getVideoClicks().getClickThroughUrl();
                String imageUrl = firstCreative.getResource().getUrl();
                String identifier = firstCreative.getId();

                ads.add(new YoSpaceBridgeAd("nonlinear", clickThrough, imageUrl, identifier));
            }
        }
        return ads;
    }

    @Override
    public void onTimelineUpdateReceived(VmapPayload payload) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onTimelineUpdateReceived");
        }
    }

    @Override
    public void onTrackingUrlCalled(Advert advert, String event, String url) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onTrackingUrlCalled: " +
                    "advert: " + advert.getId() + ", " +
                    "type: " + event + ", " +
                    "url: " + url);
        }
    }

    @Override
    public void onVastReceived(VastPayload payload) {
        if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
            Log.d(YOSPACE_DEBUG_TAG, "onVastReceived");
        }
    }
}
