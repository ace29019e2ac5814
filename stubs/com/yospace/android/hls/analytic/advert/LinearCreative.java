/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * The linear (video) creative of an advert, with its click-through.
 */
package com.yospace.android.hls.analytic.advert;

public interface LinearCreative {

    VideoClicks getVideoClicks();
}
