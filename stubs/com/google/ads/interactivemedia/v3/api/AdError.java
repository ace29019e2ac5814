/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. An ad error is an exception with its message.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    public AdError(String message) {
        super(message);
    }
}
