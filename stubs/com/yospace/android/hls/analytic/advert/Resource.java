/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * What a non-linear creative shows, found at a URL.
 */
package com.yospace.android.hls.analytic.advert;

public interface Resource {

    String getUrl();
}
