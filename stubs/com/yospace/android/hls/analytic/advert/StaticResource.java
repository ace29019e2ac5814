/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A resource that is a still image.
 */
package com.yospace.android.hls.analytic.advert;

public interface StaticResource extends Resource {
}
