/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. A companion ad's resource and size.
 */
package com.google.ads.interactivemedia.v3.api;

public interface CompanionAd {
    String getResourceValue();
    int getHeight();
    int getWidth();
}
