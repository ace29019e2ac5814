/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * What a session reports while the stream plays: ad breaks and adverts starting and ending, timeline
 * and VAST documents received, and tracking URLs called.
 */
package com.yospace.android.hls.analytic;

import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.xml.VastPayload;
import com.yospace.android.xml.VmapPayload;

public interface AnalyticEventListener {

    void onAdvertBreakStart(AdBreak adBreak);

    void onAdvertBreakEnd(AdBreak adBreak);

    void onAdvertStart(Advert advert);

    void onAdvertEnd(Advert advert);

    void onTimelineUpdateReceived(VmapPayload payload);

    void onTrackingUrlCalled(Advert advert, String event, String url);

    void onVastReceived(VastPayload payload);
}
