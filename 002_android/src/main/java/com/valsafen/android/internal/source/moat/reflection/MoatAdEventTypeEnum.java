package com.valsafen.android.internal.source.moat.reflection;

/**
 * The ad events reported to Moat. Moat is reached by reflection only, so each constant carries the
 * name under which Moat's own event type knows it: MoatHelper hands that name to its fromString.
 */
public enum MoatAdEventTypeEnum {
    AD_EVT_START("AdVideoStart"),
    AD_EVT_FIRST_QUARTILE("AdVideoFirstQuartile"),
    AD_EVT_MID_POINT("AdVideoMidpoint"),
    AD_EVT_THIRD_QUARTILE("AdVideoThirdQuartile"),
    AD_EVT_COMPLETE("AdVideoComplete"),
    AD_EVT_PAUSED("AdPaused"),
    AD_EVT_PLAYING("AdPlaying"),
    AD_EVT_STOPPED("AdStopped");

    private final String value;

    MoatAdEventTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
