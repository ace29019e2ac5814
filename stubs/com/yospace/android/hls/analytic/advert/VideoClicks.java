/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * The click-through target of a creative.
 */
package com.yospace.android.hls.analytic.advert;

public interface VideoClicks {

    String getClickThroughUrl();
}
