/*
 * Builds date range cues from a JSON-serialised cue and refreshes them later from the same kind of
 * JSON. createDateRangeCueFromJSONObject fills the fields that are fixed at construction (id,
 * times, content and start date), then hands the cue to updateDateRangeCue for the mutable
 * attributes. DateRangeCueImpl reuses updateDateRangeCue whenever an update event arrives for the
 * cue. Base64 strings become byte arrays, and custom attributes become a typed map.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DateRangeCueHelper {
    private static final String TAG = DateRangeCueHelper.class.getSimpleName();

    /**
     * The start date goes through DateUtil.createDate, and a ParseException from it reaches the
     * caller before any mutable attribute is set. optDouble without a default gives NaN when
     * "startTime" or "endTime" is missing or not numeric, so those NaN values pass straight into
     * the cue.
     */
    public static DateRangeCueImpl createDateRangeCueFromJSONObject(@NonNull  final PlayerEventDispatcher playerEventDispatcher,
                                                                    String jsObjectRef,
                                                                    ExceptionPrintingJSONObject wrapper,
                                                                    JSONObject jsonTextTrackCue) throws ParseException {
        DateRangeCueImpl dateRangeCue = new DateRangeCueImpl(playerEventDispatcher,
                jsObjectRef,
                wrapper.getString("id"),
                jsonTextTrackCue.optDouble("startTime"),
                jsonTextTrackCue.optDouble("endTime"),
                wrapper.createCopy(new String[]{"content"}),
                DateUtil.createDate(jsonTextTrackCue.optString("startDate")));

        updateDateRangeCue(jsonTextTrackCue, dateRangeCue);

        return dateRangeCue;
    }

    /**
     * Fields are not treated alike when a key is missing. endDate, duration and plannedDuration
     * keep their previous values, while class, endOnNext, the three SCTE-35 arrays and the custom
     * attributes are overwritten with null, false or an empty map. For example, an update without
     * "class" clears the class, but one without "endDate" keeps the old end date. If endDate fails
     * to parse, the class has already been written and every later field is left as it was.
     */
    public static void updateDateRangeCue(JSONObject jsonTextTrackCue, DateRangeCueImpl dateRangeCue) throws ParseException {
        dateRangeCue.setAttributeClass(jsonTextTrackCue.optString("class", null));
        String endDate = jsonTextTrackCue.optString("endDate", null);
        if (endDate != null) {
            dateRangeCue.setEndDate(DateUtil.createDate(endDate));
        }
        // The NaN default marks the key as absent or non-numeric, and only real numbers reach the
        // setter.
        Double duration = jsonTextTrackCue.optDouble("duration", Double.NaN);
        if (!duration.isNaN()) {
            dateRangeCue.setDuration(duration);
        }
        Double plannedDuration = jsonTextTrackCue.optDouble("plannedDuration", Double.NaN);
        if (!plannedDuration.isNaN()) {
            dateRangeCue.setPlannedDuration(plannedDuration);
        }
        dateRangeCue.setEndOnNext(jsonTextTrackCue.optBoolean("endOnNext", false));
        dateRangeCue.setScte35Cmd(base64toByteArray(jsonTextTrackCue.optString("scte35Cmd", null)));
        dateRangeCue.setScte35In(base64toByteArray(jsonTextTrackCue.optString("scte35In", null)));
        dateRangeCue.setScte35Out(base64toByteArray(jsonTextTrackCue.optString("scte35Out", null)));
        dateRangeCue.setCustomAttributes(
                parseCustomAttributes(jsonTextTrackCue.optJSONObject("customAttributes")));
    }

    /**
     * Null or empty input yields null. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which also maps to null, so a bad value clears the field instead
     * of failing the whole update.
     */
    private static byte[] base64toByteArray(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Each entry must be an object with a "type" and a "value". Entries that are not objects, have
     * no type, have an unknown type or have no usable value are skipped. For example,
     * {"n":{"type":"daterange-ca-type_number","value":2}} becomes {n=2.0}. An ARRAYBUFFER entry
     * with malformed Base64 is still stored, but its value is null. A null argument gives an empty
     * map, never null.
     */
    private static Map<String, Object> parseCustomAttributes(JSONObject jsonObjectCustomAttributes) {
        if (jsonObjectCustomAttributes != null) {
            Map<String, Object> customAttributes = new HashMap<>();
            Iterator<String> keys = jsonObjectCustomAttributes.keys();
            while (keys.hasNext()) {
                String customAttributeKey = keys.next();
                JSONObject objectAtKey = jsonObjectCustomAttributes.optJSONObject(customAttributeKey);
                if (objectAtKey != null) {
                    String customAttributeType = objectAtKey.optString("type", null);
                    if (customAttributeType != null) {
                        switch (customAttributeType) {
                            case DateRangeCustomAttributeTypes.STRING:
                                String stringValue = objectAtKey.optString("value", null);
                                if (stringValue != null) {
                                    customAttributes.put(customAttributeKey, stringValue);
                                }
                                break;
                            case DateRangeCustomAttributeTypes.NUMBER:
                                Double doubleValue = objectAtKey.optDouble("value");
                                if (!doubleValue.isNaN()) {
                                    customAttributes.put(customAttributeKey, doubleValue);
                                }
                                break;
                            case DateRangeCustomAttributeTypes.ARRAYBUFFER:
                                String base64Value = objectAtKey.optString("value", null);
                                if (base64Value != null) {
                                    customAttributes.put(customAttributeKey, base64toByteArray(base64Value));
                                }
                                break;
                        }
                    }
                }
            }
            return customAttributes;
        }
        return new HashMap<>();
    }

    /**
     * These strings are matched exactly against each custom attribute's "type" field.
     */
    private class DateRangeCustomAttributeTypes {
        private static final String STRING = "daterange-ca-type_string";
        private static final String NUMBER = "daterange-ca-type_number";
        private static final String ARRAYBUFFER = "daterange-ca-type_arraybuffer";
    }
}
