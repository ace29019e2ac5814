/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A non-linear (overlay) creative of an advert: its id, the resource it shows and its click-through.
 */
package com.yospace.android.hls.analytic.advert;

public class NonLinearCreative {

    private final String id;
    private final Resource resource;
    private final VideoClicks videoClicks;

    public NonLinearCreative(String id, Resource resource, VideoClicks videoClicks) {
        this.id = id;
        this.resource = resource;
        this.videoClicks = videoClicks;
    }

    public String getId() {
        return id;
    }

    public Resource getResource() {
        return resource;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }
}
