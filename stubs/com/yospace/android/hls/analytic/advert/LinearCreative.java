/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * The linear (video) creative of an advert, with its click-through.
 */
package com.yospace.android.hls.analytic.advert;

public class LinearCreative {

    private final VideoClicks videoClicks;

    public LinearCreative(VideoClicks videoClicks) {
        this.videoClicks = videoClicks;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }
}
