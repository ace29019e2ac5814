package com.valsafen.android.internal.source.moat;

import android.app.Application;
import android.support.annotation.NonNull;
import android.view.View;

import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.internal.source.moat.reflection.MoatAdEventTypeEnum;

import java.util.Map;

interface MoatInterface {
    /**
     * Initiate Moat Analytics SDK
     *
     * @param theoMoatOptions MoatOptions configuration object
     * @param application     app
     * @return true if the start() goes through without any exceptions, false otherwise
     */
    boolean start(@NonNull MoatOptions theoMoatOptions, Application application);

    /**
     * Prompts the SDK to start tracking a Moat event.
     * By calling this a new video tracker object is created which uses the ad id map and view parameters as its
     * metadata.
     *
     * @param adIds    ad id map of {string, string} pairs
     * @param duration int value for the ad duration
     * @param adView   view to be tracked
     * @return true if trackVideoAd goes through without any exceptions, false otherwise
     */
    boolean trackVideoAd(Map<String, String> adIds, int duration, View adView);

    /**
     * Ads can be tracked using a video tracker object.
     * To stop the tracking this method should be called.
     */
    void stopTracking();

    /**
     * Method used to relay SetPlayerVolume event to Moat
     *
     * @param volume double value for volume
     */
    void setPlayerVolume(double volume);

    /**
     * Used to relay events to Moat
     *
     * @param event       choice of enumeration of events, available in MoatAdEventTypeEnum
     * @param currentTime int value for event time
     */
    void dispatchEvent(MoatAdEventTypeEnum event, int currentTime);
}
