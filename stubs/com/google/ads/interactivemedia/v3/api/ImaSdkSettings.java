/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. The settings hold nothing.
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
}
