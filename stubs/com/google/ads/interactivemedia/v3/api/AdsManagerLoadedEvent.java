/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. The event carries the loaded stream manager.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {

    private final StreamManager streamManager;

    AdsManagerLoadedEvent(StreamManager streamManager) {
        this.streamManager = streamManager;
    }

    public StreamManager getStreamManager() {
        return streamManager;
    }
}
