/*
 * Lists the log levels AgamaPlayerConfiguration can hold; Gson reads and writes each as its
 * lowercase string, e.g. FATAL as "fatal".
 */
package com.valsafen.android.api.source.analytics;

import com.google.gson.annotations.SerializedName;

public enum AgamaLogLevel {

    @SerializedName("info")INFO,
    @SerializedName("debug")DEBUG,
    @SerializedName("warning")WARNING,
    @SerializedName("error")ERROR,
    @SerializedName("fatal")FATAL

}
