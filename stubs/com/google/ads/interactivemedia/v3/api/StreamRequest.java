/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. A request names its stream ("vod/<content
 * source>/<video>" or "live/<asset key>") and its format; the settings meant for the ad server (API key,
 * auth token, monitor id, ad tag parameters) are not kept, as there is no server to send them to.
 */
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public class StreamRequest {

    public enum StreamFormat { HLS, DASH }

    final String stream;
    StreamFormat format = StreamFormat.HLS;

    StreamRequest(String stream) {
        this.stream = stream;
    }

    public void setAuthToken(String authToken) {
    }

    public void setStreamActivityMonitorId(String streamActivityMonitorId) {
    }

    public void setAdTagParameters(Map<String, String> adTagParameters) {
    }

    public void setFormat(StreamFormat format) {
        this.format = format;
    }
}
