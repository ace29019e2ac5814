/*
 * Holds the cast setup that the page's JavaScript sends as JSON: two policy strings, two integer
 * callback ids and a nested session request. The static from method reads every field at once and
 * passes them to the constructor, and afterwards the object only offers getters.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class ApiConfig {

    private String autoJoinPolicy;
    private String defaultActionPolicy;
    private int receiverListener;
    private int sessionListener;
    private SessionRequest sessionRequest;

    /**
     * Only defaultActionPolicy is read with optString on the wrapped object, which makes it the
     * one optional field. The nested sessionRequest object is wrapped again and parsed by
     * SessionRequest.from.
     */
    public static ApiConfig from (ExceptionPrintingJSONObject jsonObject){
        return new ApiConfig(
                jsonObject.getString("autoJoinPolicy"),
                jsonObject.getInternalJSONObject().optString("defaultActionPolicy"),
                jsonObject.getInt("receiverListener"),
                jsonObject.getInt("sessionListener"),
                SessionRequest.from(new ExceptionPrintingJSONObject(
                        jsonObject.getJSONObject("sessionRequest")))
        );
    }

    public ApiConfig(String autoJoinPolicy, String defaultActionPolicy,
                     int receiverListener, int sessionListener, SessionRequest sessionRequest) {
        this.autoJoinPolicy = autoJoinPolicy;
        this.defaultActionPolicy = defaultActionPolicy;
        this.receiverListener = receiverListener;
        this.sessionListener = sessionListener;
        this.sessionRequest = sessionRequest;
    }

    public String getAutoJoinPolicy() {
        return autoJoinPolicy;
    }

    public String getDefaultActionPolicy() {
        return defaultActionPolicy;
    }

    public int getReceiverListener() {
        return receiverListener;
    }

    public int getSessionListener() {
        return sessionListener;
    }

    public SessionRequest getSessionRequest() {
        return sessionRequest;
    }
}
