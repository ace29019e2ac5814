/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A non-linear (overlay) creative of an advert: its id, the resource it shows and its click-through.
 */
package com.yospace.android.hls.analytic.advert;

public interface NonLinearCreative {

    String getId();

    Resource getResource();

    VideoClicks getVideoClicks();
}
