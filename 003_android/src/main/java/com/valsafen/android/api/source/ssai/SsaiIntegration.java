/*
 * Integration ids; YOSPACE serializes through Gson as "yospace".
 */
package com.valsafen.android.api.source.ssai;

import com.google.gson.annotations.SerializedName;

public enum SsaiIntegration {
    @SerializedName("yospace")
    YOSPACE
}
