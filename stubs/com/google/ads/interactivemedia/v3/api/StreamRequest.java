/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. A request names its stream ("vod/<content
 * source>/<video>" or "live/<asset key>") and carries the settings the caller gives it.
 */
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public class StreamRequest {

    public enum StreamFormat { HLS, DASH }

    final String stream;
    final String apiKey;
    String authToken;
    String streamActivityMonitorId;
    Map<String, String> adTagParameters;
    StreamFormat format = StreamFormat.HLS;

    StreamRequest(String stream, String apiKey) {
        this.stream = stream;
        this.apiKey = apiKey;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setStreamActivityMonitorId(String streamActivityMonitorId) {
        this.streamActivityMonitorId = streamActivityMonitorId;
    }

    public void setAdTagParameters(Map<String, String> adTagParameters) {
        this.adTagParameters = adTagParameters;
    }

    public void setFormat(StreamFormat format) {
        this.format = format;
    }
}
