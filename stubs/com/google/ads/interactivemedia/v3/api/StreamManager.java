/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. A stream manager loads its stream into the
 * container's player on init() ("ima-dai:<stream>.<format>"). With no ad server the stream has no ad breaks:
 * no cue points, no ad playing, and no ad event or error to tell the listeners of.
 */
package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamManager {

    private static int streams;

    private final StreamRequest request;
    private final StreamDisplayContainer container;
    private final String streamId = "stream-" + (++streams);

    StreamManager(StreamRequest request, StreamDisplayContainer container) {
        this.request = request;
        this.container = container;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    }

    public void init() {
        container.videoStreamPlayer.loadUrl("ima-dai:" + request.stream + "." + request.format.name().toLowerCase(), new ArrayList<>());
    }

    public void destroy() {
    }

    public String getStreamId() {
        return streamId;
    }

    /** The progress of the ad that plays: none. */
    public AdProgressInfo getAdProgressInfo() {
        return null;
    }

    public List<CuePoint> getCuePoints() {
        return Collections.emptyList();
    }

    /** The last cue point before the given stream time: none, as the stream has none. */
    public CuePoint getPreviousCuePointForStreamTime(double streamTime) {
        return null;
    }
}
