/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * The click-through target of a creative.
 */
package com.yospace.android.hls.analytic.advert;

public class VideoClicks {

    private final String clickThroughUrl;

    public VideoClicks(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }
}
