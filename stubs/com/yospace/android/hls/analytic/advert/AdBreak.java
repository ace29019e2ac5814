/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * An ad break of a session; sessions here are made with no ad server, so none has one.
 */
package com.yospace.android.hls.analytic.advert;

public class AdBreak {
}
