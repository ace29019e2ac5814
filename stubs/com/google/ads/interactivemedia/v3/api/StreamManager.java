/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. A stream manager loads its stream into the
 * container's player on init() ("ima-dai:<stream>.<format>"); as there is no ad server, a test plays
 * the server's part through the methods at the end (cue points, progress, ad events, errors).
 */
package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;
import java.util.List;

public class StreamManager {

    private static int streams;
    private static StreamManager active;

    private final StreamRequest request;
    private final StreamDisplayContainer container;
    private final String streamId = "stream-" + (++streams);
    private final List<AdEvent.AdEventListener> adEventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> adErrorListeners = new ArrayList<>();
    private List<CuePoint> cuePoints = new ArrayList<>();
    private AdProgressInfo adProgressInfo;

    StreamManager(StreamRequest request, StreamDisplayContainer container) {
        this.request = request;
        this.container = container;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        adEventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        adEventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.remove(listener);
    }

    public void init() {
        active = this;
        container.videoStreamPlayer.loadUrl("ima-dai:" + request.stream + "." + request.format.name().toLowerCase(), new ArrayList<>());
    }

    public void destroy() {
        if (active == this) {
            active = null;
        }
    }

    public String getStreamId() {
        return streamId;
    }

    public AdProgressInfo getAdProgressInfo() {
        return adProgressInfo;
    }

    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }

    public CuePoint getPreviousCuePointForStreamTime(double streamTime) {
        CuePoint previous = null;
        for (CuePoint cuePoint : cuePoints) {
            if (cuePoint.getStartTime() < streamTime && (previous == null || cuePoint.getStartTime() > previous.getStartTime())) {
                previous = cuePoint;
            }
        }
        return previous;
    }

    /** The stream manager that was initialised last and is not destroyed, for a test to drive. */
    public static StreamManager getActive() {
        return active;
    }

    public void setCuePoints(List<CuePoint> cuePoints) {
        this.cuePoints = new ArrayList<>(cuePoints);
        fireAdEvent(AdEvent.AdEventType.CUEPOINTS_CHANGED, null);
    }

    public void setAdProgressInfo(AdProgressInfo adProgressInfo) {
        this.adProgressInfo = adProgressInfo;
    }

    public void fireAdEvent(AdEvent.AdEventType type, Ad ad) {
        AdEvent event = new AdEvent(type, ad);
        for (AdEvent.AdEventListener listener : new ArrayList<>(adEventListeners)) {
            listener.onAdEvent(event);
        }
    }

    public void fireAdError(String message) {
        AdErrorEvent event = new AdErrorEvent(new AdError(message));
        for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(adErrorListeners)) {
            listener.onAdError(event);
        }
    }
}
