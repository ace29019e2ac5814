/*
 * Lists the service kinds an AgamaSourceConfiguration can name; Gson maps each to its lowercase
 * string, e.g. CATCHUPTV to "catchuptv".
 */
package com.valsafen.android.api.source.analytics;

import com.google.gson.annotations.SerializedName;

public enum AgamaServiceName {

    @SerializedName("live")LIVE,
    @SerializedName("svod")SVOD,
    @SerializedName("nvod")NVOD,
    @SerializedName("tvod")TVOD,
    @SerializedName("avod")AVOD,
    @SerializedName("catchuptv")CATCHUPTV

}
