/*
 * Holds the receiver application id read from the sessionRequest object of the cast config JSON;
 * it does not change after construction.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class SessionRequest {

    private String appId;

    public static SessionRequest from(ExceptionPrintingJSONObject jsonObject){
        return new SessionRequest(
                jsonObject.getString("appId")
        );
    }

    public SessionRequest(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
