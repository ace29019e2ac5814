package com.valsafen.android.internal.cast.chromecast;

/**
 * An exception thrown during chromecast usage
 */
public class ChromecastException extends Exception {
    public ChromecastException(String msg) {
        super(msg);
    }
}
