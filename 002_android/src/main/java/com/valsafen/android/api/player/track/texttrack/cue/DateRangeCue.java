package com.valsafen.android.api.player.track.texttrack.cue;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.Map;

public interface DateRangeCue extends TextTrackCue {

    /**
     * Returns the class attribute of this Date Range Cue.
     *
     * @return the class attribute of this Date Range Cue
     */
    @Nullable String getAttributeClass();

    /**
     * Returns the start date of this Date Range Cue.
     *
     * @return the start date of this Date Range Cue.
     */
    @NonNull Date getStartDate();

    /**
     * Returns the end date of this Date Range Cue.
     *
     * @return the end date of this Date Range Cue.
     */
    @Nullable Date getEndDate();

    /**
     * Returns the duration of this Date Range Cue.
     *
     * @return the duration of this Date Range Cue.
     */
    @Nullable Double getDuration();

    /**
     * Returns the planned duration of this Date Range Cue.
     *
     * @return the planned duration of this Date Range Cue.
     */
    @Nullable Double getPlannedDuration();

    /**
     * Returns the endOnNext boolean parameter of this Date Range Cue.
     *
     * @return the endOnNext parameter of this Date Range Cue.
     */
    boolean isEndOnNext();

    /**
     * Returns the SCTE-35 CMD payload of this Date Range cue.
     *
     * @return an array of bytes, representing the SCTE-35 CMD payload, if it exists;
     *         null otherwise.
     */
    @Nullable byte[] getScte35Cmd();

    /**
     * Returns the SCTE-35 OUT payload of this Date Range cue.
     *
     * @return an array of bytes, representing the SCTE-35 OUT payload, if it exists;
     *         null otherwise.
     */
    @Nullable byte[] getScte35Out();

    /**
     * Returns the SCTE-35 IN payload of this Date Range cue.
     *
     * @return an array of bytes, representing the SCTE-35 IN payload, if it exists;
     *         null otherwise.
     */
    @Nullable byte[] getScte35In();

    /**
     * Returns the custom attributes of this Date Range Cue.
     *
     * @return the custom attributes of this Date Range Cue.
     */
    CustomAttributes getCustomAttributes();

    interface CustomAttributes {

        /**
         * Returns a string-based custom attribute of this Date Range Cue by name.
         *
         * @return the string-based custom attribute of this Date Range Cue by name.
         */
        String getString(String attributeName);

        /**
         * Returns a numerical custom attribute of this Date Range Cue by name.
         *
         * @return the numerical custom attribute of this Date Range Cue by name.
         */
        Double getDouble(String attributeName);

        /**
         * Returns a byte-based custom attribute of this Date Range Cue by name.
         *
         * @return the byte-based custom attribute of this Date Range Cue by name.
         */
        byte[] getBytes(String attributeName);

        /**
         * Returns a map with all the custom attributes of this Date Range Cue.
         *
         * @return the map with all the custom attributes of this Date Range Cue.
         */
        Map<String, Object> asMap();

    }
}
